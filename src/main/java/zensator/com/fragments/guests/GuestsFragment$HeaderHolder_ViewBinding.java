/*
 * Copies the five views of a group header row into a GuestsFragment.HeaderHolder, and unbind
 * clears them; unbind works once per binding.
 */
package zensator.com.fragments.guests;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zensator.com.R;

public class GuestsFragment$HeaderHolder_ViewBinding implements Unbinder {
  private GuestsFragment.HeaderHolder target;

  @UiThread
  public GuestsFragment$HeaderHolder_ViewBinding(GuestsFragment.HeaderHolder target, View source) {
    this.target = target;

    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
    // view1 and view2 are plain View fields, so findRequiredView does no cast and only requires
    // the id to exist.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuestsFragment.HeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call hit the exception above.
    this.target = null;

    target.frameLayout = null;
    target.image1 = null;
    target.view1 = null;
    target.view2 = null;
    target.text1 = null;
  }
}
