// Stand-in for Google Mobile Ads (AdMob) AdRequest and its Builder.
package com.google.android.gms.ads;

public class AdRequest {

    /** The error code every load of this stand-in ends with: no network. */
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    private AdRequest() {
    }

    public static class Builder {

        public Builder tagForChildDirectedTreatment(boolean tag) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
