/*
 * Fills the seven view fields of a PictureAdapter.ContentHolder from its inflated grid item and
 * nulls them again on unbind. The adapter sets the image's click listener itself on each bind, so
 * no listener is bound or cleared here.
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

public class PictureAdapter$ContentHolder_ViewBinding implements Unbinder {
  private PictureAdapter.ContentHolder target;

  public PictureAdapter$ContentHolder_ViewBinding(PictureAdapter.ContentHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes the lookup throw while the holder is being
    // built, so any layout change must keep all seven views.
    target.imgBackground = Utils.findRequiredViewAsType(source, R.id.img_background, "field 'imgBackground'", RoundedImageView.class);
    target.imgDone = Utils.findRequiredViewAsType(source, R.id.img_done, "field 'imgDone'", ImageView.class);
    target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", RelativeLayout.class);
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layoutBottom, "field 'layoutBottom'", RelativeLayout.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    target.txtPhone = Utils.findRequiredViewAsType(source, R.id.txtPhone, "field 'txtPhone'", TextView.class);
    target.lock = Utils.findRequiredViewAsType(source, R.id.lock, "field 'lock'", ImageView.class);
  }

  @Override
  public void unbind() {
    PictureAdapter.ContentHolder target = this.target;
    // target is cleared before the fields, so a repeated unbind fails fast with this exception.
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
