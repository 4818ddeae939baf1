/*
 * Robolectric tests run the app's ad helpers in an activity where ad loads fail, and check how
 * they settle: the banner and native slots, the NativeAdAdapter that inserts ad rows into a grid,
 * the rewarded helper and the Unity helpers. Loads report back through the main looper, so each
 * test calls idle before reading results. laidOut measures and lays out the list so that rows have
 * view holders. text reads a row's label to show which wrapped item sits at an adapter position.
 */
package com.example.admin.analogclock.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.admin.analogclock.utils.TinyDB;
import com.google.android.gms.ads.AdView;
import com.unity3d.ads.UnityAds;
import com.zalrelin.fantasywallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The app's ad helpers come through their stand-ins' failures as the code intends. */
@RunWith(RobolectricTestRunner.class)
public class AdHelpersTest {

    /**
     * A fresh activity for each test, since JUnit builds a new instance per test method.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static void idle() {
        // Runs everything queued on the main looper, where load callbacks arrive.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bannerAndNativeSlotThroughFailuresAndPurchase() {
        RelativeLayout banner = new RelativeLayout(activity);
        Banner.Admob(activity, banner);
        idle();
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);
        // The banner stays visible and keeps its AdView after the load has run.
        assertEquals(View.VISIBLE, banner.getVisibility());

        RelativeLayout slot = new RelativeLayout(activity);
        Native.Admob_mix_300(activity, slot);
        idle();
        // The native slot is hidden and left empty once its load has run.
        assertEquals(View.INVISIBLE, slot.getVisibility());
        assertEquals(0, slot.getChildCount());

        // With the purchased flag stored, the banner is hidden at once, with no looper run needed.
        new TinyDB(activity).putBoolean("purchased", true);
        RelativeLayout paidBanner = new RelativeLayout(activity);
        Banner.Admob(activity, paidBanner);
        assertEquals(View.GONE, paidBanner.getVisibility());
        assertEquals(0, paidBanner.getChildCount());
    }

    /** A plain list whose rows show "item N". */
    private static class Items extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int count;

        Items(int count) {
            this.count = count;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // An empty anonymous subclass, as RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        /**
         * The label carries the wrapped adapter's position, so it shows how far ad rows have
         * shifted an item.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText("item " + position);
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }

    private RecyclerView laidOut(NativeAdAdapter adapter, GridLayoutManager grid) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(grid);
        list.setAdapter(adapter);
        // Exact 720 by 4000 sizes give a layout pass tall enough for every asserted row to get a
        // holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        idle();
        return list;
    }

    private static String text(RecyclerView list, int position) {
        // Throws NullPointerException if the position was not laid out.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView).getText().toString();
    }

    @Test
    public void interval4GridAsTheCallThemeListsUseIt() {
        // Default interval: one ad row after every four items, so 10 items give ads at positions 4
        // and 9 and a count of 12.
        final NativeAdAdapter adapter = NativeAdAdapter.Builder.with(new Items(10)).build();
        GridLayoutManager grid = new GridLayoutManager(activity, 2);
        grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // View type 900 is the ad row, which gets both columns.
                return adapter.getItemViewType(position) == 900 ? 2 : 1;
            }
        });
        RecyclerView list = laidOut(adapter, grid);

        assertEquals(12, adapter.getItemCount());
        assertEquals("item 3", text(list, 3));
        // Position 5 is item 4, because one ad row sits above it.
        assertEquals("item 4", text(list, 5));
        assertEquals("item 7", text(list, 8));
        assertEquals("item 9", text(list, 11));
        for (int ad : new int[]{4, 9}) {
            assertEquals(900, adapter.getItemViewType(ad));
            View row = list.findViewHolderForAdapterPosition(ad).itemView;
            // After the failed load, the ad row's card and template are collapsed.
            assertEquals("failed ad row collapsed", View.GONE, row.findViewById(R.id.root_card).getVisibility());
            assertEquals(View.GONE, row.findViewById(R.id.my_template).getVisibility());
        }
    }

    @Test
    public void interval6SpanRowsAndColumnCheck() {
        GridLayoutManager grid = new GridLayoutManager(activity, 3);
        grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 3;
            }
        });
        // Interval 6 over 13 items: ads at 6 and 13, item 12 at 14, 15 rows in all.
        NativeAdAdapter adapter = NativeAdAdapter.Builder.with(new Items(13))
                .adItemInterval(6)
                .enableSpanRow(grid)
                .build();
        RecyclerView list = laidOut(adapter, grid);

        assertEquals(15, adapter.getItemCount());
        assertEquals(900, adapter.getItemViewType(6));
        assertEquals(900, adapter.getItemViewType(13));
        assertEquals("item 6", text(list, 7));
        assertEquals("item 12", text(list, 14));
        // enableSpanRow replaced the lookup set above: the ad row spans all three columns while
        // item rows get 1, not the 3 the old lookup gave.
        assertEquals(3, grid.getSpanSizeLookup().getSpanSize(6));
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(7));

        GridLayoutManager four = new GridLayoutManager(activity, 4);
        // The same chain with four columns throws at build.
        assertThrows(IllegalArgumentException.class,
                () -> NativeAdAdapter.Builder.with(new Items(13)).adItemInterval(6).enableSpanRow(four).build());
    }

    @Test
    public void spanRowAdFillsPlainGridRow() {
        GridLayoutManager grid = new GridLayoutManager(activity, 2);
        // No lookup is set here; enableSpanRow installs one, giving the default-interval ad at 4
        // two columns.
        NativeAdAdapter.Builder.with(new Items(8)).enableSpanRow(grid).build();
        assertEquals(2, grid.getSpanSizeLookup().getSpanSize(4));
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(5));
    }

    @Test
    public void rewardShowAfterPreloadedAdWasShownLoadsAgain() {
        Base_am_reward reward = new Base_am_reward(activity);
        // The constructor starts a preload; idle lets it finish.
        idle();
        // As the preload's onRewardedVideoAdLoaded left it; that ad has been shown since.
        reward.isloded = true;
        final int[] failed = {0};
        reward.show(new RewardListner() {
            @Override
            public void onAdClosed(boolean rewarded) {
            }

            @Override
            public void onAdopened() {
            }

            @Override
            public void onAdFailed() {
                failed[0]++;
            }
        });
        idle();
        // show reports exactly one failure.
        assertEquals(1, failed[0]);
    }

    @Test
    public void unityWaitingListenersLeaveOnError() {
        // UnityAds keeps registered listeners in a private static field, read by reflection.
        List<?> listeners = ReflectionHelpers.getStaticField(UnityAds.class, "listeners");
        int before = listeners.size();
        final int[] closed = {0};
        NikUnity.openUnityReward(activity, () -> closed[0]++);
        NikUnity.openUnityInter(activity, () -> closed[0]++);
        idle();
        assertEquals(2, closed[0]);
        // Both callbacks ran and the listener count is back where it was, so neither helper left a
        // listener registered.
        assertEquals(before, listeners.size());
    }
}
