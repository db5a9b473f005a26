/*
 * Callback that receives one new string value.
 */
package zensator.com.additional.interfaces;

public interface OnNewString {
    void onNewString(String string);
}
