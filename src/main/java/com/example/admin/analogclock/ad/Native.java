/*
 * Static entry points that hand a container to the native-ad helpers with false as the third
 * argument, and hide that container when loading fails. INVISIBLE keeps the container's space in
 * the layout, unlike GONE.
 */
package com.example.admin.analogclock.ad;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

public class Native {

    public Native() {
    }

    public static void Admob_mix_300(final Context context, final RelativeLayout relativeLayout) {
        Base_am_native.show(context, relativeLayout, false, new NativeListner() {
            @Override
            public void onAdFailed() {
                relativeLayout.setVisibility(View.INVISIBLE);
            }
        });
    }

    public static void Admob_mix_small(final Context context, final TemplateView templateView) {
        Base_am_native_small.show(context, templateView, false, new NativeListner() {
            @Override
            public void onAdFailed() {
                templateView.setVisibility(View.INVISIBLE);
            }
        });
    }

    }
