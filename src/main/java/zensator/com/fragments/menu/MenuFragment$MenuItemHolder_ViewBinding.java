/*
 * Binds five views of a MenuFragment.MenuItemHolder row: two layouts, two texts and an image. The
 * constructor finds them in the row view by id, and unbind nulls them.
 */
package zensator.com.fragments.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zensator.com.R;

/**
 * Written by hand in the form ButterKnife generates: the views of a MenuFragment.MenuItemHolder row.
 */
public class MenuFragment$MenuItemHolder_ViewBinding implements Unbinder {
  private MenuFragment.MenuItemHolder target;

  @UiThread
  public MenuFragment$MenuItemHolder_ViewBinding(MenuFragment.MenuItemHolder target, View source) {
    this.target = target;

    // Each lookup requires the id to exist and the view to be of the named class; otherwise it
    // throws with the field's name.
    target.linearLayout1 = Utils.findRequiredViewAsType(source, R.id.linearLayout1, "field 'linearLayout1'", LinearLayout.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
    target.linearLayout2 = Utils.findRequiredViewAsType(source, R.id.linearLayout2, "field 'linearLayout2'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuFragment.MenuItemHolder target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayout1 = null;
    target.text2 = null;
    target.text1 = null;
    target.image1 = null;
    target.linearLayout2 = null;
  }
}
