/*
 * Generated ButterKnife binding for MapPointHolder, which wires a layout, three images and two
 * text views from the inflated row into the holder. The binding keeps a reference to the holder so
 * that `unbind` can null the same six fields later. The constructor must run on the UI thread with
 * a `source` view that contains every id, or the lookup throws.
 */
package zensator.com.fragments.exhibitors;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zensator.com.R;

public class ExpandableExhibitorsFragment$MapPointHolder_ViewBinding implements Unbinder {
  /**
   * Set once by the constructor and reset to null by `unbind`; null means the fields have been
   * released.
   */
  private ExpandableExhibitorsFragment.MapPointHolder target;

  @UiThread
  public ExpandableExhibitorsFragment$MapPointHolder_ViewBinding(ExpandableExhibitorsFragment.MapPointHolder target,
      View source) {
    this.target = target;

    // The required lookups throw an IllegalStateException naming the field when an id is missing
    // or the view type does not match, so the layout and the holder's fields must stay in step.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'image2'", ImageView.class);
    target.image3 = Utils.findRequiredViewAsType(source, R.id.image3, "field 'image3'", ImageView.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpandableExhibitorsFragment.MapPointHolder target = this.target;
    // Guards against a double `unbind`, which would otherwise clear fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayout = null;
    target.image1 = null;
    target.image2 = null;
    target.image3 = null;
    target.text1 = null;
    target.text2 = null;
  }
}
