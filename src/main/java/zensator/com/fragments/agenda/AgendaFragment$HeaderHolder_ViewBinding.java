/*
 * Binds the day-header row's frame, icon, title and two line views into an
 * AgendaFragment.HeaderHolder. Construction and unbind run in mirrored order: the parent binding
 * goes first on the way in and last on the way out.
 */
package zensator.com.fragments.agenda;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import zensator.com.R;

public class AgendaFragment$HeaderHolder_ViewBinding extends AgendaFragment$MyParentObjectViewHolder_ViewBinding {
  private AgendaFragment.HeaderHolder target;

  @UiThread
  public AgendaFragment$HeaderHolder_ViewBinding(AgendaFragment.HeaderHolder target, View source) {
    super(target, source);

    this.target = target;

    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
    // view1 and view2 are plain View lookups, so a view of any class with these ids is accepted.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
  }

  @Override
  public void unbind() {
    AgendaFragment.HeaderHolder target = this.target;
    // A repeated unbind throws here instead of clearing the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
    target.image1 = null;
    target.view1 = null;
    target.view2 = null;
    target.text1 = null;

    super.unbind();
  }
}
