/*
 * Fills CustomUrlFragment's five view fields from the inflated layout and clears them on unbind.
 * These are the WebView plus the no-items container with its image and two texts. Both branches of
 * the fragment's onCreateView depend on these fields being set first. A second unbind throws.
 */
package zensator.com.fragments.url;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zensator.com.R;

/**
 * Binds CustomUrlFragment's views in fragment_custom_url (written by hand in the generated form).
 */
public class CustomUrlFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run. That null is what marks the bindings as cleared.
   */
  private CustomUrlFragment target;

  @UiThread
  public CustomUrlFragment_ViewBinding(CustomUrlFragment target, View source) {
    this.target = target;

    // Throws if fragment_custom_url lacks this id or the view is not a WebView. The same holds for
    // each lookup below, so layout and field types must change together.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.noItemsContainer = Utils.findRequiredViewAsType(source, R.id.no_items_container, "field 'noItemsContainer'", RelativeLayout.class);
    target.noitemsimage = Utils.findRequiredViewAsType(source, R.id.noitemsimage, "field 'noitemsimage'", ImageView.class);
    target.noitemstext1 = Utils.findRequiredViewAsType(source, R.id.noitemstext1, "field 'noitemstext1'", TextView.class);
    target.noitemstext2 = Utils.findRequiredViewAsType(source, R.id.noitemstext2, "field 'noitemstext2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the field be cleared before the views, so calling unbind again throws
    // rather than repeating the work.
    CustomUrlFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.noItemsContainer = null;
    target.noitemsimage = null;
    target.noitemstext1 = null;
    target.noitemstext2 = null;
  }
}
