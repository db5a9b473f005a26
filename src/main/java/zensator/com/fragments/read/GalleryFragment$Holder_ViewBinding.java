/*
 * Connects the three view fields of a gallery grid cell to the views in that cell's layout, and
 * clears them again when unbound.
 */
package zensator.com.fragments.read;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zensator.com.R;

public class GalleryFragment$Holder_ViewBinding implements Unbinder {
    private GalleryFragment.Holder target;

    @UiThread
    public GalleryFragment$Holder_ViewBinding(GalleryFragment.Holder target, View source) {
        this.target = target;

        // Each lookup throws if source has no view with this id or the view has another type, so a
        // layout without all three ids fails here.
        target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GalleryFragment.Holder target = this.target;
        // The binder works once: the target is dropped before its fields are nulled, so a second
        // unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.relativeLayout = null;
        target.image = null;
        target.progressBar = null;
    }
}
