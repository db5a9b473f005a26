/*
 * Generated ButterKnife binding that fills the view fields of a MapCategoryHolder from its
 * inflated row and clears them again. The constructor looks up each view by id in `source` and
 * assigns it to the holder. `unbind` sets the holder's fields back to null and can run only once
 * per binding.
 */
package zensator.com.fragments.exhibitors;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zensator.com.R;

/**
 * Holds the bound holder until `unbind`; a null value marks the bindings as already cleared.
 */
public class ExpandableExhibitorsFragment$MapCategoryHolder_ViewBinding implements Unbinder {
  private ExpandableExhibitorsFragment.MapCategoryHolder target;

  @UiThread
  public ExpandableExhibitorsFragment$MapCategoryHolder_ViewBinding(ExpandableExhibitorsFragment.MapCategoryHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an IllegalStateException, naming the field, if the layout lacks the
    // id or the view has another type.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpandableExhibitorsFragment.MapCategoryHolder target = this.target;
    // A second call to `unbind` throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later call sees null and
    // fails.
    this.target = null;

    target.frameLayout = null;
    target.image1 = null;
    target.view1 = null;
    target.view2 = null;
    target.text1 = null;
  }
}
