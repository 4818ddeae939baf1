/*
 * Wraps another RecyclerView adapter and inserts a native ad row after every adItemInterval
 * content rows, translating positions so the wrapped adapter sees only its own indices. Builder
 * collects a Param. The constructor checks it against an optional GridLayoutManager and installs a
 * span lookup so ad rows fill the grid width. Ad rows load through an AdLoader on bind and cache
 * each loaded ad by adapter position, so rebinding a position can reuse its ad instead of
 * requesting a new one.
 */
package com.example.admin.analogclock.ad;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrelin.fantasywallpaper.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.rockerhieu.rvadapter.RecyclerViewAdapterWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NativeAdAdapter
        extends RecyclerViewAdapterWrapper {

    /**
     * View type for ad rows; it must not equal any view type the wrapped adapter returns, or those
     * rows would be created and bound as ads.
     */
    public static final int TYPE_NATIVE_ADS = 900;

    private static final int DEFAULT_AD_ITEM_INTERVAL = 4;
    private AdLoader adLoader;
    List<Integer> integers = new ArrayList<>();
    /**
     * Ads keyed by adapter position; entries are added on load and never removed in this class, so
     * a position keeps its ad across rebinds.
     */
    HashMap<Integer, UnifiedNativeAd> integerUnifiedNativeAdHashMap = new HashMap<>();

    private final Param mParam;

    private static class AdViewHolder
            extends RecyclerView.ViewHolder {
        RelativeLayout root_card;
        TemplateView templateView;
        /**
         * Set once this holder shows a loaded ad. It stays with the holder when RecyclerView
         * reuses it for another ad position, so isload also checks the cache.
         */
        boolean loaded = false;

        /**
         * The inflated layout must contain root_card and my_template, since binding changes both
         * views.
         */
        AdViewHolder(View itemView) {
            super(itemView);
            root_card = itemView.findViewById(R.id.root_card);
            templateView = itemView.findViewById(R.id.my_template);
        }

        public Context getContext() {
            return root_card.getContext();
        }
    }


    private static class Param {
        RecyclerView.Adapter adapter;
        int adItemInterval;
        GridLayoutManager gridLayoutManager;
        int itemContainerLayoutRes;
        int itemContainerId;
        boolean forceReloadAdOnBind;
    }


    public static class Builder {
        private final Param mParam;

        private Builder(Param param) {
            mParam = param;
        }

        public static Builder with(RecyclerView.Adapter adapter) {
            Param param = new Param();
            param.adapter = adapter;
            // Defaults: an ad after every four rows, the tiny unified ad layout, and forced reload
            // on bind.
            param.adItemInterval = DEFAULT_AD_ITEM_INTERVAL;
            param.itemContainerLayoutRes = R.layout.ad_unified_tiny;
            param.itemContainerId = R.id.my_template;
            param.forceReloadAdOnBind = true;
            return new Builder(param);
        }


        /**
         * The interval must be positive, since getItemCount and the position maths divide by it;
         * with a grid it must also be a multiple of the span count.
         */
        public Builder adItemInterval(int interval) {
            mParam.adItemInterval = interval;
            return this;
        }

        public Builder adLayout(int itemContainerLayoutRes, int itemContainerId) {
            mParam.itemContainerLayoutRes = itemContainerLayoutRes;
            mParam.itemContainerId = itemContainerId;
            return this;
        }

        /**
         * Set this before build, because the constructor reads the manager once to check the
         * interval and install the span lookup.
         */
        public Builder enableSpanRow(GridLayoutManager layoutManager) {
            mParam.gridLayoutManager = layoutManager;
            return this;
        }


        public Builder forceReloadAdOnBind(boolean forceReloadAdOnBind) {
            mParam.forceReloadAdOnBind = forceReloadAdOnBind;
            return this;
        }

        public NativeAdAdapter build() {
            return new NativeAdAdapter(mParam);
        }
    }

    private NativeAdAdapter(Param param) {
        super(param.adapter);

        mParam = param;

        assertConfig();

        setSpanAds();
    }

    private void assertConfig() {
        if (mParam.gridLayoutManager != null) {
            int spanCount = mParam.gridLayoutManager.getSpanCount();
            // For example, an interval of 4 with 2 columns passes, while 3 with 2 columns throws,
            // since a row would be left partly filled before each full-width ad.
            if (mParam.adItemInterval % spanCount != 0) {
                throw new IllegalArgumentException(String.format("The adItemInterval (%d) is not divisible by number of columns in GridLayoutManager (%d)",
                        mParam.adItemInterval,
                        spanCount));
            }
        }
    }

    /**
     * Subtracts the ads placed before a position. With interval 4, ads sit at 4, 9 and 14, so
     * position 5 maps to 5 - 6/5 = 4 and position 11 maps to 11 - 12/5 = 9.
     */
    private int convertAdPosition2OrgPosition(int position) {
        return position - (position + 1) / (mParam.adItemInterval + 1);
    }

    @Override
    public int getItemCount() {
        int itemCount = super.getItemCount();
        // Adds one ad per full block of content rows: 10 items give 10 + 10/4 = 12 rows, and 8
        // items give 10 rows ending in an ad at position 9.
        return itemCount + itemCount / mParam.adItemInterval;
    }

    @Override
    public int getItemViewType(int position) {
        if (isAdPosition(position)) {
            return TYPE_NATIVE_ADS;
        } else {
            return super.getItemViewType(convertAdPosition2OrgPosition(position));
        }
    }

    public boolean isAdPosition(int position) {
        // Every (interval + 1)th position is an ad: with interval 4, positions 4, 9 and 14.
        return (position + 1) % (mParam.adItemInterval + 1) == 0;
    }

    private void onBindAdViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final AdViewHolder adViewHolder = (AdViewHolder) viewHolder;
        // Both views stay hidden until the ad arrives, so a failed or slow load leaves no empty
        // card.
        if (isload(adViewHolder.loaded, position)) {
            adViewHolder.root_card.setVisibility(View.GONE);
            adViewHolder.templateView.setVisibility(View.GONE);
            adLoader = new AdLoader.Builder(adViewHolder.getContext(), "YOUR_ADMOB_NATIVE_AD_UNIT_ID")
                    .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                            if (adViewHolder.getAdapterPosition() != position) {
                                // The holder now shows another row; only the cache keeps this ad.
                                integerUnifiedNativeAdHashMap.put(position, unifiedNativeAd);
                                return;
                            }
                            NativeTemplateStyle styles = new
                                    NativeTemplateStyle.Builder().build();
                            adViewHolder.templateView.setStyles(styles);
                            adViewHolder.templateView.setNativeAd(unifiedNativeAd);
                            adViewHolder.loaded = true;
                            integerUnifiedNativeAdHashMap.put(position, unifiedNativeAd);
                            adViewHolder.templateView.setVisibility(View.VISIBLE);
                            adViewHolder.root_card.setVisibility(View.VISIBLE);
                        }
                    }).withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            // A failure for a position the holder no longer shows is ignored, so
                            // it cannot hide the row now bound there.
                            if (adViewHolder.getAdapterPosition() != position) {
                                return;
                            }
                            adViewHolder.loaded = false;
                            adViewHolder.root_card.setVisibility(View.GONE);
                            adViewHolder.templateView.setVisibility(View.GONE);
                        }
                    })
                    .build();
            adLoader.loadAd(new AdRequest.Builder().build());
        } else {
            // Reuses the cached ad for this position without a new request.
            Log.e("onBindAdViewHolder", "onBindAdViewHolder: else");
            adViewHolder.root_card.setVisibility(View.VISIBLE);
            NativeTemplateStyle styles = new
                    NativeTemplateStyle.Builder().build();
            adViewHolder.templateView.setStyles(styles);
            adViewHolder.templateView.setVisibility(View.VISIBLE);
            adViewHolder.templateView.setNativeAd(integerUnifiedNativeAdHashMap.get(position));
        }
    }

    // An ad must be (re)loaded unless this holder already has one cached for the position
    private boolean isload(boolean loaded, int position) {
        if (!loaded || integerUnifiedNativeAdHashMap.get(position) == null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Content rows are bound with the translated position, so the wrapped adapter indexes its
        // own data.
        if (getItemViewType(position) == TYPE_NATIVE_ADS) {
            onBindAdViewHolder(viewHolder, position);
        } else {
            super.onBindViewHolder(viewHolder, convertAdPosition2OrgPosition(position));
        }
    }

    private RecyclerView.ViewHolder onCreateAdViewHolder(ViewGroup parent) {
        return new AdViewHolder(LayoutInflater.from(parent.getContext()).inflate(mParam.itemContainerLayoutRes, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_NATIVE_ADS) {
            return onCreateAdViewHolder(parent);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    /**
     * Ad rows span the full row of the grid. Every other row uses 1.
     */
    private void setSpanAds() {
        if (mParam.gridLayoutManager != null) {
            mParam.gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isAdPosition(position)) {
                        return mParam.gridLayoutManager.getSpanCount();
                    } else {
                        return 1;
                    }
                }
            });
        }
    }

}
