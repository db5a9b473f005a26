/*
 * Indicator strategy that inflates the indicator layout into the host view, tints its image with
 * the app's main color, and shows an expand or collapse arrow. onInit must run before
 * setExpandedState, because it sets the image view used there. When animation is requested, it
 * loads a transition drawable and starts it; otherwise it sets the static icon.
 */
package zensator.com.additional.customViews.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Animatable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import zensator.com.R;
import zensator.com.network.Definitions;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
class ExpandableItemIndicatorImplAnim extends ExpandableItemIndicator.Impl {
    private AppCompatImageView mImageView;

    @Override
    public void onInit(Context context, AttributeSet attrs, int defStyleAttr, ExpandableItemIndicator self) {
        View layout = LayoutInflater.from(context).inflate(R.layout.widget_expandable_item_indicator, self, true);
        mImageView = layout.findViewById(R.id.image_view);
        mImageView.setColorFilter(Definitions.INSTANCE.getMain_color(), PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void setExpandedState(boolean isExpanded, boolean animate) {
        if (animate) {
            // Animation
            int res = isExpanded ? R.drawable.a_ic_expand_more_to_expand_less : R.drawable.a_ic_expand_less_to_expand_more;
            // The transition resources must load as Animatable for the cast below. Expanding plays
            // more-to-less, and collapsing plays less-to-more.
            mImageView.setImageResource(res);
            ((Animatable) mImageView.getDrawable()).start();
        } else {
            int res = isExpanded ? R.drawable.a_ic_expand_less : R.drawable.a_ic_expand_more;
            mImageView.setImageResource(res);
        }
    }
}
