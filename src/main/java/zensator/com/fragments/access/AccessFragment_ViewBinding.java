/*
 * ButterKnife binding for AccessFragment. The constructor finds each view by id in the inflated
 * source and assigns it to the fragment's fields. A missing view or one of the wrong type makes
 * the lookup throw, so the layout must contain every id. Grouped ids are collected into lists in
 * the listed order, skipping nulls. unbind clears every field and may run only once per binding.
 */
package zensator.com.fragments.access;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.lujun.androidtagview.TagContainerLayout;

import org.osmdroid.views.MapView;

import zensator.com.R;

public class AccessFragment_ViewBinding implements Unbinder {
  private AccessFragment target;

  @UiThread
  public AccessFragment_ViewBinding(AccessFragment target, View source) {
    this.target = target;

    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    // The order busesTags, tramsTags, subwayTags must match the indices AccessFragment uses.
    target.tagContainerLayouts = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.busesTags, "field 'tagContainerLayouts'", TagContainerLayout.class),
        Utils.findRequiredViewAsType(source, R.id.tramsTags, "field 'tagContainerLayouts'", TagContainerLayout.class),
        Utils.findRequiredViewAsType(source, R.id.subwayTags, "field 'tagContainerLayouts'", TagContainerLayout.class));
    target.markBcgViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.mark_bcg, "field 'markBcgViews'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.mark_bcg_2, "field 'markBcgViews'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.mark_bcg_3, "field 'markBcgViews'", ImageView.class));
    target.markViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.mark, "field 'markViews'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.mark_2, "field 'markViews'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.mark_3, "field 'markViews'", ImageView.class));
    // These are stored as plain View with no cast, because only their background is set.
    target.lineViews = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.lineView, "field 'lineViews'"),
        Utils.findRequiredView(source, R.id.lineView2, "field 'lineViews'"),
        Utils.findRequiredView(source, R.id.lineView3, "field 'lineViews'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    AccessFragment target = this.target;
    // A second unbind call fails here because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so that a repeated call is detected by the check above.
    this.target = null;

    target.mapView = null;
    target.container = null;
    target.description = null;
    target.tagContainerLayouts = null;
    target.markBcgViews = null;
    target.markViews = null;
    target.lineViews = null;
  }
}
