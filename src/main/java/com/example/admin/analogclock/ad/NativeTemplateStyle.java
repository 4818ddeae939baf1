package com.example.admin.analogclock.ad;

/**
 * Look of a TemplateView. The callers build it with the defaults only, so it holds no settings.
 */
public class NativeTemplateStyle {

    private NativeTemplateStyle() {
    }

    public static class Builder {

        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
