/*
 * Finds the seven views of a VideoAdapter.ContentHolder by id in the grid-cell layout, stores them
 * in the holder's fields, and nulls them on unbind. Every lookup is required and typed, so a
 * missing id or a view of another class makes the constructor throw, naming the field. unbind
 * clears target first, so a second call throws instead of running again.
 */
package com.example.admin.colorphone.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrelin.fantasywallpaper.R;

public class VideoAdapter$ContentHolder_ViewBinding implements Unbinder {
  private VideoAdapter.ContentHolder target;

  public VideoAdapter$ContentHolder_ViewBinding(VideoAdapter.ContentHolder target, View source) {
    this.target = target;

    // Both holders inflate item_grid_view, so that layout must contain img_done, item,
    // layoutBottom and lock as well as the views the AdsCheckingHolder uses.
    target.imgBackground = Utils.findRequiredViewAsType(source, R.id.img_background, "field 'imgBackground'", ImageView.class);
    target.imgDone = Utils.findRequiredViewAsType(source, R.id.img_done, "field 'imgDone'", ImageView.class);
    target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", RelativeLayout.class);
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layoutBottom, "field 'layoutBottom'", RelativeLayout.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    target.txtPhone = Utils.findRequiredViewAsType(source, R.id.txtPhone, "field 'txtPhone'", TextView.class);
    target.lock = Utils.findRequiredViewAsType(source, R.id.lock, "field 'lock'", ImageView.class);
  }

  @Override
  public void unbind() {
    VideoAdapter.ContentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBackground = null;
    target.imgDone = null;
    target.item = null;
    target.layoutBottom = null;
    target.txtName = null;
    target.txtPhone = null;
    target.lock = null;
  }
}
