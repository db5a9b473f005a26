/*
 * Puts the views of a map category row into a MapCategoryViewHolder and later clears them. The
 * constructor finds each required view by id under the source view and stores it in the holder's
 * fields. unbind drops its own reference to the holder first and then nulls those fields, so a
 * second call throws IllegalStateException.
 */
package zensator.com.fragments.map;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zensator.com.R;

public class BaseMapFragment$MapCategoryViewHolder_ViewBinding implements Unbinder {
  private BaseMapFragment.MapCategoryViewHolder target;

  @UiThread
  public BaseMapFragment$MapCategoryViewHolder_ViewBinding(BaseMapFragment.MapCategoryViewHolder target,
      View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is missing or the view has a different
    // type, and the quoted field name appears in that error.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", AppCompatCheckBox.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseMapFragment.MapCategoryViewHolder target = this.target;
    // The target reference doubles as the bound flag, so unbinding twice fails here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.view1 = null;
    target.view2 = null;
    target.checkBox = null;
    target.text = null;
  }
}
