/*
 * A nested scroll view that tells an optional OtherClick callback about every touch event it
 * receives, then dispatches the event normally so scrolling still works.
 */
package zensator.com.additional.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NestedScrollView extends androidx.core.widget.NestedScrollView {


    public  interface OtherClick {
        void onTouch();
    }

    public OtherClick otherClick;

    public OtherClick getOtherClick() {
        return otherClick;
    }

    public void setOtherClick(OtherClick otherClick) {
        this.otherClick = otherClick;
    }

    public NestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // This fires for each event of a gesture (down, every move, up), not once per tap.
        if(getOtherClick() != null)
            getOtherClick().onTouch();

        return super.dispatchTouchEvent(event);
    }


}
