/*
 * Connects the back button of a GalleryActivity to its backButton method and later disconnects it.
 * The one-argument constructor binds against the window's decor view; unbind may run only once.
 */
package zensator.com.activities.gallery;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zensator.com.R;

public class GalleryActivity_ViewBinding implements Unbinder {
  private GalleryActivity target;

  private View backButtonView;

  @UiThread
  public GalleryActivity_ViewBinding(GalleryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GalleryActivity_ViewBinding(final GalleryActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backButton, "method 'backButton'");
    backButtonView = view;
    // Butter Knife's debouncing listener ignores repeat clicks in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.backButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener drops the view's reference to the activity, which the anonymous
    // listener holds.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
