/*
 * Copies the six views of one guest row into a GuestsFragment.GuestHolder, and unbind clears them
 * again. The lookups and the nulling name the same fields and must stay in step when a field is
 * added or removed.
 */
package zensator.com.fragments.guests;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zensator.com.R;

public class GuestsFragment$GuestHolder_ViewBinding implements Unbinder {
  private GuestsFragment.GuestHolder target;

  @UiThread
  public GuestsFragment$GuestHolder_ViewBinding(GuestsFragment.GuestHolder target, View source) {
    this.target = target;

    // Each lookup throws, with the field name in its message, when the id is missing from the row
    // or its view is of another class.
    target.linearLayout1 = Utils.findRequiredViewAsType(source, R.id.linearLayout1, "field 'linearLayout1'", LinearLayout.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
    target.text3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'text3'", TextView.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'image2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuestsFragment.GuestHolder target = this.target;
    // A second unbind reaches this throw because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayout1 = null;
    target.text1 = null;
    target.text2 = null;
    target.text3 = null;
    target.image1 = null;
    target.image2 = null;
  }
}
