/*
 * Binds the three footer images of MenuFragment.FooterHolder. The constructor finds each required
 * ImageView in the row view, and unbind nulls them after clearing target.
 */
package zensator.com.fragments.menu;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zensator.com.R;

/**
 * Written by hand in the form ButterKnife generates: the views of a MenuFragment.FooterHolder row.
 */
public class MenuFragment$FooterHolder_ViewBinding implements Unbinder {
  private MenuFragment.FooterHolder target;

  @UiThread
  public MenuFragment$FooterHolder_ViewBinding(MenuFragment.FooterHolder target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the field if the id is absent or the view
    // is not an ImageView.
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'image2'", ImageView.class);
    target.image3 = Utils.findRequiredViewAsType(source, R.id.image3, "field 'image3'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuFragment.FooterHolder target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image1 = null;
    target.image2 = null;
    target.image3 = null;
  }
}
