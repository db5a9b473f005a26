/*
 * Binds ten views of a MenuFragment.MenuChildHolder row. The constructor fills the holder's text,
 * image, layout and plain view fields from the row view, and unbind drops target and nulls each
 * field. Every lookup is required, so a row layout missing any of these ids fails when this
 * binding is built.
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
 * Written by hand in the form ButterKnife generates: the views of a MenuFragment.MenuChildHolder row.
 */
public class MenuFragment$MenuChildHolder_ViewBinding implements Unbinder {
  private MenuFragment.MenuChildHolder target;

  @UiThread
  public MenuFragment$MenuChildHolder_ViewBinding(MenuFragment.MenuChildHolder target, View source) {
    this.target = target;

    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
    // view1 and view2 are found as plain View, so any view type with that id is accepted; the
    // others must match their declared class.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.linearLayout2 = Utils.findRequiredViewAsType(source, R.id.linearLayout2, "field 'linearLayout2'", LinearLayout.class);
    target.text3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'text3'", TextView.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'image2'", ImageView.class);
    target.linearLayout1 = Utils.findRequiredViewAsType(source, R.id.linearLayout1, "field 'linearLayout1'", LinearLayout.class);
    target.text4 = Utils.findRequiredViewAsType(source, R.id.text4, "field 'text4'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuFragment.MenuChildHolder target = this.target;
    // Calling unbind after the bindings are cleared throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text1 = null;
    target.image1 = null;
    target.view1 = null;
    target.text2 = null;
    target.view2 = null;
    target.linearLayout2 = null;
    target.text3 = null;
    target.image2 = null;
    target.linearLayout1 = null;
    target.text4 = null;
  }
}
