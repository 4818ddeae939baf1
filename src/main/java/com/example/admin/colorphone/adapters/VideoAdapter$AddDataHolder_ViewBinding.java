/*
 * Stores the add tile's four views, found by id in the inflated item, into a
 * VideoAdapter.AddDataHolder, and unbind clears them again. Each lookup requires the view to exist
 * with the named class; otherwise Butter Knife throws, quoting the field name.
 */
package com.example.admin.colorphone.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrelin.fantasywallpaper.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class VideoAdapter$AddDataHolder_ViewBinding implements Unbinder {
  private VideoAdapter.AddDataHolder target;

  public VideoAdapter$AddDataHolder_ViewBinding(VideoAdapter.AddDataHolder target, View source) {
    this.target = target;

    target.imgAdd = Utils.findRequiredViewAsType(source, R.id.img_add, "field 'imgAdd'", ImageView.class);
    target.imgBackground = Utils.findRequiredViewAsType(source, R.id.img_background, "field 'imgBackground'", RoundedImageView.class);
    target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", RelativeLayout.class);
    target.txtAdd = Utils.findRequiredViewAsType(source, R.id.txt_add, "field 'txtAdd'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoAdapter.AddDataHolder target = this.target;
    // The first unbind nulls target, so a second call fails here instead of clearing the holder
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAdd = null;
    target.imgBackground = null;
    target.item = null;
    target.txtAdd = null;
  }
}
