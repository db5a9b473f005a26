/*
 * Fills the nineteen view fields of ChatFragment from an inflated layout and nulls every one of
 * them on unbind. The constructor looks each field up by id in source and casts it to the field's
 * type, so it must run after inflation and before the fragment reads any field. unbind then
 * releases the views so the fragment holds none past its view's life, and a second call throws.
 */
package zensator.com.fragments.chat;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import zensator.com.R;
import zensator.com.additional.customViews.MySwipeRevealLayout;

/**
 * Written by hand in the form ButterKnife generates: the chat container, the person card, the
 * empty state and the contact menu of ChatFragment.
 */
public class ChatFragment_ViewBinding implements Unbinder {
  private ChatFragment target;

  @UiThread
  public ChatFragment_ViewBinding(ChatFragment target, View source) {
    this.target = target;

    // Every lookup here is required: ButterKnife's findRequiredViewAsType throws
    // IllegalStateException when source has no view with that id, naming the field from the quoted
    // description, so a layout missing any of these ids fails at bind time rather than later with
    // a null field.
    target.chatContainer = Utils.findRequiredViewAsType(source, R.id.chat_container, "field 'chatContainer'", LinearLayout.class);
    target.noItemsContainer = Utils.findRequiredViewAsType(source, R.id.no_items_container, "field 'noItemsContainer'", RelativeLayout.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
    target.text3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'text3'", TextView.class);
    target.text4 = Utils.findRequiredViewAsType(source, R.id.text4, "field 'text4'", TextView.class);
    target.triangleImageView = Utils.findRequiredViewAsType(source, R.id.triangleImageView, "field 'triangleImageView'", ImageView.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
    target.colorContainer = Utils.findRequiredViewAsType(source, R.id.colorContainer, "field 'colorContainer'", RelativeLayout.class);
    target.swipeRevealLayout = Utils.findRequiredViewAsType(source, R.id.swipeRevealLayout, "field 'swipeRevealLayout'", MySwipeRevealLayout.class);
    target.activeInactiveView = Utils.findRequiredViewAsType(source, R.id.activeInactiveView, "field 'activeInactiveView'", ImageView.class);
    target.infoContainer = Utils.findRequiredViewAsType(source, R.id.infoContainer, "field 'infoContainer'", FrameLayout.class);
    target.noitemsimage = Utils.findRequiredViewAsType(source, R.id.noitemsimage, "field 'noitemsimage'", ImageView.class);
    target.noitemstext1 = Utils.findRequiredViewAsType(source, R.id.noitemstext1, "field 'noitemstext1'", TextView.class);
    target.noitemstext2 = Utils.findRequiredViewAsType(source, R.id.noitemstext2, "field 'noitemstext2'", TextView.class);
    target.noitemsbutton = Utils.findRequiredViewAsType(source, R.id.noitemsbutton, "field 'noitemsbutton'", Button.class);
    target.menu = Utils.findRequiredViewAsType(source, R.id.menu, "field 'menu'", FloatingActionMenu.class);
    // The contact buttons are found under menu item ids, not ids named after their fields: phone
    // is R.id.menu_item and email is R.id.menu_item_2, so renaming either id in the layout means
    // changing these two lines.
    target.phone = Utils.findRequiredViewAsType(source, R.id.menu_item, "field 'phone'", FloatingActionButton.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.menu_item_2, "field 'email'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatFragment target = this.target;
    // Reading and clearing target first lets unbind run only once; a repeat call sees null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field nulled here must match one set in the constructor; a field added there and not
    // cleared here keeps its view alive after unbind.
    target.chatContainer = null;
    target.noItemsContainer = null;
    target.text1 = null;
    target.text2 = null;
    target.text3 = null;
    target.text4 = null;
    target.triangleImageView = null;
    target.image1 = null;
    target.colorContainer = null;
    target.swipeRevealLayout = null;
    target.activeInactiveView = null;
    target.infoContainer = null;
    target.noitemsimage = null;
    target.noitemstext1 = null;
    target.noitemstext2 = null;
    target.noitemsbutton = null;
    target.menu = null;
    target.phone = null;
    target.email = null;
  }
}
