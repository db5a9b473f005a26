/*
 * ButterKnife binding for AccountsFragment, layered on the base fragment's binding. The
 * constructor first lets the base bind its views, then finds the filter container, the filter text
 * and the third no-items container by id. unbind clears these three fields, then hands off to the
 * base binding's unbind.
 */
package zensator.com.fragments.accounts;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.Utils;

import zensator.com.R;
import zensator.com.additional.base.BaseFragment_ViewBinding;

public class AccountsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private AccountsFragment target;

  @UiThread
  public AccountsFragment_ViewBinding(AccountsFragment target, View source) {
    // The base binding runs first, so the inherited fields are set before this class adds its own.
    super(target, source);
    this.target = target;

    target.filterContainer = Utils.findRequiredViewAsType(source, R.id.filterContainer, "field 'filterContainer'", RelativeLayout.class);
    target.filterText = Utils.findRequiredViewAsType(source, R.id.filterText, "field 'filterText'", AppCompatTextView.class);
    target.noItemsContainer3 = Utils.findRequiredViewAsType(source, R.id.no_items_container_3, "field 'noItemsContainer3'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AccountsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterContainer = null;
    target.filterText = null;
    target.noItemsContainer3 = null;

    // The base unbind is called last, after this class's own fields have been cleared.
    super.unbind();
  }
}
