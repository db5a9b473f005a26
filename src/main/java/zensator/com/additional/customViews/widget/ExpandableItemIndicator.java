package zensator.com.additional.customViews.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The arrow of an expandable row. It animates between its states where animated vector drawables
 * exist (Android 5 and later), and switches the icon without animation before that.
 */
public class ExpandableItemIndicator extends FrameLayout {

    static abstract class Impl {
        public abstract void onInit(Context context, AttributeSet attrs, int defStyleAttr, ExpandableItemIndicator self);

        public abstract void setExpandedState(boolean isExpanded, boolean animate);
    }

    private final Impl impl;

    public ExpandableItemIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        impl = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? new ExpandableItemIndicatorImplAnim() : new ExpandableItemIndicatorImplNoAnim();
        impl.onInit(context, attrs, 0, this);
    }

    public void setExpandedState(boolean isExpanded, boolean animate) {
        impl.setExpandedState(isExpanded, animate);
    }
}
