/*
 * Looks up each view that AppBarFragment uses in an inflated layout, stores it in that fragment's
 * fields, and clears those fields again on unbind. The constructor does every lookup at once
 * through ButterKnife's Utils, so a layout that lacks any of these ids, or holds a view of another
 * type, fails right when the binding is built. unbind must follow the constructor and can succeed
 * only once, because it nulls target and a second call then throws.
 */
package zensator.com.additional.base;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import zensator.com.R;

public class AppBarFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields get filled. unbind sets it to null, which marks the binding as
   * cleared.
   */
  private AppBarFragment target;

  /**
   * Runs on the UI thread with source as the root view to search. Each lookup passes a description
   * string that ends up in the error message when the view is missing or has the wrong type.
   */
  @UiThread
  public AppBarFragment_ViewBinding(AppBarFragment target, View source) {
    this.target = target;

    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", LinearLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
    target.text3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'text3'", TextView.class);
    target.iconImage = Utils.findRequiredViewAsType(source, R.id.icon, "field 'iconImage'", ImageView.class);
    // The field name and the view id differ here (image1 against R.id.image), so renaming one does
    // not rename the other.
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image, "field 'image1'", CircleImageView.class);
    // image1label is bound as a CircleImageView, so the layout view with this id must be one too,
    // or the typed lookup fails.
    target.image1label = Utils.findRequiredViewAsType(source, R.id.image1label, "field 'image1label'", CircleImageView.class);
    target.backgroundImage = Utils.findRequiredViewAsType(source, R.id.background, "field 'backgroundImage'", ImageView.class);
    target.text1label = Utils.findRequiredViewAsType(source, R.id.text1label, "field 'text1label'", TextView.class);
    target.text2label = Utils.findRequiredViewAsType(source, R.id.text2label, "field 'text2label'", TextView.class);
    target.text3label = Utils.findRequiredViewAsType(source, R.id.text3label, "field 'text3label'", TextView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.buttonsContainer = Utils.findRequiredViewAsType(source, R.id.buttonsContainer, "field 'buttonsContainer'", LinearLayout.class);
    target.calendarContainer = Utils.findRequiredViewAsType(source, R.id.calendarContainer, "field 'calendarContainer'", LinearLayout.class);
    target.calendarButton = Utils.findRequiredViewAsType(source, R.id.calendarButton, "field 'calendarButton'", ImageView.class);
    target.calendarTextView = Utils.findRequiredViewAsType(source, R.id.calendarTextView, "field 'calendarTextView'", TextView.class);
    target.favContainer = Utils.findRequiredViewAsType(source, R.id.favContainer, "field 'favContainer'", LinearLayout.class);
    target.favButton = Utils.findRequiredViewAsType(source, R.id.favButton, "field 'favButton'", ImageView.class);
    target.favTextView = Utils.findRequiredViewAsType(source, R.id.favTextView, "field 'favTextView'", TextView.class);
    target.shareContainer = Utils.findRequiredViewAsType(source, R.id.shareContainer, "field 'shareContainer'", LinearLayout.class);
    target.shareButton = Utils.findRequiredViewAsType(source, R.id.shareButton, "field 'shareButton'", ImageView.class);
    target.shareTextView = Utils.findRequiredViewAsType(source, R.id.shareTextView, "field 'shareTextView'", TextView.class);
    target.voteContainer = Utils.findRequiredViewAsType(source, R.id.voteContainer, "field 'voteContainer'", LinearLayout.class);
    target.voteButton = Utils.findRequiredViewAsType(source, R.id.voteButton, "field 'voteButton'", ImageView.class);
    target.voteTextView = Utils.findRequiredViewAsType(source, R.id.voteTextView, "field 'voteTextView'", TextView.class);
    target.attachmentsList = Utils.findRequiredViewAsType(source, R.id.attachmentsList, "field 'attachmentsList'", LinearLayout.class);
    // The header views use the untyped lookup, so they stay plain View fields and any view type
    // with that id is accepted.
    target.attachments_header_view = Utils.findRequiredView(source, R.id.attachments_header_view, "field 'attachments_header_view'");
    target.peopleList = Utils.findRequiredViewAsType(source, R.id.peopleList, "field 'peopleList'", LinearLayout.class);
    target.people_header_view = Utils.findRequiredView(source, R.id.people_header_view, "field 'people_header_view'");
    target.eventList = Utils.findRequiredViewAsType(source, R.id.eventList, "field 'eventList'", LinearLayout.class);
    target.event_header_view = Utils.findRequiredView(source, R.id.event_header_view, "field 'event_header_view'");
    target.placesList = Utils.findRequiredViewAsType(source, R.id.placesList, "field 'placesList'", LinearLayout.class);
    target.places_header_view = Utils.findRequiredView(source, R.id.places_header_view, "field 'places_header_view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AppBarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are, so any later unbind call hits the check above and
    // throws instead of running twice.
    this.target = null;

    target.appBarLayout = null;
    target.label = null;
    target.webView = null;
    target.text1 = null;
    target.text2 = null;
    target.text3 = null;
    target.iconImage = null;
    target.image1 = null;
    target.image1label = null;
    target.backgroundImage = null;
    target.text1label = null;
    target.text2label = null;
    target.text3label = null;
    target.nestedScrollView = null;
    target.buttonsContainer = null;
    target.calendarContainer = null;
    target.calendarButton = null;
    target.calendarTextView = null;
    target.favContainer = null;
    target.favButton = null;
    target.favTextView = null;
    target.shareContainer = null;
    target.shareButton = null;
    target.shareTextView = null;
    target.voteContainer = null;
    target.voteButton = null;
    target.voteTextView = null;
    target.attachmentsList = null;
    target.attachments_header_view = null;
    target.peopleList = null;
    target.people_header_view = null;
    target.eventList = null;
    target.event_header_view = null;
    target.placesList = null;
    target.places_header_view = null;
  }
}
