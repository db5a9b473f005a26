/*
 * Finds the header row's frame, icon, two plain views and title in the item view and stores them
 * in an ArticleGroupHolder, then nulls them on unbind. The two plain views are looked up without a
 * class check because their fields are typed View. A second unbind throws because the target is
 * cleared first.
 */
package zensator.com.fragments.newslistcategory;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zensator.com.R;

public class NewsListCategoryFragment$ArticleGroupHolder_ViewBinding implements Unbinder {
  private NewsListCategoryFragment.ArticleGroupHolder target;

  @UiThread
  public NewsListCategoryFragment$ArticleGroupHolder_ViewBinding(
      NewsListCategoryFragment.ArticleGroupHolder target, View source) {
    this.target = target;

    // A missing id or wrong view class makes the lookup fail with an exception naming the field.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsListCategoryFragment.ArticleGroupHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
    target.image1 = null;
    target.view1 = null;
    target.view2 = null;
    target.text1 = null;
  }
}
