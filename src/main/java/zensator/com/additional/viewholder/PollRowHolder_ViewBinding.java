/*
 * ButterKnife binding for PollRowHolder: the constructor looks up each annotated id in the source
 * view and assigns the view to the matching public field of the holder, and unbind later clears
 * those fields. findRequiredViewAsType and findRequiredView throw when an id is absent or the view
 * has an unexpected type, and the quoted field names appear in that error. The binding keeps the
 * holder as target until unbind is called.
 */
package zensator.com.additional.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import zensator.com.R;

public class PollRowHolder_ViewBinding implements Unbinder {
  private PollRowHolder target;

  @UiThread
  public PollRowHolder_ViewBinding(PollRowHolder target, View source) {
    this.target = target;

    target.required = Utils.findRequiredViewAsType(source, R.id.required, "field 'required'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", MaterialRatingBar.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", AppCompatEditText.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PollRowHolder target = this.target;
    // unbind may run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the holder's references to the row's views.
    target.required = null;
    target.title = null;
    target.ratingBar = null;
    target.editText = null;
    target.line = null;
  }
}
