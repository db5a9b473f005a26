/*
 * Binds MenuFragment.BreakHolder to its one view. The constructor looks up the required
 * LinearLayout in the row, and unbind clears it. The lookup throws if the id is missing or the
 * view is not a LinearLayout.
 */
package zensator.com.fragments.menu;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zensator.com.R;

/**
 * Written by hand in the form ButterKnife generates: the views of a MenuFragment.BreakHolder row.
 */
public class MenuFragment$BreakHolder_ViewBinding implements Unbinder {
  private MenuFragment.BreakHolder target;

  @UiThread
  public MenuFragment$BreakHolder_ViewBinding(MenuFragment.BreakHolder target, View source) {
    this.target = target;

    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuFragment.BreakHolder target = this.target;
    // Unbinding twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayout = null;
  }
}
