/*
 * Copies the seven views of a person-info child row into a GuestsFragment.PersonInfoViewHoder, and
 * unbind nulls them again. The constructor stores the holder first, and unbind takes it back out
 * and throws when it is already gone. As a result, each binding can be undone exactly once.
 */
package zensator.com.fragments.guests;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zensator.com.R;

public class GuestsFragment$PersonInfoViewHoder_ViewBinding implements Unbinder {
  private GuestsFragment.PersonInfoViewHoder target;

  @UiThread
  public GuestsFragment$PersonInfoViewHoder_ViewBinding(GuestsFragment.PersonInfoViewHoder target,
      View source) {
    this.target = target;

    // Typed lookups cast the found view and throw when the id is missing or the view has another
    // class. The two plain lookups below only check that the id exists.
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'image2'", ImageView.class);
    target.image3 = Utils.findRequiredViewAsType(source, R.id.image3, "field 'image3'", ImageView.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GuestsFragment.PersonInfoViewHoder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeLayout = null;
    target.image1 = null;
    target.image2 = null;
    target.image3 = null;
    target.text1 = null;
    target.view1 = null;
    target.view2 = null;
  }
}
