/*
 * Wires an AllAdapter.AdsCheckingHolder to its inflated item view. The constructor fills the
 * holder's image field and two text fields from the view tree and routes clicks on the image to
 * the holder's itemClick. unbind undoes all of that and works only once after construction.
 */
package com.example.admin.colorphone.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrelin.fantasywallpaper.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class AllAdapter$AdsCheckingHolder_ViewBinding implements Unbinder {
  private AllAdapter.AdsCheckingHolder target;

  /**
   * Kept so that unbind can still detach the click listener after the holder's own fields have
   * been nulled.
   */
  private View imgBackgroundView;

  public AllAdapter$AdsCheckingHolder_ViewBinding(final AllAdapter.AdsCheckingHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_background, "field 'imgBackground' and method 'itemClick'");
    target.imgBackground = Utils.castView(view, R.id.img_background, "field 'imgBackground'", RoundedImageView.class);
    imgBackgroundView = view;
    // Clicks reach itemClick through ButterKnife's debouncing listener, which filters out rapid
    // repeat clicks.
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
    AllAdapter.AdsCheckingHolder target = this.target;
    // Because target is cleared just below, a second unbind call throws here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBackground = null;
    target.txtName = null;
    target.txtPhone = null;

    imgBackgroundView.setOnClickListener(null);
    imgBackgroundView = null;
  }
}
