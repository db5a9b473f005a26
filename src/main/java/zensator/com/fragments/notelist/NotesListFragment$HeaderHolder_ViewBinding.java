/*
 * Fills the view fields of a NotesListFragment.HeaderHolder from its row view and sets them to
 * null on unbind. HeaderHolder.bind reads these fields to colour the header and set its title and
 * image, so they must be bound before bind runs.
 */
package zensator.com.fragments.notelist;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zensator.com.R;

public class NotesListFragment$HeaderHolder_ViewBinding implements Unbinder {
  private NotesListFragment.HeaderHolder target;

  @UiThread
  public NotesListFragment$HeaderHolder_ViewBinding(NotesListFragment.HeaderHolder target, View source) {
    this.target = target;

    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
    // view1 and view2 are plain View dividers, so only their presence is checked, not their class.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotesListFragment.HeaderHolder target = this.target;
    // The first unbind sets target to null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
    target.image1 = null;
    target.view1 = null;
    target.view2 = null;
    target.text1 = null;
  }
}
