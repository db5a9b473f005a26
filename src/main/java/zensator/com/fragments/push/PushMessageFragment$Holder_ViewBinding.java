/*
 * Binds the six views of one push-message row to a PushMessageFragment.Holder and clears them
 * again in unbind. No listeners are attached here, because the holder sets its own click handlers
 * each time it binds a message. A missing id or a mismatched type in the row layout makes the
 * constructor throw.
 */
package zensator.com.fragments.push;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zensator.com.R;

public class PushMessageFragment$Holder_ViewBinding implements Unbinder {
  private PushMessageFragment.Holder target;

  @UiThread
  public PushMessageFragment$Holder_ViewBinding(PushMessageFragment.Holder target, View source) {
    this.target = target;

    target.relativeLayout1 = Utils.findRequiredViewAsType(source, R.id.relativeLayout1, "field 'relativeLayout1'", RelativeLayout.class);
    target.relativeLayout2 = Utils.findRequiredViewAsType(source, R.id.relativeLayout2, "field 'relativeLayout2'", RelativeLayout.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
    // view1 is kept as a plain View, so no cast or type check is made.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PushMessageFragment.Holder target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeLayout1 = null;
    target.relativeLayout2 = null;
    target.text1 = null;
    target.text2 = null;
    target.image1 = null;
    target.view1 = null;
  }
}
