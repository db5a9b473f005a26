/*
 * Binds the ask fragment's six views by id from its inflated layout and nulls them all on unbind.
 * Each lookup throws if its view is missing or has another type.
 */
package zensator.com.fragments.ask;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zensator.com.R;
import zensator.com.additional.customViews.LineEditText;

public class AskFragment_ViewBinding implements Unbinder {
  private AskFragment target;

  @UiThread
  public AskFragment_ViewBinding(AskFragment target, View source) {
    // The fragment reference is kept only so that unbind can later reach the same fields.
    this.target = target;

    target.background_icon = Utils.findRequiredViewAsType(source, R.id.background_icon, "field 'background_icon'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", LineEditText.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", LineEditText.class);
    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
    target.label2 = Utils.findRequiredViewAsType(source, R.id.label2, "field 'label2'", TextView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AskFragment target = this.target;
    // Target is cleared before the fields, so a second unbind throws instead of running again. No
    // super unbind is called, because this binding implements Unbinder directly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.background_icon = null;
    target.text = null;
    target.text2 = null;
    target.label = null;
    target.label2 = null;
    target.button = null;
  }
}
