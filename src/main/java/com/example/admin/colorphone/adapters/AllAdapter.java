/*
 * Feeds a RecyclerView grid in one of two modes, chosen by which constructor ran. Given a
 * Background result list, the constructor sorts it and prepends saved videos and pictures read
 * from the local database, and every row then uses AdsCheckingHolder. Otherwise result stays null,
 * rows use ContentHolder, and positions map across the video and picture model lists. In both
 * modes clicks go back through MainContract.ImageSelected, and the count, the holder choice and
 * the binding all depend on the null test on result.
 */
package com.example.admin.colorphone.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.admin.colorphone.fragments.FragmentAll;
import com.example.admin.colorphone.model.Background;
import com.example.admin.colorphone.model.Picture;
import com.example.admin.colorphone.model.Picturemodel;
import com.example.admin.colorphone.model.Video;
import com.example.admin.colorphone.model.Videomodel;
import com.example.admin.colorphone.screens.MainScreen.MainContract;
import com.zalrelin.fantasywallpaper.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

/**
 * Grid adapter for videos followed by pictures in one position space. Positions below
 * videomodelList.size() are videos, and the rest are pictures offset by the video count. An adapter
 * built from a background result list shows that list instead.
 */
public class AllAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used only by AdsCheckingHolder to size its image, and stays 0 unless the result-list
     * constructor set it.
     */
    public int widthScreen;
    /**
     * Non-null only under the first constructor; getItemCount and onCreateViewHolder branch on
     * that.
     */
    public ArrayList<Background> result;
    public MainContract.ImageSelected onImageClick;
    /**
     * Loaded only by the first constructor; under the other constructors both stay null when
     * processContent applies them.
     */
    public Typeface font2, font1;
    private Context context;
    private Vector<Boolean> listCheckAds;

    public AllAdapter(Context context, ArrayList<Background> result, int widthScreen, MainContract.ImageSelected onImageClick) {
        // DBFlow must be initialized before the SQLite queries at the end of this constructor run.
        FlowManager.init(context);
        this.context = context;
        this.widthScreen = widthScreen;
        this.result = result;
        this.onImageClick = onImageClick;

        listCheckAds = new Vector<Boolean>();
        // Sorting happens before addData, so the database rows it prepends stay ahead of the
        // sorted items and are not sorted themselves.
        Collections.sort(result, new Compare());

        font1 = Typeface.createFromAsset(context.getAssets(), "fonts/font1.ttf");
        font2 = Typeface.createFromAsset(context.getAssets(), "fonts/font2.ttf");
        addData(SQLite.select().from(Video.class).queryList(), SQLite.select().from(Picture.class).queryList());
    }

    /**
     * These initializers run before any constructor body. The first constructor therefore keeps
     * both lists empty, and the two-argument constructor keeps an empty picture list, so its count
     * equals the video count.
     */
    public List<Videomodel> videomodelList = new ArrayList<>();
    public List<Picturemodel> picturemodelList = new ArrayList<>();

    /**
     * result stays null here, so rows use ContentHolder and index into the two model lists.
     */
    public AllAdapter(Context context, FragmentAll fragmentAll, List<Videomodel> videomodelList, List<Picturemodel> picturemodelList, MainContract.ImageSelected onImageClick) {
        this.context = context;
        this.videomodelList = videomodelList;
        this.picturemodelList = picturemodelList;
        this.onImageClick = onImageClick;
    }

    /**
     * Leaves result null and the picture list empty, so every position maps to a video.
     */
    public AllAdapter(Context context, List<Videomodel> videomodelList) {
        this.context = context;
        this.videomodelList = videomodelList;
    }

    @Override
    public int getItemCount() {
        // The count comes from result when the adapter was built from it, else from the two model
        // lists, which must then be non-null.
        return result != null ? result.size() : videomodelList.size() + picturemodelList.size();
    }

    /**
     * Compares rhs to lhs, which reverses the natural order of getType so that larger types come
     * first.
     */
    class Compare implements Comparator<Background> {

        @Override
        public int compare(Background lhs, Background rhs) {

            return rhs.getType().compareTo(lhs.getType());
        }
    }


    /**
     * Each insert goes to index 0, so the order ends up reversed and videos land ahead of
     * pictures. With pictures P1, P2 and video V1, the list starts V1, P2, P1, followed by the
     * earlier items. Every added entry is flagged deletable, and pictures use their image URL as
     * both the thumbnail and the content URL.
     */
    private void addData(List<Video> videos, List<Picture> pictures) {
        for (int i = 0; i < pictures.size(); i++) {
            Picture picture = pictures.get(i);
            Background br = new Background("image", picture.getName(), picture.getImageUrl(), picture.getImageUrl());
            br.setDelete(true);
            result.add(0, br);
        }
        for (int i = 0; i < videos.size(); i++) {
            Video video = videos.get(i);
            Background br = new Background("video", video.getName(), video.getImageUrl(), video.getVideoUrl());
            br.setDelete(true);
            result.add(0, br);
        }

        notifyDataSetChanged();
    }

    /**
     * Only one view type exists, so the switch in onBindViewHolder always takes case 0.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder kind follows result rather than viewType, and both kinds inflate the same
        // grid layout.
        if (result != null) {
            return new AdsCheckingHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_view, parent, false));
        }
        return new ContentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_view, parent, false), context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 0:
                // Result mode binds the Background at the same position; model mode goes to
                // processContent.
                if (holder instanceof AdsCheckingHolder) {
                    ((AdsCheckingHolder) holder).onBind(position, result.get(position));
                } else {
                    processContent(holder, position);
                }
                break;
        }
    }

    /**
     * Positions below the video count index videomodelList, and later positions index
     * picturemodelList shifted by that count: with 3 videos and 2 pictures, position 4 is picture
     * 1. An empty local path shows the lock and loads the remote thumbnail; otherwise the lock is
     * hidden and the local file is loaded. getLocalpath must not return null.
     */
    private void processContent(RecyclerView.ViewHolder holder, int position) {
        ContentHolder contentHolder = (ContentHolder) holder;
        contentHolder.txtPhone.setTypeface(font1);
        contentHolder.txtName.setTypeface(font2);
        // A gradient placeholder shows while loading, and DiskCacheStrategy.ALL caches both the
        // source and the transformed image.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.gradient);
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        if (videomodelList.size() > position) {
            if (videomodelList.get(position).getLocalpath().equals("")) {
                contentHolder.lock.setVisibility(View.VISIBLE);
                Glide.with(holder.itemView.getContext()).setDefaultRequestOptions(options)
                        .asBitmap()
                        .load(videomodelList.get(position).getThumburl())
                        .into(contentHolder.imgBackground);
            } else {
                contentHolder.lock.setVisibility(View.GONE);
                Glide.with(holder.itemView.getContext()).setDefaultRequestOptions(options)
                        .asBitmap()
                        .load(videomodelList.get(position).getLocalpath())
                        .into(contentHolder.imgBackground);
            }
        } else {
            if (picturemodelList.get(position - videomodelList.size()).getLocalpath().equals("")) {
                contentHolder.lock.setVisibility(View.VISIBLE);
                Glide.with(holder.itemView.getContext()).setDefaultRequestOptions(options)
                        .asBitmap()
                        .load(picturemodelList.get(position - videomodelList.size()).getThumburl())
                        .into(contentHolder.imgBackground);
            } else {
                contentHolder.lock.setVisibility(View.GONE);
                Glide.with(holder.itemView.getContext()).setDefaultRequestOptions(options)
                        .asBitmap()
                        .load(picturemodelList.get(position - videomodelList.size()).getLocalpath())
                        .into(contentHolder.imgBackground);
            }
        }


        // The listener replaces any earlier one on a recycled view and keeps this bind's position,
        // so the model clicked is whichever sits at that index when the tap happens.
        contentHolder.imgBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videomodelList.size() > position) {
                    onImageClick.onItemClick(videomodelList.get(position));
                } else {
                    onImageClick.onItemClick(picturemodelList.get(position - videomodelList.size()));
                }
            }
        });
    }


    public final void processContentCallback(String thumburl) throws Exception {
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Static, so unlike AdsCheckingHolder it cannot read adapter fields; processContent styles and
     * fills it from outside.
     */
    public static class ContentHolder extends RecyclerView.ViewHolder {
        Context context;
        @BindView(R.id.img_background)
        RoundedImageView imgBackground;
        @BindView(R.id.img_done)
        ImageView imgDone;
        @BindView(R.id.txtName)
        TextView txtName;
        @BindView(R.id.txtPhone)
        TextView txtPhone;
        @BindView(R.id.layoutBottom)
        RelativeLayout layoutBottom;
        @BindView(R.id.lock)
        ImageView lock;
        @BindView(R.id.item)
        RelativeLayout item;

        public ContentHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            ButterKnife.bind(this, itemView);

        }


    }


    /**
     * Inner rather than static, because onBind and itemClick read the adapter's fonts, width,
     * context, result list and click callback.
     */
    public class AdsCheckingHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_background)
        RoundedImageView imgBackground;
        @BindView(R.id.txtName)
        TextView txtName;
        @BindView(R.id.txtPhone)
        TextView txtPhone;
        Background background;
        int position;

        AdsCheckingHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Stores the position and the Background for itemClick, which has no other way to know
         * which item it belongs to.
         */
        void onBind(final int position, final Background background) {
            this.position = position;
            this.background = background;
            txtName.setTypeface(font2);
            txtPhone.setTypeface(font1);
            // With widthScreen 1080, the image becomes 540 wide and 1080*2/3+20 = 740 high;
            // integer division truncates.
            imgBackground.getLayoutParams().width = widthScreen / 2;
            imgBackground.getLayoutParams().height = widthScreen * 2 / 3 + 20;

            // Posting defers the Glide load to a later pass on the UI thread, after this bind
            // returns.
            imgBackground.post(new Runnable() {
                @Override
                public void run() {
                    Glide.with(context).load(background.getThumbUrl()).into(imgBackground);
                }
            });

        }

        /**
         * Passes the whole result list with the position and the deletable flag, which is true for
         * the database rows that addData prepended.
         */
        @OnClick(R.id.img_background)
        void itemClick() {
            onImageClick.onItemClick(result, position, background.isDelete());
        }
    }
}
