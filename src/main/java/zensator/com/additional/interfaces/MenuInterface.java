/*
 * Callback that receives the CustomMenuItem that was clicked.
 */
package zensator.com.additional.interfaces;

import zensator.com.model.CustomMenuItem;

public interface MenuInterface {
    void onClick(CustomMenuItem customMenuItem);
}
