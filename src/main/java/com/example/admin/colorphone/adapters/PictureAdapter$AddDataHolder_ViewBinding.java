/*
 * Fills the four view fields of a PictureAdapter.AddDataHolder from the inflated add tile and
 * nulls them again on unbind. Click handling is not bound here; the adapter attaches it while
 * binding the tile.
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

public class PictureAdapter$AddDataHolder_ViewBinding implements Unbinder {
  private PictureAdapter.AddDataHolder target;

  public PictureAdapter$AddDataHolder_ViewBinding(PictureAdapter.AddDataHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or holds a view of another type, so the add
    // layout must define all four views.
    target.imgAdd = Utils.findRequiredViewAsType(source, R.id.img_add, "field 'imgAdd'", ImageView.class);
    target.imgBackground = Utils.findRequiredViewAsType(source, R.id.img_background, "field 'imgBackground'", RoundedImageView.class);
    target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", RelativeLayout.class);
    target.txtAdd = Utils.findRequiredViewAsType(source, R.id.txt_add, "field 'txtAdd'", TextView.class);
  }

  @Override
  public void unbind() {
    PictureAdapter.AddDataHolder target = this.target;
    // Clearing target before the fields makes a second unbind throw here rather than nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAdd = null;
    target.imgBackground = null;
    target.item = null;
    target.txtAdd = null;
  }
}
