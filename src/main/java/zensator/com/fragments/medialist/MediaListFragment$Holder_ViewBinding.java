/*
 * Connects MediaListFragment.Holder to the views of one row. The constructor fills its five view
 * fields from the row view, and unbind clears them again.
 */
package zensator.com.fragments.medialist;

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
 * Binds one row of view_point_row for MediaListFragment.Holder (written by hand in the generated
 * form).
 */
public class MediaListFragment$Holder_ViewBinding implements Unbinder {
  private MediaListFragment.Holder target;

  @UiThread
  public MediaListFragment$Holder_ViewBinding(MediaListFragment.Holder target, View source) {
    this.target = target;

    // Each lookup requires the id to exist with the given view type, and otherwise throws an
    // IllegalStateException naming the field.
    target.linearLayout1 = Utils.findRequiredViewAsType(source, R.id.linearLayout1, "field 'linearLayout1'", LinearLayout.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'image2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaListFragment.Holder target = this.target;
    // A second unbind throws instead of passing silently; target is cleared before the fields, so
    // this binding cannot be reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayout1 = null;
    target.text1 = null;
    target.text2 = null;
    target.image1 = null;
    target.image2 = null;
  }
}
