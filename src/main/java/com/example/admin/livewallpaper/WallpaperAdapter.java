/*
 * Binds ImageResponse items to rows of walli_row_item: each row shows the item's thumbnail through
 * Glide, a lock icon unless TinyDB holds true under the item's full URL, and a click hands the
 * whole ImageResponse to the Callback.
 */
package com.example.admin.livewallpaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.admin.analogclock.utils.TinyDB;
import com.zalrelin.fantasywallpaper.R;

import java.util.List;

public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.Holder> {


    List<ImageResponse> imageList;
    Context context;
    TinyDB tinyDB;
    Callback callback;

    public WallpaperAdapter(Context context, List<ImageResponse> imageList, Callback callback) {
        this.context = context;
        this.callback = callback;
        this.imageList = imageList;
        tinyDB = new TinyDB(context);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new Holder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.walli_row_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // The lock state is keyed by getUrl while the picture shown comes from getThumbUrl.
        if (tinyDB.getBoolean(imageList.get(position).getUrl()))
            holder.lock.setVisibility(View.GONE);
        else
            holder.lock.setVisibility(View.VISIBLE);
        // Center-crop fills the row's image view, DiskCacheStrategy.ALL keeps both the downloaded
        // data and the transformed image on disk, and the placeholder shows until loading
        // finishes.
        Glide.with(context)
                .load(imageList.get(position).getThumbUrl())
                .placeholder(R.drawable.videoplaceholder)
                .apply(options)
                .into(holder.imageView);
        // The listener is replaced on each bind and uses the position captured at that bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // callback may be null; then clicks are ignored.
                if (callback != null)
                    callback.onSelected(imageList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // imageList must not be null; unlike WalliAdapter there is no null check.
        return imageList.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        public ImageView imageView,lock;

        public Holder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.image_view);
            // Looked up once per holder and reused across binds.
            lock = itemView.findViewById(R.id.lock);
        }
    }

    public interface Callback {
        public void onSelected(ImageResponse image);
    }
}
