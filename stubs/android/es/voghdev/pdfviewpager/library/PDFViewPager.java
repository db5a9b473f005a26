// Stand-in for pdfviewpager's PDFViewPager (library not served by any registry): the pager that
// shows a PDFPagerAdapter's pages, one page per screen.
package es.voghdev.pdfviewpager.library;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class PDFViewPager extends ViewPager {

    public PDFViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
