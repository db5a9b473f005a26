/*
 * Binds the share button views of NotesListFragment after the base binding has set up its own
 * views. Unbinding runs in reverse order: this class clears its fields first, then the base class
 * clears its own through super.unbind.
 */
package zensator.com.fragments.notelist;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import zensator.com.R;
import zensator.com.additional.base.BaseFragment_ViewBinding;

public class NotesListFragment_ViewBinding extends BaseFragment_ViewBinding {
  private NotesListFragment target;

  @UiThread
  public NotesListFragment_ViewBinding(NotesListFragment target, View source) {
    // The base binding runs first, before the share views are looked up.
    super(target, source);

    this.target = target;

    target.shareContainer = Utils.findRequiredViewAsType(source, R.id.share_container, "field 'shareContainer'", RelativeLayout.class);
    target.share_image = Utils.findRequiredViewAsType(source, R.id.share_image, "field 'share_image'", ImageView.class);
    target.share_text = Utils.findRequiredViewAsType(source, R.id.share_text, "field 'share_text'", TextView.class);
  }

  @Override
  public void unbind() {
    NotesListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareContainer = null;
    target.share_image = null;
    target.share_text = null;

    // Called last, after this class's own fields are set to null.
    super.unbind();
  }
}
