// Stand-in for Flowr's ToolbarHandler (library not served by any registry): the toolbar calls that
// the activity hosting Flowr implements; Flowr itself sets the title.
package com.zalratra.flowr;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface ToolbarHandler {
    void setCustomNavigationIcon(Drawable icon);

    void setNavigationIcon(NavigationIconType iconType);

    void setToolbarTitle(String title);

    void setToolbarVisible(boolean visible);

    void setToolbarNavigationButtonListener(View.OnClickListener clickListener);
}
