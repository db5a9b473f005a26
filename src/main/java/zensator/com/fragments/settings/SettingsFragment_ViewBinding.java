/*
 * Binds SettingsFragment's checkbox and button from the fragment's root view and releases them in
 * unbind. A second unbind throws.
 */
package zensator.com.fragments.settings;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zensator.com.R;

/**
 * Written by hand in the form ButterKnife generates: the notifications checkbox and the clear
 * favourites button of SettingsFragment.
 */
public class SettingsFragment_ViewBinding implements Unbinder {
  private SettingsFragment target;

  @UiThread
  public SettingsFragment_ViewBinding(SettingsFragment target, View source) {
    this.target = target;

    // The field checkBox comes from the id notification_checkbox, not from an id of its own name.
    // A missing id or a view that is not an AppCompatCheckBox throws here.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.notification_checkbox, "field 'checkBox'", AppCompatCheckBox.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind fails at the check above.
    this.target = null;

    target.checkBox = null;
    target.button = null;
  }
}
