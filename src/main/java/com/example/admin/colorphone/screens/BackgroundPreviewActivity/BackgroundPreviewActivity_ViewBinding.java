/*
 * Connects a preview screen's views to its fields. The constructor looks up sixteen views by
 * resource id inside a source view, casts each one to its declared class and stores it on the
 * target. It then attaches a debounced click handler to the back image that calls the target's
 * back method. unbind reverses all of this by nulling each field and detaching the listener, and
 * it may run only once per binding. The one-argument constructor searches the window's decor view,
 * so the activity's content view must already be set.
 */
package com.example.admin.colorphone.screens.BackgroundPreviewActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.admin.colorphone.ui.CustomVideoView;
import com.zalrelin.fantasywallpaper.R;

public class BackgroundPreviewActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks this binding as released.
   */
  private BackgroundPreviewActivity target;

  /**
   * Kept so unbind can detach the click listener. img_back is looked up twice, once for the field
   * and once for the click handler, and both lookups resolve to the same view.
   */
  private View imgBackView;

  public BackgroundPreviewActivity_ViewBinding(BackgroundPreviewActivity target) {
    // Uses the whole window tree as the search root, so ids anywhere in the activity's layout
    // resolve.
    this(target, target.getWindow().getDecorView());
  }

  public BackgroundPreviewActivity_ViewBinding(final BackgroundPreviewActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class; the quoted
    // text names the field in that error.
    target.imgAccept = Utils.findRequiredViewAsType(source, R.id.img_accept, "field 'imgAccept'", ImageView.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.imgBackgroundPreview = Utils.findRequiredViewAsType(source, R.id.img_background_preview, "field 'imgBackgroundPreview'", ImageView.class);
    target.imgDelete = Utils.findRequiredViewAsType(source, R.id.imgDelete, "field 'imgDelete'", ImageView.class);
    target.imgDeny = Utils.findRequiredViewAsType(source, R.id.img_deny, "field 'imgDeny'", ImageView.class);
    target.layoutProgressbar = Utils.findRequiredViewAsType(source, R.id.layout_progressbar, "field 'layoutProgressbar'", RelativeLayout.class);
    target.layoutToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutToolbar'", RelativeLayout.class);
    target.progressBarDownload = Utils.findRequiredViewAsType(source, R.id.progress_bar_download, "field 'progressBarDownload'", ProgressBar.class);
    target.tvApply = Utils.findRequiredViewAsType(source, R.id.tv_apply, "field 'tvApply'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNameScene = Utils.findRequiredViewAsType(source, R.id.tv_name_scene, "field 'tvNameScene'", TextView.class);
    target.txtLoading = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'txtLoading'", TextView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    target.txtPhone = Utils.findRequiredViewAsType(source, R.id.txtPhone, "field 'txtPhone'", TextView.class);
    target.videoview = Utils.findRequiredViewAsType(source, R.id.videoview, "field 'videoview'", CustomVideoView.class);
    View view = Utils.findRequiredView(source, R.id.img_back, "method 'back'");
    imgBackView = view;
    // The debouncing listener filters rapid repeat taps, so one burst of taps on the back image
    // runs back once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the target into a local and clears the field before nulling views, so a second unbind
    // throws instead of clearing again.
    BackgroundPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAccept = null;
    target.imgAvatar = null;
    target.imgBack = null;
    target.imgBackgroundPreview = null;
    target.imgDelete = null;
    target.imgDeny = null;
    target.layoutProgressbar = null;
    target.layoutToolbar = null;
    target.progressBarDownload = null;
    target.tvApply = null;
    target.tvName = null;
    target.tvNameScene = null;
    target.txtLoading = null;
    target.txtName = null;
    target.txtPhone = null;
    target.videoview = null;

    // Removing the listener drops the anonymous handler's reference to the target.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
