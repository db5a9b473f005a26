/*
 * Fills the four view fields of a NotesListFragment.NoteHolder from its row view and sets them to
 * null on unbind. NoteHolder.bind uses these fields to show the note's title and image and to set
 * the row's click handler, so binding must happen before bind is called.
 */
package zensator.com.fragments.notelist;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zensator.com.R;

public class NotesListFragment$NoteHolder_ViewBinding implements Unbinder {
  private NotesListFragment.NoteHolder target;

  @UiThread
  public NotesListFragment$NoteHolder_ViewBinding(NotesListFragment.NoteHolder target, View source) {
    this.target = target;

    // linearLayout1 is the row whose click opens NoteFragment with the note's bundle.
    target.linearLayout1 = Utils.findRequiredViewAsType(source, R.id.linearLayout1, "field 'linearLayout1'", LinearLayout.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'image2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotesListFragment.NoteHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind fails the check above.
    this.target = null;

    target.linearLayout1 = null;
    target.text1 = null;
    target.image1 = null;
    target.image2 = null;
  }
}
