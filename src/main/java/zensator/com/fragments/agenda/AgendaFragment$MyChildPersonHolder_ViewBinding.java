/*
 * Binds the person child row's frame, four icons, three texts and divider into an
 * AgendaFragment.MyChildPersonHolder. The child-row superclass binds the optional progress bar
 * first. unbind clears this class's nine fields, then calls super.unbind so that the progress bar
 * reference is dropped as well.
 */
package zensator.com.fragments.agenda;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import zensator.com.R;

public class AgendaFragment$MyChildPersonHolder_ViewBinding extends AgendaFragment$MyChildObjectViewHolder_ViewBinding {
  private AgendaFragment.MyChildPersonHolder target;

  @UiThread
  public AgendaFragment$MyChildPersonHolder_ViewBinding(AgendaFragment.MyChildPersonHolder target,
      View source) {
    super(target, source);

    this.target = target;

    // These required lookups throw IllegalStateException on a missing id or a mismatched view
    // class. Holder creation therefore fails at once if the inflated person layout stops matching
    // these fields.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'image2'", ImageView.class);
    target.image3 = Utils.findRequiredViewAsType(source, R.id.image3, "field 'image3'", ImageView.class);
    target.image4 = Utils.findRequiredViewAsType(source, R.id.image4, "field 'image4'", ImageView.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
    target.text3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'text3'", TextView.class);
    // view1 is a plain View and is bound without a class check.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
  }

  @Override
  public void unbind() {
    AgendaFragment.MyChildPersonHolder target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
    target.image1 = null;
    target.image2 = null;
    target.image3 = null;
    target.image4 = null;
    target.text1 = null;
    target.text2 = null;
    target.text3 = null;
    target.view1 = null;

    super.unbind();
  }
}
