/*
 * Turns DrawerLayout's opened and closed callbacks into one onOpenClose call on an optional
 * listener. That call says neither which drawer moved nor whether it opened or closed, so the
 * listener must ask the layout for its state. Slide and drag-state callbacks are ignored.
 */
package zensator.com.additional.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

import zensator.com.additional.interfaces.OpenCloseDrawerInterface;

/**
 * Tells its OpenCloseDrawerInterface whenever a drawer has opened or closed. The listener is added
 * with addDrawerListener, so setDrawerListener does not replace it.
 */
public class MyDrawerLayout extends DrawerLayout {

    /**
     * Null until set; open and close events before that reach no one.
     */
    private OpenCloseDrawerInterface openCloseDrawerInterface;

    public MyDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registered in the constructor, so it is in place before any drawer can move.
        addDrawerListener(new SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                onOpenClose();
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                onOpenClose();
            }
        });
    }

    public void setOpenCloseDrawerInterface(OpenCloseDrawerInterface openCloseDrawerInterface) {
        this.openCloseDrawerInterface = openCloseDrawerInterface;
    }

    private void onOpenClose() {
        // With no listener set, the event is dropped.
        if (openCloseDrawerInterface != null) {
            openCloseDrawerInterface.onOpenClose();
        }
    }
}
