/*
 * Attaches the views of an event's progress row to an AgendaFragment.EventBottomHolder and
 * detaches them on unbind. The superclass constructor runs first and binds the optional progress
 * bar. This class then binds the frame, the tinted LinearLayoutCompat, six texts and two plain
 * views.
 */
package zensator.com.fragments.agenda;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.internal.Utils;

import zensator.com.R;

public class AgendaFragment$EventBottomHolder_ViewBinding extends AgendaFragment$MyParentObjectViewHolder_ViewBinding {
  private AgendaFragment.EventBottomHolder target;

  @UiThread
  public AgendaFragment$EventBottomHolder_ViewBinding(AgendaFragment.EventBottomHolder target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws IllegalStateException when the id is missing from the inflated
    // row, so the row layout must hold every one of these ids. The typed variant also checks the
    // view's class.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    target.linearLayoutCompat = Utils.findRequiredViewAsType(source, R.id.linearLayoutCompat, "field 'linearLayoutCompat'", LinearLayoutCompat.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
    target.text3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'text3'", TextView.class);
    target.text4 = Utils.findRequiredViewAsType(source, R.id.text4, "field 'text4'", TextView.class);
    target.text5 = Utils.findRequiredViewAsType(source, R.id.text5, "field 'text5'", TextView.class);
    target.text6 = Utils.findRequiredViewAsType(source, R.id.text6, "field 'text6'", TextView.class);
    // The two line views are bound as plain View, so no class check applies to them.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
  }

  @Override
  public void unbind() {
    AgendaFragment.EventBottomHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes a repeated call fail before any field is touched.
    this.target = null;

    target.frameLayout = null;
    target.linearLayoutCompat = null;
    target.text1 = null;
    target.text2 = null;
    target.text3 = null;
    target.text4 = null;
    target.text5 = null;
    target.text6 = null;
    target.view1 = null;
    target.view2 = null;

    super.unbind();
  }
}
