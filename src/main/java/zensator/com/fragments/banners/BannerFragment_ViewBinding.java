/*
 * Binds BannerFragment's image field to the required R.id.image view of an inflated layout and
 * clears it again on unbind.
 */
package zensator.com.fragments.banners;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zensator.com.R;

/**
 * Written by hand in the form ButterKnife generates: the banner image of BannerFragment.
 */
public class BannerFragment_ViewBinding implements Unbinder {
  private BannerFragment target;

  @UiThread
  public BannerFragment_ViewBinding(BannerFragment target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BannerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its field is cleared, so a second unbind finds null and throws
    // instead of acting twice.
    this.target = null;

    target.image = null;
  }
}
