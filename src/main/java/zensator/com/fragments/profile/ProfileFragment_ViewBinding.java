/*
 * Wires a ProfileFragment to its layout through ButterKnife. The constructor looks up each
 * annotated view under source and stores it in the fragment's field. For seven clickable views it
 * also keeps a private reference and attaches a click listener that forwards to a fragment method.
 * unbind reverses this: it nulls the fragment's fields and detaches those seven listeners. The
 * constructor runs on the UI thread once the layout is inflated, and unbind may be called only
 * once per binding.
 */
package zensator.com.fragments.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.textfield.TextInputLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import zensator.com.R;
import zensator.com.additional.customViews.MyEditText;
import zensator.com.additional.customViews.NestedScrollView;

public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being populated. unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private ProfileFragment target;

  /**
   * Each view field below holds one clickable view so that unbind can remove the listener attached
   * in the constructor. The fragment never sees these references.
   */
  private View view7f0902bf;

  private View view7f0901da;

  private View view7f0903a7;

  private View view7f090100;

  private View view7f0902c4;

  private View view7f09036e;

  private View view7f0900f4;

  /**
   * Every lookup here is required. If an id is missing from source, or the view has a different
   * type, ButterKnife throws and names the field from the description string. The layout and these
   * bindings must therefore change together.
   */
  @UiThread
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView is used where the raw view is also needed, both to keep in a field and to
    // receive a listener. castView then checks its type for the fragment's field.
    view = Utils.findRequiredView(source, R.id.left_button, "field 'left_button' and method 'left_button'");
    target.left_button = Utils.castView(view, R.id.left_button, "field 'left_button'", LinearLayout.class);
    view7f0902bf = view;
    // DebouncingOnClickListener drops a repeated click that arrives before the first one is
    // handled, so a quick double tap calls left_button only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.left_button();
      }
    });
    target.left_image = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'left_image'", ImageView.class);
    target.left_text = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'left_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.center_image, "field 'center_image' and method 'centerImage'");
    target.center_image = Utils.castView(view, R.id.center_image, "field 'center_image'", CircleImageView.class);
    view7f0901da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.centerImage();
      }
    });
    // The floating menu itself is only bound. Its two items below carry the click handlers
    // setTakePhotoButton and setGetFromLibraryButton.
    target.floatingActionMenu = Utils.findRequiredViewAsType(source, R.id.menu, "field 'floatingActionMenu'", FloatingActionMenu.class);
    view = Utils.findRequiredView(source, R.id.menu_item, "field 'takePhotoButton' and method 'setTakePhotoButton'");
    target.takePhotoButton = Utils.castView(view, R.id.menu_item, "field 'takePhotoButton'", FloatingActionButton.class);
    view7f0903a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTakePhotoButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_item_2, "field 'getFromLibraryButton' and method 'setGetFromLibraryButton'");
    target.getFromLibraryButton = Utils.castView(view, R.id.menu_item_2, "field 'getFromLibraryButton'", FloatingActionButton.class);
    view7f090100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setGetFromLibraryButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.right_button, "field 'right_button' and method 'right_button'");
    target.right_button = Utils.castView(view, R.id.right_button, "field 'right_button'", LinearLayout.class);
    view7f0902c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.right_button();
      }
    });
    target.right_image = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'right_image'", ImageView.class);
    target.right_text = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'right_text'", TextView.class);
    target.statusTriangle = Utils.findRequiredViewAsType(source, R.id.statusTriangle, "field 'statusTriangle'", ImageView.class);
    // The click listener sits on the whole status container, so tapping anywhere in it triggers
    // setStatusTextView, not only tapping the status text.
    view = Utils.findRequiredView(source, R.id.statusContainer, "field 'statusContainer' and method 'setStatusTextView'");
    target.statusContainer = Utils.castView(view, R.id.statusContainer, "field 'statusContainer'", LinearLayout.class);
    view7f09036e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setStatusTextView();
      }
    });
    target.preStatusTextView = Utils.findRequiredViewAsType(source, R.id.preStatusTextView, "field 'preStatusTextView'", TextView.class);
    target.statusTextView = Utils.findRequiredViewAsType(source, R.id.statusTextView, "field 'statusTextView'", TextView.class);
    // Each profile field is bound as a pair: the MyEditText and its TextInputLayout wrapper. This
    // lets the fragment reach both the input and the wrapper.
    target.firstnameEditText = Utils.findRequiredViewAsType(source, R.id.firstnameEditText, "field 'firstnameEditText'", MyEditText.class);
    target.firstnameTextInputLayout = Utils.findRequiredViewAsType(source, R.id.firstnameTextInputLayout, "field 'firstnameTextInputLayout'", TextInputLayout.class);
    target.lastnameEditText = Utils.findRequiredViewAsType(source, R.id.lastnameEditText, "field 'lastnameEditText'", MyEditText.class);
    target.lastnameTextInputLayout = Utils.findRequiredViewAsType(source, R.id.lastnameTextInputLayout, "field 'lastnameTextInputLayout'", TextInputLayout.class);
    target.postEditText = Utils.findRequiredViewAsType(source, R.id.postEditText, "field 'postEditText'", MyEditText.class);
    target.postTextInputLayout = Utils.findRequiredViewAsType(source, R.id.postTextInputLayout, "field 'postTextInputLayout'", TextInputLayout.class);
    target.companyEditText = Utils.findRequiredViewAsType(source, R.id.companyEditText, "field 'companyEditText'", MyEditText.class);
    target.companyTextInputLayout = Utils.findRequiredViewAsType(source, R.id.companyTextInputLayout, "field 'companyTextInputLayout'", TextInputLayout.class);
    target.phoneEditText = Utils.findRequiredViewAsType(source, R.id.phoneEditText, "field 'phoneEditText'", MyEditText.class);
    target.phoneTextInputLayout = Utils.findRequiredViewAsType(source, R.id.phoneTextInputLayout, "field 'phoneTextInputLayout'", TextInputLayout.class);
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.emailEditText, "field 'emailEditText'", MyEditText.class);
    target.emailTextInputLayout = Utils.findRequiredViewAsType(source, R.id.emailTextInputLayout, "field 'emailTextInputLayout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.change_password, "field 'change_password' and method 'changePassword'");
    target.change_password = Utils.castView(view, R.id.change_password, "field 'change_password'", AppCompatButton.class);
    view7f0900f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePassword();
      }
    });
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", RelativeLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields means the fragment no longer holds views after unbinding,
    // even if the fragment instance outlives its view.
    target.left_button = null;
    target.left_image = null;
    target.left_text = null;
    target.center_image = null;
    target.floatingActionMenu = null;
    target.takePhotoButton = null;
    target.getFromLibraryButton = null;
    target.right_button = null;
    target.right_image = null;
    target.right_text = null;
    target.statusTriangle = null;
    target.statusContainer = null;
    target.preStatusTextView = null;
    target.statusTextView = null;
    target.firstnameEditText = null;
    target.firstnameTextInputLayout = null;
    target.lastnameEditText = null;
    target.lastnameTextInputLayout = null;
    target.postEditText = null;
    target.postTextInputLayout = null;
    target.companyEditText = null;
    target.companyTextInputLayout = null;
    target.phoneEditText = null;
    target.phoneTextInputLayout = null;
    target.emailEditText = null;
    target.emailTextInputLayout = null;
    target.change_password = null;
    target.nestedScrollView = null;
    target.background = null;
    target.content = null;

    // Each anonymous listener captures the fragment, so they are detached to stop the views from
    // keeping the fragment reachable. The fields are then nulled so this binding holds no views
    // either.
    view7f0902bf.setOnClickListener(null);
    view7f0902bf = null;
    view7f0901da.setOnClickListener(null);
    view7f0901da = null;
    view7f0903a7.setOnClickListener(null);
    view7f0903a7 = null;
    view7f090100.setOnClickListener(null);
    view7f090100 = null;
    view7f0902c4.setOnClickListener(null);
    view7f0902c4 = null;
    view7f09036e.setOnClickListener(null);
    view7f09036e = null;
    view7f0900f4.setOnClickListener(null);
    view7f0900f4 = null;
  }
}
