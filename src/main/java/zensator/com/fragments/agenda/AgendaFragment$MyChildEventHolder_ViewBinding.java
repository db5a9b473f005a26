/*
 * Binds the views of the event-detail child row into an AgendaFragment.MyChildEventHolder: a
 * frame, three icons, one text and two line views. The child-row superclass binds the optional
 * progress bar before these lookups run. unbind clears these seven fields before delegating back
 * to it.
 */
package zensator.com.fragments.agenda;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import zensator.com.R;

public class AgendaFragment$MyChildEventHolder_ViewBinding extends AgendaFragment$MyChildObjectViewHolder_ViewBinding {
  private AgendaFragment.MyChildEventHolder target;

  @UiThread
  public AgendaFragment$MyChildEventHolder_ViewBinding(AgendaFragment.MyChildEventHolder target,
      View source) {
    super(target, source);

    this.target = target;

    // A missing id, or a view of the wrong class, throws IllegalStateException here, so the row
    // layout must match these field types.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'image2'", ImageView.class);
    target.image3 = Utils.findRequiredViewAsType(source, R.id.image3, "field 'image3'", ImageView.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
  }

  @Override
  public void unbind() {
    AgendaFragment.MyChildEventHolder target = this.target;
    // Throws if unbind runs twice on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
    target.image1 = null;
    target.image2 = null;
    target.image3 = null;
    target.text1 = null;
    target.view1 = null;
    target.view2 = null;

    super.unbind();
  }
}
