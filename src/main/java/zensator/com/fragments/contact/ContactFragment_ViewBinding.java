/*
 * Binds ContactFragment's map view and app bar in ButterKnife style. The constructor looks each
 * view up by id in the source view, checks its type and assigns it to the target's field. unbind
 * clears those fields and then lets the base binding clear its own.
 */
package zensator.com.fragments.contact;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import org.osmdroid.views.MapView;

import zensator.com.R;
import zensator.com.additional.base.BaseFragment_ViewBinding;

public class ContactFragment_ViewBinding extends BaseFragment_ViewBinding {
    private ContactFragment target;

    @UiThread
    public ContactFragment_ViewBinding(ContactFragment target, View source) {
        // The base class binds its views first, before this class assigns the fields below.
        super(target, source);

        this.target = target;

        target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
        target.app_bar_contact = Utils.findRequiredViewAsType(source, R.id.app_bar_contact, "field 'app_bar_contact'", AppBarLayout.class);
    }

    @Override
    public void unbind() {
        ContactFragment target = this.target;
        // A second unbind call throws, because the target reference is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mapView = null;
        target.app_bar_contact = null;

        // Subclass fields are cleared before the base class unbinds.
        super.unbind();
    }
}
