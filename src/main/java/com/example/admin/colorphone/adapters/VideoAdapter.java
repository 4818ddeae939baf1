/*
 * Feeds a RecyclerView grid from one of two sources chosen by the constructor. One source is a
 * list of Background entries merged with Video rows read from the local DBFlow database; the other
 * is a caller's list of Videomodel items. Binding picks the source by whether videomodelList is
 * null. getItemViewType gives type 2 to the add slot and type 0 to every other slot.
 * onCreateViewHolder turns type 2 into an AddDataHolder, and type 0 into an AdsCheckingHolder for
 * backgrounds or a ContentHolder for videomodels. Taps on cells and on the add tile go out through
 * the MainContract.ImageSelected callback.
 */
package com.example.admin.colorphone.adapters;

import android.content.Context;
import android.graphics.Color;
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
import com.example.admin.colorphone.fragments.FragmentVideo;
import com.example.admin.colorphone.model.Background;
import com.example.admin.colorphone.model.Video;
import com.example.admin.colorphone.model.Videomodel;
import com.example.admin.colorphone.screens.MainScreen.MainContract;
import com.zalrelin.fantasywallpaper.R;
import com.jakewharton.rxbinding2.view.RxView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Grid adapter for video items. Position 1 is always an "add video" tile (position 0 when it is the
 * only item), and every other position is a content cell.
 */
