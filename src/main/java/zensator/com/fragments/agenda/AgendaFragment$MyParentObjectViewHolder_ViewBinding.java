/*
 * Binds the optional progress bar shared by the parent rows into an
 * AgendaFragment.MyParentObjectViewHolder. Each parent-row binding calls this constructor first
 * and this unbind last.
 */
package zensator.com.fragments.agenda;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zensator.com.R;

public class AgendaFragment$MyParentObjectViewHolder_ViewBinding implements Unbinder {
  private AgendaFragment.MyParentObjectViewHolder target;

  @UiThread
  public AgendaFragment$MyParentObjectViewHolder_ViewBinding(
      AgendaFragment.MyParentObjectViewHolder target, View source) {
    this.target = target;

    // When the row layout lacks this id, the field is left null instead of throwing.
    target.progressView = Utils.findOptionalViewAsType(source, R.id.progressView, "field 'progressView'", LinearLayout.class);
  }

  /**
   * Subclass overrides of unbind are expected to call this, because it is where the progress bar
   * reference gets cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    AgendaFragment.MyParentObjectViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressView = null;
  }
}
