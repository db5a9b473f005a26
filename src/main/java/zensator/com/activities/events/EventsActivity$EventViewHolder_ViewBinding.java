/*
 * Fills a RecyclerView item holder's three view fields from a row view and later clears them. The
 * constructor must run first; unbind then nulls the fields once, letting the holder release its
 * views.
 */
package zensator.com.activities.events;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zensator.com.R;

public class EventsActivity$EventViewHolder_ViewBinding implements Unbinder {
  private EventsActivity.EventViewHolder target;

  @UiThread
  public EventsActivity$EventViewHolder_ViewBinding(EventsActivity.EventViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row view or the view found is not the
    // requested class.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventsActivity.EventViewHolder target = this.target;
    // A second unbind call finds target already null and throws, so unbinding happens at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.image = null;
    target.text = null;
  }
}
