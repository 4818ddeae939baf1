/*
 * Binds a VideoAdapter.AdsCheckingHolder's image and two text views, and routes taps on the image
 * to the holder's itemClick. The image view is looked up once, cast to RoundedImageView and kept
 * in a field so that unbind can detach its listener later. unbind nulls the holder's fields and
 * removes that listener, and it works only once.
 */
package com.example.admin.colorphone.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrelin.fantasywallpaper.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class VideoAdapter$AdsCheckingHolder_ViewBinding implements Unbinder {
  private VideoAdapter.AdsCheckingHolder target;

  private View imgBackgroundView;

  public VideoAdapter$AdsCheckingHolder_ViewBinding(final VideoAdapter.AdsCheckingHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_background, "field 'imgBackground' and method 'itemClick'");
    target.imgBackground = Utils.castView(view, R.id.img_background, "field 'imgBackground'", RoundedImageView.class);
    imgBackgroundView = view;
    // DebouncingOnClickListener drops taps that follow the first one too closely, so a quick
    // double tap reaches itemClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemClick();
      }
    });
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    target.txtPhone = Utils.findRequiredViewAsType(source, R.id.txtPhone, "field 'txtPhone'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoAdapter.AdsCheckingHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBackground = null;
    target.txtName = null;
    target.txtPhone = null;

    // Removing the listener breaks the anonymous class's link to the old holder.
    imgBackgroundView.setOnClickListener(null);
    imgBackgroundView = null;
  }
}
