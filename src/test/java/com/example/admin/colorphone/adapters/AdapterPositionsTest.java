/*
 * Robolectric tests check which item each grid position opens in AllAdapter, VideoAdapter and
 * PictureAdapter. click creates and binds a holder for one position inside a FrameLayout parent,
 * clicks its img_background view and returns what the listener recorded last: a model, a
 * Background, or "add" for the add tile. The adapters are built either from model lists or from a
 * Background list with an int.
 */
package com.example.admin.colorphone.adapters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.example.admin.colorphone.model.Background;
import com.example.admin.colorphone.model.Picturemodel;
import com.example.admin.colorphone.model.Videomodel;
import com.example.admin.colorphone.screens.MainScreen.MainContract;
import com.zalrelin.fantasywallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Grid positions: All lists videos then pictures; Video and Picture keep the add tile at 1. */
@RunWith(RobolectricTestRunner.class)
public class AdapterPositionsTest {
    /**
     * click removes the entry it returns, so the list stays empty between clicks, and a click that
     * records nothing throws.
     */
    private final List<Object> clicked = new ArrayList<>();
    private final MainContract.ImageSelected listener = new MainContract.ImageSelected() {
        public void onItemClick(Videomodel v) { clicked.add(v); }
        public void onAddClick() { clicked.add("add"); }
        public void onItemClick(Picturemodel p) { clicked.add(p); }
        // Records the element at the given position of the list passed back.
        public void onItemClick(ArrayList<Background> b, int position, boolean download) { clicked.add(b.get(position)); }
    };

    private Object click(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, int position) {
        // The position's view type picks between the add tile and an item row.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(
                new FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        holder.itemView.findViewById(R.id.img_background).performClick();
        // Runs any work the click posted before the recorded entry is read.
        shadowOf(Looper.getMainLooper()).idle();
        return clicked.remove(clicked.size() - 1);
    }

    @Test
    public void positionsMapToTheirRows() {
        Videomodel v1 = new Videomodel("v1", "v1", 0, 0);
        Videomodel v2 = new Videomodel("v2", "v2", 0, 0);
        Picturemodel p1 = new Picturemodel("p1", 0, 0);
        Picturemodel p2 = new Picturemodel("p2", 0, 0);
        for (Videomodel v : List.of(v1, v2)) v.setLocalpath("");
        for (Picturemodel p : List.of(p1, p2)) p.setLocalpath("");

        // The null second argument selects the model-list constructor.
        AllAdapter all = new AllAdapter(RuntimeEnvironment.getApplication(), null,
                List.of(v1, v2), List.of(p1, p2), listener);
        // Two videos and two pictures give 4 rows; pictures follow videos, so position 2 is p1.
        assertEquals(4, all.getItemCount());
        assertEquals(v2, click(all, 1));
        assertEquals(p1, click(all, 2));
        assertEquals(p2, click(all, 3));

        VideoAdapter videos = new VideoAdapter(RuntimeEnvironment.getApplication(), null,
                new ArrayList<>(List.of(v1, v2)), listener);
        // Two videos plus the add tile: position 0 is v1, 1 is the add tile, 2 is v2.
        assertEquals(3, videos.getItemCount());
        assertEquals(v1, click(videos, 0));
        assertEquals("add", click(videos, 1));
        assertEquals(v2, click(videos, 2));

        PictureAdapter pictures = new PictureAdapter(RuntimeEnvironment.getApplication(), null,
                new ArrayList<>(List.of(p1, p2)), listener);
        // Pictures use the same layout, with the add tile at 1.
        assertEquals("add", click(pictures, 1));
        assertEquals(p2, click(pictures, 2));
    }

    @Test
    public void emptyListsShowOnlyTheAddTile() {
        VideoAdapter videos = new VideoAdapter(RuntimeEnvironment.getApplication(), null, new ArrayList<>(), listener);
        // An empty list leaves only the add tile, at 0.
        assertEquals(1, videos.getItemCount());
        assertEquals("add", click(videos, 0));
        assertEquals("add", click(new PictureAdapter(RuntimeEnvironment.getApplication(), null, new ArrayList<>(), listener), 0));
        // A Background list holding only an image gives a VideoAdapter just its add tile.
        VideoAdapter noVideos = new VideoAdapter(RuntimeEnvironment.getApplication(),
                new ArrayList<>(List.of(new Background("image", "i", "", ""))), 0, listener);
        assertEquals("add", click(noVideos, 0));
    }

    @Test
    public void backgroundListsAreShown() {
        Background a = new Background("video", "a", "", ""), b = new Background("image", "b", "", "");
        // The list holds image b then video a, yet a shows first: videos come before images.
        AllAdapter all = new AllAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>(List.of(b, a)), 0, listener);
        assertEquals(2, all.getItemCount());
        assertEquals(a, click(all, 0));
        assertEquals(b, click(all, 1));

        Background c = new Background("video", "c", "", "");
        VideoAdapter videos = new VideoAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>(List.of(a, c)), 0, listener);
        // Two videos plus the add tile at 1, so c is at 2.
        assertEquals(3, videos.getItemCount());
        assertEquals("add", click(videos, 1));
        assertEquals(c, click(videos, 2));
    }
}
