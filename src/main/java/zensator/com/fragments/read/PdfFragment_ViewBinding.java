/*
 * Binds the PDF pager field of a PdfFragment to the pdfViewPager view in its layout, and clears it
 * on unbind; a second unbind throws.
 */
package zensator.com.fragments.read;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.voghdev.pdfviewpager.library.PDFViewPager;

import zensator.com.R;

public class PdfFragment_ViewBinding implements Unbinder {
    private PdfFragment target;

    @UiThread
    public PdfFragment_ViewBinding(PdfFragment target, View source) {
        this.target = target;

        // Throws at bind time if the layout has no view with this id or that view is not a
        // PDFViewPager.
        target.pdfViewPager = Utils.findRequiredViewAsType(source, R.id.pdfViewPager, "field 'pdfViewPager'", PDFViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PdfFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pdfViewPager = null;
    }
}
