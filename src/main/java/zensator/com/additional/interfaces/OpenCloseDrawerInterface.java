/*
 * Single no-argument callback named onOpenClose.
 */
package zensator.com.additional.interfaces;

public interface OpenCloseDrawerInterface {
    void onOpenClose();
}
