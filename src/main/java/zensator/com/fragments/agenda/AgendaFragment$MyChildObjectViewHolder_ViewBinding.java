/*
 * Binds the one view that child rows share, the optional progress bar, into an
 * AgendaFragment.MyChildObjectViewHolder. Subclass bindings call this constructor first and this
 * unbind last.
 */
package zensator.com.fragments.agenda;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zensator.com.R;

public class AgendaFragment$MyChildObjectViewHolder_ViewBinding implements Unbinder {
  private AgendaFragment.MyChildObjectViewHolder target;

  @UiThread
  public AgendaFragment$MyChildObjectViewHolder_ViewBinding(
      AgendaFragment.MyChildObjectViewHolder target, View source) {
    this.target = target;

    // This lookup is optional: when the row layout has no such id, progressView stays null instead
    // of throwing. The holder's field is marked @Nullable to allow this.
    target.progressView = Utils.findOptionalViewAsType(source, R.id.progressView, "field 'progressView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgendaFragment.MyChildObjectViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressView = null;
  }
}
