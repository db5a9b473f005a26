/*
 * Supplies a display title and handles a click that receives the MyAlertDialog.
 */
package zensator.com.additional.interfaces;

import zensator.com.additional.dialogs.MyAlertDialog;

public interface OnSweetClickListener {
    void onClick(MyAlertDialog alertDialog);
    String displayTitle();
}
