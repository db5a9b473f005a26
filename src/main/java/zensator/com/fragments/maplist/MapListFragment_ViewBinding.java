/*
 * Binds MapListFragment's scan button, icon and label on top of the base fragment bindings, and
 * routes the button's clicks to scan_container. The button view is kept in a field so unbind can
 * detach its click listener before handing off to the base binding's unbind.
 */
package zensator.com.fragments.maplist;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zensator.com.R;
import zensator.com.additional.base.BaseFragment_ViewBinding;

public class MapListFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MapListFragment target;

  /**
   * Kept only so unbind can remove the click listener it set on the scan button.
   */
  private View view7f0a0183;

  @UiThread
  public MapListFragment_ViewBinding(final MapListFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.scan_container, "field 'scanContainer' and method 'scan_container'");
    target.scanContainer = Utils.castView(view, R.id.scan_container, "field 'scanContainer'", RelativeLayout.class);
    view7f0a0183 = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so rapid
    // taps do not launch the scanner several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scan_container();
      }
    });
    target.scan_image = Utils.findRequiredViewAsType(source, R.id.scan_image, "field 'scan_image'", ImageView.class);
    target.scan_text = Utils.findRequiredViewAsType(source, R.id.scan_text, "field 'scan_text'", TextView.class);
  }

  @Override
  public void unbind() {
    MapListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a second unbind throw at the check above; super.unbind runs
    // last, after this class's own fields and listener are cleared.
    this.target = null;

    target.scanContainer = null;
    target.scan_image = null;
    target.scan_text = null;

    view7f0a0183.setOnClickListener(null);
    view7f0a0183 = null;

    super.unbind();
  }
}
