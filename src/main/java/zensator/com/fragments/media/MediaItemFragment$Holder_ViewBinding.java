/*
 * Binds the container, image and progress bar of a gallery grid cell to a MediaItemFragment.Holder
 * and clears them on unbind. Each lookup fails at construction if the id is missing from the cell
 * view or has another type. A second unbind throws because the target was already set to null.
 */
package zensator.com.fragments.media;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zensator.com.R;

public class MediaItemFragment$Holder_ViewBinding implements Unbinder {
  private MediaItemFragment.Holder target;

  @UiThread
  public MediaItemFragment$Holder_ViewBinding(MediaItemFragment.Holder target, View source) {
    this.target = target;

    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaItemFragment.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeLayout = null;
    target.image = null;
    target.progressBar = null;
  }
}
