/*
 * Wires the four views of the empty-state agenda row into an AgendaFragment.EmptyHolder and clears
 * them again. The constructor first lets the parent-row binding attach the optional progress bar,
 * then looks up the button, the icon and two texts. unbind reverses this: it clears its own fields
 * first and the parent's last.
 */
package zensator.com.fragments.agenda;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import zensator.com.R;

public class AgendaFragment$EmptyHolder_ViewBinding extends AgendaFragment$MyParentObjectViewHolder_ViewBinding {
  private AgendaFragment.EmptyHolder target;

  @UiThread
  public AgendaFragment$EmptyHolder_ViewBinding(AgendaFragment.EmptyHolder target, View source) {
    super(target, source);

    this.target = target;

    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
  }

  @Override
  public void unbind() {
    AgendaFragment.EmptyHolder target = this.target;
    // A second unbind on the same binding throws here, because the first call already dropped the
    // target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button = null;
    target.image1 = null;
    target.text1 = null;
    target.text2 = null;

    super.unbind();
  }
}
