/*
 * Fills the five view fields of a NetworkingHolder row from its item view and empties them again
 * in unbind. The constructor must run before the holder touches any of these fields. Unbind may
 * run only once.
 */
package zensator.com.fragments.menu;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zensator.com.R;

/**
 * Written by hand in the form ButterKnife generates: the views of a MenuFragment.NetworkingHolder row.
 */
public class MenuFragment$NetworkingHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by the first unbind, so null here means the bindings are
   * already gone.
   */
  private MenuFragment.NetworkingHolder target;

  @UiThread
  public MenuFragment$NetworkingHolder_ViewBinding(MenuFragment.NetworkingHolder target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id or the view is of another type. A
    // layout that drops or retypes a view fails here when the row is built, not later in use.
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
    target.editText1 = Utils.findRequiredViewAsType(source, R.id.editText1, "field 'editText1'", EditText.class);
    target.editText2 = Utils.findRequiredViewAsType(source, R.id.editText2, "field 'editText2'", EditText.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuFragment.NetworkingHolder target = this.target;
    // The field is copied and cleared before the views are, so a second call stops at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text1 = null;
    target.image1 = null;
    target.editText1 = null;
    target.editText2 = null;
    target.frameLayout = null;
  }
}
