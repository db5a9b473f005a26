/*
 * Binds a fragment's view fields to the views found by id in an inflated layout, and later clears
 * them again. The constructor fills the fields, and unbind releases them, which may happen only
 * once per binding.
 */
package zensator.com.additional.base;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import zensator.com.R;

public class BaseFragment_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null afterwards marks the binding as cleared.
   */
  private BaseFragment target;

  @UiThread
  public BaseFragment_ViewBinding(BaseFragment target, View source) {
    this.target = target;

    // Optional lookups leave the field null when the layout lacks that id, so a layout may omit
    // the app bar, search box, clear icon, background icon and empty-state button.
    target.appBarLayout = Utils.findOptionalViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    target.searchEditText = Utils.findOptionalViewAsType(source, R.id.searchEditText, "field 'searchEditText'", EditText.class);
    target.clear = Utils.findOptionalViewAsType(source, R.id.clear, "field 'clear'", ImageView.class);
    target.background_icon = Utils.findOptionalViewAsType(source, R.id.background_icon, "field 'background_icon'", ImageView.class);
    // Required lookups throw when the id is missing or has the wrong view type, so every layout
    // for this fragment needs the refresh layout, list, empty-state container, image and both
    // texts.
    target.pullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'pullRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.noItemsContainer = Utils.findRequiredViewAsType(source, R.id.no_items_container, "field 'noItemsContainer'", RelativeLayout.class);
    target.noitemsimage = Utils.findRequiredViewAsType(source, R.id.noitemsimage, "field 'noitemsimage'", ImageView.class);
    target.noitemstext1 = Utils.findRequiredViewAsType(source, R.id.noitemstext1, "field 'noitemstext1'", TextView.class);
    target.noitemstext2 = Utils.findRequiredViewAsType(source, R.id.noitemstext2, "field 'noitemstext2'", TextView.class);
    target.noitemsbutton = Utils.findOptionalViewAsType(source, R.id.noitemsbutton, "field 'noitemsbutton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseFragment target = this.target;
    // A second unbind fails here instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the old views be collected while the fragment object
    // itself lives on.
    target.appBarLayout = null;
    target.searchEditText = null;
    target.clear = null;
    target.background_icon = null;
    target.pullRefreshLayout = null;
    target.mRecyclerView = null;
    target.noItemsContainer = null;
    target.noitemsimage = null;
    target.noitemstext1 = null;
    target.noitemstext2 = null;
    target.noitemsbutton = null;
  }
}
