/*
 * Connects MainActivity's tab strip, pager and image view to its fields by resource id, and fails
 * if any view is missing or of the wrong class. unbind nulls the three fields and throws if it is
 * called a second time. The one-argument constructor searches the window's decor view, so the
 * activity's content view must already be set.
 */
package com.example.admin.colorphone.screens.MainScreen;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.admin.colorphone.ui.CutomViewpager;
import com.zalrelin.fantasywallpaper.R;
import com.google.android.material.tabs.TabLayout;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPage = Utils.findRequiredViewAsType(source, R.id.viewPage, "field 'viewPage'", CutomViewpager.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Clears the target before nulling the fields; a later unbind finds null and throws.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPage = null;
    target.imageView = null;
  }
}
