/*
 * Extends the base fragment binding. The super constructor binds the shared views first; this
 * class then binds the container and the delete-all button and forwards debounced clicks to
 * deleteAllMessagesButton. unbind clears this class's own fields and listener before handing over
 * to the base, and throws if called twice.
 */
package zensator.com.fragments.push;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zensator.com.R;
import zensator.com.additional.base.BaseFragment_ViewBinding;

public class PushMessageFragment_ViewBinding extends BaseFragment_ViewBinding {
  private PushMessageFragment target;

  private View view7f09009b;

  @UiThread
  public PushMessageFragment_ViewBinding(final PushMessageFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.deleteAllMessagesButton, "field 'deleteAllMessagesButton' and method 'deleteAllMessagesButton'");
    target.deleteAllMessagesButton = Utils.castView(view, R.id.deleteAllMessagesButton, "field 'deleteAllMessagesButton'", Button.class);
    view7f09009b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteAllMessagesButton();
      }
    });
  }

  @Override
  public void unbind() {
    PushMessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.deleteAllMessagesButton = null;

    view7f09009b.setOnClickListener(null);
    view7f09009b = null;

    // Called last, so the base clears its bindings only after this class has released its own
    // views.
    super.unbind();
  }
}
