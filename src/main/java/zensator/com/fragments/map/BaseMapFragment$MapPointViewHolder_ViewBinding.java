/*
 * Puts the six views of a map point row, including its logo image and two text lines, into a
 * MapPointViewHolder, and later clears them. Views are found by id under the source view and
 * stored in the holder's fields. unbind clears its own reference to the holder before nulling
 * those fields, so a repeated unbind throws IllegalStateException.
 */
package zensator.com.fragments.map;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zensator.com.R;

public class BaseMapFragment$MapPointViewHolder_ViewBinding implements Unbinder {
  private BaseMapFragment.MapPointViewHolder target;

  @UiThread
  public BaseMapFragment$MapPointViewHolder_ViewBinding(BaseMapFragment.MapPointViewHolder target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    // A missing id or a view of the wrong class makes this lookup throw, and the message names the
    // field.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseMapFragment.MapPointViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.view1 = null;
    target.view2 = null;
    target.image = null;
    target.text = null;
    target.text2 = null;
  }
}
