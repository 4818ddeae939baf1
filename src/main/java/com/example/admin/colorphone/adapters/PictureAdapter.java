/*
 * Feeds a RecyclerView grid of pictures in which one slot is an add tile. The constructor inserts
 * a blank Picturemodel into the supplied list to reserve that slot, and getItemViewType marks the
 * slot with type 2. onCreateViewHolder and onBindViewHolder use the type to build and fill either
 * the add tile or a picture row. A tap on a picture passes its model to onItemClick, and a tap on
 * the add tile calls onAddClick.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.admin.colorphone.fragments.FragmentPicture;
import com.example.admin.colorphone.model.Background;
import com.example.admin.colorphone.model.Picture;
import com.example.admin.colorphone.model.Picturemodel;
import com.example.admin.colorphone.screens.MainScreen.MainContract;
import com.zalrelin.fantasywallpaper.R;
import com.jakewharton.rxbinding2.view.RxView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Picture grid whose position 1 is always an "add picture" tile (position 0 when it is the only
 * item) and whose other positions are pictures.
 */
public class PictureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public MainContract.ImageSelected onImageClick;
    public static ArrayList<String> strarray;
    private Typeface font1;
    private Typeface font2;
    private Context context;
    private ArrayList<Background> result;
    private int widthScreen;

    /**
     * Replaced by the constructor's argument; every position, the add slot included, is an index
     * into this list.
     */
    public List<Picturemodel> picturemodelList = new ArrayList<>();

    /**
     * This constructor mutates the caller's list by inserting a blank Picturemodel at index 1 as
     * the add tile's slot, or at 0 when the list is empty.
     */
    public PictureAdapter(Context context, FragmentPicture fragmentPicture, List<Picturemodel> picturemodels, MainContract.ImageSelected onClickImage) {
        this.context = context;
        picturemodelList = picturemodels;
        // With models A, B, C the list becomes A, blank, B, C, so positions 0, 2 and 3 are
        // pictures and 1 is the tile. With no models it becomes just the blank, which
        // getItemViewType treats as the tile at 0.
        picturemodelList.add(Math.min(1, picturemodelList.size()), new Picturemodel());
        this.onImageClick = onClickImage;
    }


    @Override
    public int getItemCount() {
        // Includes the blank slot, so the count is one more than the number of pictures passed in.
        return picturemodelList.size();
    }

    private void importan(ArrayList<Background> results) {
        Vector<Background> images = new Vector<Background>();
        for (int i = 0; i < results.size(); i++) {
            if (results.get(i).getType().equals("video")) {
                results.remove(i);
            } else if (results.get(i).getName().contains("image")) {
                images.add(results.get(i));
            } else {
                result.add(results.get(i));
            }
        }
        result.add(1, new Background("", "", "", ""));
        addPicture(SQLite.select().from(Picture.class).queryList());
    }

    private void addPicture(List<Picture> pictures) {
        result.remove(1);
        for (int i = 0; i < pictures.size(); i++) {
            Picture picture = pictures.get(i);
            Background br = new Background("image", picture.getName(), picture.getImageUrl(), picture.getImageUrl());
            br.setDelete(true);
            result.add(0, br);
        }
        result.add(1, new Background("", "", "", ""));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 1 and 2 both get the add layout, and any other type gets null, so getItemViewType
        // must keep to 0 and 2.
        switch (viewType) {
            case 0:
                return new ContentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_view, parent, false), context);
            case 1:
            case 2:
                return new AddDataHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add, parent, false), context);
            default:
                return null;
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 shares the add layout in onCreateViewHolder but is never returned here. The add
        // tile is at 1, or at 0 when it is the only item.
        if (position == 1 || getItemCount() == 1) {
            return 2;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Type 0 positions are real pictures; type 2 is the blank slot, whose model is never read.
        switch (getItemViewType(position)) {
            case 0:
                processContent(holder, position);
                break;
            case 2:
                processAddnewBackground(holder);
                break;
        }
    }

    /**
     * Styles the tile and subscribes to clicks on its image. An exception thrown by onAddClick is
     * caught and printed rather than ending the click stream.
     */
    private void processAddnewBackground(RecyclerView.ViewHolder holder) {
        AddDataHolder addHolder = (AddDataHolder) holder;
        addHolder.item.setBackgroundResource(R.drawable.gradient);
        addHolder.imgBackground.setBackgroundColor(Color.TRANSPARENT);
        addHolder.txtAdd.setTypeface(font2);
        addHolder.txtAdd.setText(context.getString(R.string.add_picture));
        RxView.clicks(addHolder.imgBackground).subscribe(view -> {
            try {
                onImageClick.onAddClick();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * An empty local path means the picture is not stored locally, so the lock is shown and the
     * remote thumbnail is loaded; otherwise the lock is hidden and the local file is shown. The
     * blank slot never reaches this method, because its position has type 2.
     */
    private void processContent(RecyclerView.ViewHolder holder, int position) {
        ContentHolder contentHolder = (ContentHolder) holder;
        contentHolder.txtPhone.setTypeface(font1);
        contentHolder.txtName.setTypeface(font2);
        String urlStr = picturemodelList.get(position).getThumburl();

        // A gradient shows while loading, and the disk cache keeps both the original and the
        // resized copies.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.gradient);
        options.diskCacheStrategy(DiskCacheStrategy.ALL);


        if (picturemodelList.get(position).getLocalpath().equals("")) {
            contentHolder.lock.setVisibility(View.VISIBLE);
            Glide.with(holder.itemView.getContext()).setDefaultRequestOptions(options)
                    .load(urlStr)
                    .into(contentHolder.imgBackground);
        } else {
            contentHolder.lock.setVisibility(View.GONE);
            Glide.with(holder.itemView.getContext()).setDefaultRequestOptions(options)
                    .load(picturemodelList.get(position).getLocalpath())
                    .into(contentHolder.imgBackground);
        }

        // Captures this bind's position and replaces any listener set earlier on the recycled
        // view.
        contentHolder.imgBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onImageClick.onItemClick(picturemodelList.get(position));
            }
        });

    }


    /**
     * Static holder for picture rows; ButterKnife fills its fields through the matching generated
     * binding class.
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
     * Holder for the add tile, built from the add layout; its four views are bound the same way.
     */
    public static class AddDataHolder extends RecyclerView.ViewHolder {
        Context context;
        @BindView(R.id.img_background)
        RoundedImageView imgBackground;
        @BindView(R.id.img_add)
        ImageView imgAdd;
        @BindView(R.id.txt_add)
        TextView txtAdd;
        @BindView(R.id.item)
        RelativeLayout item;

        public AddDataHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            ButterKnife.bind(this, itemView);

        }
    }

}
