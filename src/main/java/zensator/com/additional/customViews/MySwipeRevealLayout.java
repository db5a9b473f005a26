package zensator.com.additional.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * A row of two children: the first (laid out at the end) holds the actions, the last is the card
 * above it. Dragging the card towards the start reveals the actions; a release past half of their
 * width, or a fling, settles it open, otherwise closed.
 */
public class MySwipeRevealLayout extends FrameLayout {

    public interface OnOpenChangeListener {
        void onOpenChange(boolean opened);
    }

    private final ViewDragHelper dragHelper;
    private boolean lockDrag;
    private boolean opened;
    private OnOpenChangeListener listener;

    public MySwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                return !lockDrag && child == getMainView();
            }

            @Override
            public void onViewCaptured(@NonNull View capturedChild, int activePointerId) {
                // The list must not take over the gesture once the row is being dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
            }

            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                return Math.max(-getRange(), Math.min(0, left));
            }

            @Override
            public int getViewHorizontalDragRange(@NonNull View child) {
                return getRange();
            }

            @Override
            public void onViewReleased(@NonNull View child, float xvel, float yvel) {
                setOpened(xvel < 0 || (xvel == 0 && child.getLeft() < -getRange() / 2), true);
            }
        });
    }

    private View getMainView() {
        return getChildAt(getChildCount() - 1);
    }

    private int getRange() {
        return getChildCount() > 1 ? getChildAt(0).getWidth() : 0;
    }

    /**
     * A locked layout ignores drags and stays as it is.
     */
    public void setLockDrag(boolean lockDrag) {
        this.lockDrag = lockDrag;
    }

    public boolean isOpened() {
        return opened;
    }

    public void open(boolean animation) {
        setOpened(true, animation);
    }

    public void close(boolean animation) {
        setOpened(false, animation);
    }

    public void setOnOpenChangeListener(OnOpenChangeListener listener) {
        this.listener = listener;
    }

    private void setOpened(boolean open, boolean animation) {
        boolean changed = opened != open;
        opened = open;
        View main = getMainView();
        if (main != null) {
            int left = open ? -getRange() : 0;
            if (animation && dragHelper.smoothSlideViewTo(main, left, main.getTop())) {
                ViewCompat.postInvalidateOnAnimation(this);
            } else if (!animation) {
                main.offsetLeftAndRight(left - main.getLeft());
            }
        }
        if (changed && listener != null) {
            listener.onOpenChange(open);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // FrameLayout puts the card back at 0; an open row keeps its actions shown.
        View main = getMainView();
        if (opened && main != null) {
            main.offsetLeftAndRight(-getRange());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !lockDrag && dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (lockDrag) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}
