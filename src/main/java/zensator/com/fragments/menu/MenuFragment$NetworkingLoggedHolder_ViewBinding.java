/*
 * Fills the seven view fields of a NetworkingLoggedHolder row from its item view. There are three
 * texts, two images, a frame and a linear layout, and unbind sets them back to null. The
 * constructor must run before the holder uses any field. After unbind the holder keeps no
 * reference to the row's views, and a second unbind throws.
 */
package zensator.com.fragments.menu;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zensator.com.R;

/**
 * Written by hand in the form ButterKnife generates: the views of a MenuFragment.NetworkingLoggedHolder row.
 */
public class MenuFragment$NetworkingLoggedHolder_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private MenuFragment.NetworkingLoggedHolder target;

  @UiThread
  public MenuFragment$NetworkingLoggedHolder_ViewBinding(MenuFragment.NetworkingLoggedHolder target, View source) {
    this.target = target;

    // The quoted field name is used only in the exception message. The lookup throws when the id
    // is missing from source or its view is not of the given class.
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
    target.text3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'text3'", TextView.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'image2'", ImageView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is taken into a local first, so the field can be cleared before the holder's
    // views are. A repeated call then finds null and throws.
    MenuFragment.NetworkingLoggedHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same seven fields the constructor set. A field added there must also be cleared
    // here, or the holder keeps that view after unbind.
    target.text1 = null;
    target.text2 = null;
    target.text3 = null;
    target.image1 = null;
    target.image2 = null;
    target.frameLayout = null;
    target.linearLayout = null;
  }
}
