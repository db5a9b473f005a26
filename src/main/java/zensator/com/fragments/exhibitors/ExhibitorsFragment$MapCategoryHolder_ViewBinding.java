/*
 * Connects a category header holder to the views of its inflated row: the constructor looks up
 * each required view by id and stores it in the holder's fields, and unbind sets those fields back
 * to null. The constructor must run first, and unbind works only once, because it drops the holder
 * reference and a second call throws IllegalStateException.
 */
package zensator.com.fragments.exhibitors;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zensator.com.R;

public class ExhibitorsFragment$MapCategoryHolder_ViewBinding implements Unbinder {
    private ExhibitorsFragment.MapCategoryHolder target;

    @UiThread
    public ExhibitorsFragment$MapCategoryHolder_ViewBinding(ExhibitorsFragment.MapCategoryHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType both finds and casts the view, so a missing id or a view of
        // another class fails here at construction rather than later when the row is bound.
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
        target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
        target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
        target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
        target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExhibitorsFragment.MapCategoryHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.frameLayout = null;
        target.image1 = null;
        target.view1 = null;
        target.view2 = null;
        target.text1 = null;
    }
}
