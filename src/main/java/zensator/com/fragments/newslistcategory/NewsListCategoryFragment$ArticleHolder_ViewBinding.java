/*
 * Fills an ArticleHolder's seven view fields from the article row's item view and nulls them all
 * on unbind, so the holder keeps no views once released. Every lookup is required and typed, so
 * the row layout must contain each id with the matching widget class.
 */
package zensator.com.fragments.newslistcategory;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zensator.com.R;

public class NewsListCategoryFragment$ArticleHolder_ViewBinding implements Unbinder {
  private NewsListCategoryFragment.ArticleHolder target;

  @UiThread
  public NewsListCategoryFragment$ArticleHolder_ViewBinding(NewsListCategoryFragment.ArticleHolder target,
      View source) {
    this.target = target;

    // A missing id or mismatched class throws with the field name in the message, so layout edits
    // must keep all seven ids.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
    target.text3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'text3'", TextView.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
    target.image3 = Utils.findRequiredViewAsType(source, R.id.image3, "field 'image3'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsListCategoryFragment.ArticleHolder target = this.target;
    // The target is cleared before the fields, so calling unbind twice throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
    target.text1 = null;
    target.text2 = null;
    target.text3 = null;
    target.image1 = null;
    target.image3 = null;
    target.progressBar = null;
  }
}
