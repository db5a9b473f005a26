/*
 * Binds the agenda fragment's banner container from its inflated view, on top of the bindings done
 * by the base fragment binding. On unbind it clears that field and then hands the rest of the
 * cleanup to the base binding.
 */
package zensator.com.fragments.agenda;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import zensator.com.R;
import zensator.com.additional.base.BaseFragment_ViewBinding;

public class AgendaFragment_ViewBinding extends BaseFragment_ViewBinding {
  private AgendaFragment target;

  @UiThread
  public AgendaFragment_ViewBinding(AgendaFragment target, View source) {
    super(target, source);
    this.target = target;

    target.bannerContainer = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'bannerContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AgendaFragment target = this.target;
    // Clearing target before anything else makes a second unbind call throw here instead of
    // nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerContainer = null;

    super.unbind();
  }
}
