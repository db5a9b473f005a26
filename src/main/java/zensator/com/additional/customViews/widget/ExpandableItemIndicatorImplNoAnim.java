/*
 * Indicator strategy with the same setup as the animated one: it inflates the indicator layout and
 * tints its image with the main color. It always shows the static arrow and ignores the animate
 * flag. onInit must run first to set the image view.
 */
package zensator.com.additional.customViews.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import zensator.com.R;
import zensator.com.network.Definitions;

class ExpandableItemIndicatorImplNoAnim extends ExpandableItemIndicator.Impl {
    private AppCompatImageView mImageView;

    @Override
    public void onInit(Context context, AttributeSet attrs, int defStyleAttr, ExpandableItemIndicator self) {
        View layout = LayoutInflater.from(context).inflate(R.layout.widget_expandable_item_indicator, self, true);
        mImageView = layout.findViewById(R.id.image_view);
        mImageView.setColorFilter(Definitions.INSTANCE.getMain_color(), PorterDuff.Mode.SRC_IN);

    }

    @Override
    public void setExpandedState(boolean isExpanded, boolean animate) {
        // Expanded shows the "less" arrow and collapsed shows the "more" arrow.
        int res = isExpanded ? R.drawable.a_ic_expand_less : R.drawable.a_ic_expand_more;
        mImageView.setImageResource(res);
    }
}
