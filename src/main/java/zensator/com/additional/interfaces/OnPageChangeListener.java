/*
 * Callbacks for the total page count on init and for each page change.
 */
package zensator.com.additional.interfaces;

public interface OnPageChangeListener {
    void onInitPdf(int pages);
    void onPageChange(int position, int pages);
}
