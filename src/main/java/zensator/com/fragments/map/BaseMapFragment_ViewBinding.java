/*
 * Binds the views of the map fragment's layout to fields of BaseMapFragment and wires the GPS
 * button's click to its gpsButton method, using ButterKnife's lookup helpers. The constructor
 * resolves every view from the given source view at once. unbind reverses this: it clears each
 * field and detaches the click listener. One binding belongs to one fragment view and must be
 * unbound exactly once, when that view is torn down.
 */
package zensator.com.fragments.map;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import zensator.com.R;
import zensator.com.fragments.map.library.MapView;

public class BaseMapFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value here is how unbind detects a second
   * call.
   */
  private BaseMapFragment target;

  /**
   * Kept apart from target.gpsButton so that unbind can still reach the view to remove its
   * listener after the fragment's fields have already been cleared.
   */
  private View gpsButtonView;

  @UiThread
  public BaseMapFragment_ViewBinding(final BaseMapFragment target, View source) {
    this.target = target;

    // Every lookup is required: if the id is missing from source, or the view has another type,
    // ButterKnife throws, and the quoted description names the field in the error message.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mapView'", MapView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.accessButton = Utils.findRequiredViewAsType(source, R.id.accessButton, "field 'accessButton'", ImageView.class);
    target.clearButton = Utils.findRequiredViewAsType(source, R.id.clearButton, "field 'clearButton'", ImageView.class);
    View view;
    // Looked up in two steps because the raw view is needed for the click listener as well as for
    // the typed field.
    view = Utils.findRequiredView(source, R.id.gpsButton, "field 'gpsButton' and method 'gpsButton'");
    target.gpsButton = Utils.castView(view, R.id.gpsButton, "field 'gpsButton'", ImageView.class);
    gpsButtonView = view;
    // The debouncing listener drops further clicks until the first has been handled, so one quick
    // double tap does not run gpsButton twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gpsButton();
      }
    });
    target.myPositionButton = Utils.findRequiredViewAsType(source, R.id.myPositionButton, "field 'myPositionButton'", ImageView.class);
    target.acceptPositionButton = Utils.findRequiredViewAsType(source, R.id.acceptPositionButton, "field 'acceptPositionButton'", ImageView.class);
    target.cancelPositionButton = Utils.findRequiredViewAsType(source, R.id.cancelPositionButton, "field 'cancelPositionButton'", ImageView.class);
    target.infoContainer = Utils.findRequiredViewAsType(source, R.id.infoContainer, "field 'infoContainer'", LinearLayout.class);
    target.infoTextView = Utils.findRequiredViewAsType(source, R.id.infoTextView, "field 'infoTextView'", TextView.class);
    target.dragView = Utils.findRequiredViewAsType(source, R.id.dragView, "field 'dragView'", LinearLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.searchEditText, "field 'searchEditText'", EditText.class);
    target.clearEditText = Utils.findRequiredViewAsType(source, R.id.clear, "field 'clearEditText'", ImageView.class);
    target.sliding_layout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'sliding_layout'", SlidingUpPanelLayout.class);
    target.noItemsContainer = Utils.findRequiredViewAsType(source, R.id.no_items_container, "field 'noItemsContainer'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local before nulling the field lets the rest of the method clear the fragment's
    // views while the binding already reads as unbound.
    BaseMapFragment target = this.target;
    // A second call fails here instead of reaching gpsButtonView, which the first call has set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.text = null;
    target.progressBar = null;
    target.accessButton = null;
    target.clearButton = null;
    target.gpsButton = null;
    target.myPositionButton = null;
    target.acceptPositionButton = null;
    target.cancelPositionButton = null;
    target.infoContainer = null;
    target.infoTextView = null;
    target.dragView = null;
    target.rv = null;
    target.searchEditText = null;
    target.clearEditText = null;
    target.sliding_layout = null;
    target.noItemsContainer = null;

    // Removing the listener drops the anonymous class's reference to target, which would otherwise
    // keep the fragment reachable from its view.
    gpsButtonView.setOnClickListener(null);
    gpsButtonView = null;
  }
}
