/*
 * Binds MenuFragment.HeaderHolder's single image. The constructor finds the required ImageView,
 * and unbind clears target and then the field so the holder lets go of the view.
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
 * Written by hand in the form ButterKnife generates: the views of a MenuFragment.HeaderHolder row.
 */
public class MenuFragment$HeaderHolder_ViewBinding implements Unbinder {
  private MenuFragment.HeaderHolder target;

  @UiThread
  public MenuFragment$HeaderHolder_ViewBinding(MenuFragment.HeaderHolder target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuFragment.HeaderHolder target = this.target;
    // Only the first unbind succeeds; any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
  }
}
