/*
 * Connects a point row holder to the views of its inflated row: the constructor fills the layout,
 * the three images and the two texts from the row by id, and unbind nulls them again. Each lookup
 * is required, so a row layout that lacks any of these ids fails at construction. unbind may run
 * only once per binding.
 */
package zensator.com.fragments.exhibitors;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zensator.com.R;

public class ExhibitorsFragment$MapPointHolder_ViewBinding implements Unbinder {
    private ExhibitorsFragment.MapPointHolder target;

    @UiThread
    public ExhibitorsFragment$MapPointHolder_ViewBinding(ExhibitorsFragment.MapPointHolder target, View source) {
        this.target = target;

        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
        target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
        target.image2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'image2'", ImageView.class);
        target.image3 = Utils.findRequiredViewAsType(source, R.id.image3, "field 'image3'", ImageView.class);
        target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
        target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExhibitorsFragment.MapPointHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before the fields means any later unbind call fails the null
        // check above instead of clearing the fields twice.
        this.target = null;

        target.linearLayout = null;
        target.image1 = null;
        target.image2 = null;
        target.image3 = null;
        target.text1 = null;
        target.text2 = null;
    }
}
