/*
 * Binds the frame, three icons and the title text of an event's top row into an
 * AgendaFragment.EventHolder, after the superclass has bound the optional progress bar. unbind
 * throws if called twice, nulls these fields, then lets the superclass clear the progress bar, in
 * the reverse of the constructor's order.
 */
package zensator.com.fragments.agenda;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import zensator.com.R;

public class AgendaFragment$EventHolder_ViewBinding extends AgendaFragment$MyParentObjectViewHolder_ViewBinding {
  private AgendaFragment.EventHolder target;

  @UiThread
  public AgendaFragment$EventHolder_ViewBinding(AgendaFragment.EventHolder target, View source) {
    super(target, source);

    this.target = target;

    // Every id here is required. A row layout lacking one fails at construction with
    // IllegalStateException rather than leaving a null field behind.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'image2'", ImageView.class);
    target.image3 = Utils.findRequiredViewAsType(source, R.id.image3, "field 'image3'", ImageView.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
  }

  @Override
  public void unbind() {
    AgendaFragment.EventHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
    target.image1 = null;
    target.image2 = null;
    target.image3 = null;
    target.text1 = null;

    super.unbind();
  }
}
