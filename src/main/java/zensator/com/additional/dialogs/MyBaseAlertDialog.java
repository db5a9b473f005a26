/*
 * Base dialog, using the alert_dialog style, that stores the color, drawable resource, texts and
 * click listeners for MyAlertDialog to lay out. The back key can cancel it, but a touch outside
 * cannot. When no listeners are given, it supplies a single OK button that only dismisses.
 */
package zensator.com.additional.dialogs;

import android.app.Dialog;
import android.content.Context;

import java.util.List;

import zensator.com.R;
import zensator.com.additional.interfaces.OnSweetClickListener;

public class MyBaseAlertDialog extends Dialog {

    int mColor;
    int mDrawable;
    OnSweetClickListener[] mClickListeners;
    List<String> mStrings;


    MyBaseAlertDialog(Context context, int color, int drawable, List<String> strings, OnSweetClickListener... clickListeners) {


        super(context, R.style.alert_dialog);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        this.mColor = color;
        this.mDrawable = drawable;

        // Passing no listeners yields one listener, titled with the platform's ok string, whose
        // click dismisses the dialog.
        if(clickListeners.length == 0){
            mClickListeners = new OnSweetClickListener[]{new OnSweetClickListener() {
                @Override
                public String displayTitle() {
                    return MyBaseAlertDialog.this.getContext().getResources().getString(android.R.string.ok);
                }

                @Override
                public void onClick(MyAlertDialog myAlertDialog) {
                    myAlertDialog.dismiss();
                }
            }} ;
        }else {
            mClickListeners = clickListeners;
        }

        mStrings = strings;
    }
}
