/*
 * Looks up each view of NoteFragment's layout by id in the given root view, stores it in the
 * matching fragment field, and sets those fields back to null on unbind. The constructor must run
 * after the layout is inflated, as NoteFragment.onCreateView does through ButterKnife.bind. Every
 * lookup is required, so a missing id or a view of another class throws.
 */
package zensator.com.fragments.note;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import zensator.com.R;
import zensator.com.additional.customViews.ExtendedViewPager;

public class NoteFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only between construction and unbind; null means the bindings were already
   * cleared.
   */
  private NoteFragment target;

  @UiThread
  public NoteFragment_ViewBinding(NoteFragment target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the id is missing or the view has
    // another class.
    target.slidingUpPanelLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'slidingUpPanelLayout'", SlidingUpPanelLayout.class);
    target.dragView = Utils.findRequiredViewAsType(source, R.id.dragView, "field 'dragView'", LinearLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ExtendedViewPager.class);
    target.noteContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'noteContainer'", LinearLayout.class);
    target.headerText = Utils.findRequiredViewAsType(source, R.id.header_text, "field 'headerText'", TextView.class);
    target.dataContainer = Utils.findRequiredViewAsType(source, R.id.dataContainer, "field 'dataContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slidingUpPanelLayout = null;
    target.dragView = null;
    target.mViewPager = null;
    target.noteContainer = null;
    target.headerText = null;
    target.dataContainer = null;
  }
}
