/*
 * Binds three buttons in the fragment's layout to fragment methods through debounced click
 * listeners, after the parent class binds its own views, and detaches them in unbind, which may
 * run once.
 */
package zensator.com.fragments.map;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zensator.com.R;

public class MapFragment_ViewBinding extends BaseMapFragment_ViewBinding {
  private MapFragment target;

  private View accessButtonView;
  private View myPositionButtonView;
  private View clearButtonView;

  @UiThread
  public MapFragment_ViewBinding(final MapFragment target, View source) {
    // The parent binds its views first; unbind mirrors this by calling super last.
    super(target, source);

    this.target = target;

    // Throws if source lacks this id; the text names the method in that error.
    accessButtonView = Utils.findRequiredView(source, R.id.accessButton, "method 'accessButton'");
    accessButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.accessButton();
      }
    });
    myPositionButtonView = Utils.findRequiredView(source, R.id.myPositionButton, "method 'myPositionButton'");
    myPositionButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.myPositionButton();
      }
    });
    clearButtonView = Utils.findRequiredView(source, R.id.clearButton, "method 'clearButton'");
    clearButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Only this handler passes the clicked view on.
        target.clearButton(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call fails here since the first sets target to null.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    accessButtonView.setOnClickListener(null);
    accessButtonView = null;
    myPositionButtonView.setOnClickListener(null);
    myPositionButtonView = null;
    clearButtonView.setOnClickListener(null);
    clearButtonView = null;

    super.unbind();
  }
}