public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    private int widthScreen;
    public List<Videomodel> videomodelList;
    public MainContract.ImageSelected onImageClick;
    /**
     * Rows of the backgrounds constructor, in display order; this stays null under the Videomodel
     * constructor.
     */
    public ArrayList<Background> result;
    public static ArrayList<String> strarray;
    /**
     * Only the backgrounds constructor loads these, so under the Videomodel constructor cells are
     * given null typefaces.
     */
    public Typeface font1, font2;


    @Override
    public int getItemCount() {
        // The backgrounds constructor leaves videomodelList null and lists result instead.
        return videomodelList != null ? videomodelList.size() : result.size();
    }

    public VideoAdapter(Context context, List<Background> backgrounds, int widthScreen, MainContract.ImageSelected onImageClick) {
        this.context = context;
        this.widthScreen = widthScreen;
        this.onImageClick = onImageClick;
        result = new ArrayList<Background>();
        // result is filled, including the database read, on the calling thread before the fonts
        // load.
        importan(backgrounds);
        font1 = Typeface.createFromAsset(context.getAssets(), "fonts/font1.ttf");
        font2 = Typeface.createFromAsset(context.getAssets(), "fonts/font2.ttf");
    }

    /**
     * Removes every entry of type "image" from the caller's own list, stepping i back after each
     * removal so the entry that slides into index i is still checked. Entries whose name contains
     * "video" are left out of result, and the rest keep their order.
     */
    private void importan(List<Background> backgrounds) {
        Vector<Background> video = new Vector<>();


        for (int i = 0; i < backgrounds.size(); i++) {

            if (backgrounds.get(i).getType().equals("image")) {
                backgrounds.remove(i);
                i--;

            } else {
                Background background = backgrounds.get(i);

                if (background.getName().contains("video")) {

                    video.add(background);
                } else {
                    result.add(background);
                }
            }
        }
        // Placeholder slot at index 1, or at 0 when result holds no entry.
        result.add(Math.min(1, result.size()), new Background("", "", "", ""));

        // queryList runs the query synchronously and returns every stored Video row.
        List<Video> videos = SQLite.select().
                from(Video.class).queryList();
        addVideo(videos);
    }
    /**
     * Takes the placeholder out, puts each video in front, then puts a placeholder back at index
     * 1. Example: three backgrounds give [b0, ph, b1, b2], and removing index 1 drops ph. Videos
     * v0 and v1 then give [v1, v0, b0, b1, b2], and the placeholder returns as [v1, ph, v0, b0,
     * b1, b2].
     */
    private void addVideo(List<Video> videos) {
        // This hits the placeholder importan just added: it sits at min(1, n) in a list of n + 1
        // entries, and that equals min(1, size - 1).
        result.remove(Math.min(1, result.size() - 1));
        for (int i = 0; i < videos.size(); i++) {
            Video video = videos.get(i);
            Background background = new Background("video", video.getName(), video.getImageUrl(), video.getVideoUrl());
            // For entries built here, the click callback receives isDelete() as true.
            background.setDelete(true);
            // Inserting at 0 reverses the query order, so the last row returned is shown first.
            result.add(0, background);
        }
        result.add(Math.min(1, result.size()), new Background("", "", "", ""));
    }
    /**
     * Inserts an empty Videomodel at index 1 of the caller's list in place (at 0 when the list is
     * empty). The item previously at 1 moves to 2, and each construction on the same list adds
     * another placeholder.
     */
    public VideoAdapter(Context context, FragmentVideo fragmentVideo, List<Videomodel> videomodels, MainContract.ImageSelected onImageClick) {
        this.context = context;
        // The reference is kept, not copied, so the placeholder added below also appears in the
        // caller's list.
        this.videomodelList = videomodels;
        this.onImageClick = onImageClick;
        videomodelList.add(Math.min(1, videomodelList.size()), new Videomodel());

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns only 0 or 2, and type 1 shares the add tile with type 2.
        switch (viewType) {
            case 2:
            case 1:
                return new AddDataHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add, parent, false), context);
            case 0:
                // A null videomodelList marks the backgrounds mode, which uses the clickable
                // AdsCheckingHolder.
                if (videomodelList == null) {
                    return new AdsCheckingHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_view, parent, false));
                }
                return new ContentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_view, parent, false), context);

            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The type is worked out again from the position, so it matches the holder that
        // onCreateViewHolder made for this slot.
        switch (getItemViewType(position)) {

            case 0:
                // Rows of the backgrounds constructor bind from result.
                if (holder instanceof AdsCheckingHolder) {
                    ((AdsCheckingHolder) holder).onBind(position, result.get(position));
                } else {
                    processContent(holder, position);
                }

                break;

            case 1:
                break;

            case 2:
                // In backgrounds mode the empty placeholder Background sits at this slot and is
                // never read.
                processAddnewBackground(holder);


                break;
        }
    }
    /**
     * Styles the add tile with the gradient and font2, and reports taps on its image through
     * onAddClick.
     */
    private void processAddnewBackground(RecyclerView.ViewHolder holder) {
        AddDataHolder addCustomDataHolder = (AddDataHolder) holder;

        addCustomDataHolder.item.setBackgroundResource(R.drawable.gradient);
        addCustomDataHolder.imgBackground.setBackgroundColor(Color.TRANSPARENT);
        addCustomDataHolder.txtAdd.setTypeface(font2);

        addCustomDataHolder.txtAdd.setText(R.string.add_video);
        RxView.clicks(addCustomDataHolder.imgBackground).subscribe(o ->

                onImageClick.onAddClick());
    }

    /**
     * An empty local path shows the lock and loads the thumbnail URL. Any other path hides the
     * lock and gives that path to Glide as the image source.
     */
    private void processContent(RecyclerView.ViewHolder holder, final int position) {


        ContentHolder contentHolder = (ContentHolder) holder;
        contentHolder.txtPhone.setTypeface(font1);
        contentHolder.txtName.setTypeface(font2);


        String thumb = videomodelList.get(position).getThumburl();


        final RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.gradient);
        // DiskCacheStrategy.ALL caches both the fetched data and the resized result, so a cell
        // scrolled back into view can load from disk.
        options.diskCacheStrategy(DiskCacheStrategy.ALL);


        if (videomodelList.get(position).getLocalpath().equals("")) {
            contentHolder.lock.setVisibility(View.VISIBLE);
            Glide.with(holder.itemView.getContext())
                    .setDefaultRequestOptions(options)
                    .load(thumb)
                    .into(contentHolder.imgBackground);


        } else {
            contentHolder.lock.setVisibility(View.GONE);

            Glide.with(holder.itemView.getContext())
                    .setDefaultRequestOptions(options)
                    .load(videomodelList.get(position).getLocalpath())
                    .into(contentHolder.imgBackground);

        }
        // The listener captures this bind's position, and a later bind of the same holder replaces
        // it with one for the new position.
        contentHolder.imgBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onImageClick.onItemClick(videomodelList.get(position));

            }
        });


    }


    // Position 1 holds the "add video" tile (position 0 when it is the only item), everything else
    // is content
    @Override
    public int getItemViewType(int position) {
        int type = 0;
        // Example: with one item, position 0 gives type 2. With five items, position 1 gives 2,
        // and positions 0, 2, 3 and 4 give 0.
        switch (getItemCount() == 1 ? 1 : position) {

            case 1:
                type = 2;
                break;

            default:
                type = 0;
                break;
        }
        return type;

    }


    private void noOp(String s) {
    }

    /**
     * It is non-static so it can reach the adapter's fonts, context, result and onImageClick. It
     * keeps the position and Background of its last bind for the click callback.
     */
    public class AdsCheckingHolder extends RecyclerView.ViewHolder {

        int position;
        Background background;

        @BindView(R.id.txtName)
        TextView txtName;

        @BindView(R.id.txtPhone)
        TextView txtPhone;

        AdsCheckingHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        void onBind(int position, Background background) {

            this.position = position;
            this.background = background;

            txtName.setTypeface(font2);
            txtPhone.setTypeface(font1);


            // post queues the load on the view's message queue, so it runs on the main thread
            // after this bind returns.
            imgBackground.post(new Runnable() {
                @Override
                public void run() {
                    // thumbnail(0.001f) first shows a copy at a thousandth of the target size
                    // while the full image loads.
                    Glide.with(context).load(background.getThumbUrl()).thumbnail(0.001f).into(imgBackground);
                }
            });


        }


        @BindView(R.id.img_background)
        RoundedImageView imgBackground;

        @OnClick({R.id.img_background})
        void itemClick() {

            // This passes the whole result list and this position, with isDelete() true for the
            // entries addVideo built.
            onImageClick.onItemClick(result, position, background.isDelete());
        }
    }


    /**
     * Its fields are filled by the AddDataHolder binding and styled by processAddnewBackground.
     */
    public static class AddDataHolder extends RecyclerView.ViewHolder {
        Context context;

        @BindView(R.id.img_add)
        ImageView imgAdd;

        @BindView(R.id.img_background)
        RoundedImageView imgBackground;

        @BindView(R.id.item)
        RelativeLayout item;

        @BindView(R.id.txt_add)
        TextView txtAdd;

        public AddDataHolder(View itemView, Context context) {
            super(itemView);

            this.context = context;
            ButterKnife.bind(this, itemView);


        }
    }


    /**
     * Holds a Videomodel cell's views. processContent sets only the texts' fonts, the image, the
     * lock and the image's click listener.
     */
    public static class ContentHolder extends RecyclerView.ViewHolder {
        Context context;

        @BindView(R.id.img_background)
        ImageView imgBackground;

        @BindView(R.id.img_done)
        ImageView imgDone;

        @BindView(R.id.item)
        RelativeLayout item;

        @BindView(R.id.layoutBottom)
        RelativeLayout layoutBottom;

        @BindView(R.id.txtName)
        TextView txtName;

        @BindView(R.id.txtPhone)
        TextView txtPhone;
        @BindView(R.id.lock)
        ImageView lock;


        public ContentHolder(View itemView, Context context) {
            super(itemView);

            this.context = context;
            ButterKnife.bind(this, itemView);
        }
    }
}
