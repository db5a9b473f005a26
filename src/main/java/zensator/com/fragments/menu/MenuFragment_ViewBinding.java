/*
 * Looks up the container FrameLayout of a MenuFragment after the base binding has run, and nulls
 * it on unbind.
 */
package zensator.com.fragments.menu;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import zensator.com.R;
import zensator.com.additional.base.BaseFragment_ViewBinding;

public class MenuFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MenuFragment target;

  @UiThread
  public MenuFragment_ViewBinding(MenuFragment target, View source) {
    super(target, source);

    this.target = target;

    // Fails with an exception naming the field if the layout lacks this id or the view is not a
    // FrameLayout.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MenuFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;

    super.unbind();
  }
}
