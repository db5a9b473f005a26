/*
 * Binds EventsActivity's RecyclerView when constructed and clears that field again in unbind. The
 * lookup throws if the view is missing, so the binding must be created after the activity's
 * content view is set. A binding can be unbound only once.
 */
package zensator.com.activities.events;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zensator.com.R;

/**
 * Written by hand in the form ButterKnife generates: binds the event list of EventsActivity.
 */
public class EventsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. Setting it to null there marks the binding as used up.
   */
  private EventsActivity target;

  @UiThread
  public EventsActivity_ViewBinding(EventsActivity target) {
    // The decor view is the root of the whole window, so the search covers the content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EventsActivity_ViewBinding(EventsActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventsActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
