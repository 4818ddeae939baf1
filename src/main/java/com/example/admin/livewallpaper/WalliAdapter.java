/*
 * Binds a list of VideoResponse items to rows of walli_row_item: each row loads the item's URL
 * through Glide, shows a lock icon unless TinyDB holds true under that URL, and reports the URL to
 * the Callback on click. setupdateddata replaces the list without notifying the RecyclerView, so
 * the rows refresh only after a notify call.
 */
package com.example.admin.livewallpaper;

import android.app.Activity;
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

public class WalliAdapter extends RecyclerView.Adapter<WalliAdapter.MyViewHolder> {


    public List<VideoResponse> walliList;
    private Activity context;
    TinyDB tinyDB;
    public Callback callback;

    public WalliAdapter(Activity context, List<VideoResponse> walliList, Callback callback) {
        this.context = context;
        this.walliList = walliList;
        this.callback = callback;
        tinyDB = new TinyDB(context);
    }

    public void setupdateddata(List<VideoResponse> walliList) {
        this.walliList = walliList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.walli_row_item, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final WalliAdapter.MyViewHolder holder, final int position) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // Both branches set visibility because a rebound holder would otherwise keep its earlier
        // lock state.
        if (tinyDB.getBoolean(walliList.get(position).getUrl()))
            holder.lock.setVisibility(View.GONE);
        else
            holder.lock.setVisibility(View.VISIBLE);
        Glide.with(context)
                .load(walliList.get(position).getUrl())
                .apply(options)
                .placeholder(R.drawable.videoplaceholder)
                .into(holder.imageView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // callback is public and may be null; then clicks are ignored.
                if (callback != null)
                    callback.onSelected(walliList.get(position).getUrl());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return walliList == null ? 0 : walliList.size();
    }


    @Override
    public int getItemViewType(int position) {

        // Every position becomes its own view type, so a recycled holder is only reused for the
        // same position and other rows inflate fresh views.
        return position;

    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        /**
         * A field initializer runs after super(itemView), so itemView is already set when the lock
         * view is looked up.
         */
        public ImageView lock = itemView.findViewById(R.id.lock);

        public MyViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.image_view);

        }

    }

    public interface Callback {
        public void onSelected(String url);
    }
}
