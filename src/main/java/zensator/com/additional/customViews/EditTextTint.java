package zensator.com.additional.customViews;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.widget.EditText;

import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;

/**
 * Colours an EditText: its underline, selection highlight, cursor and selection handles.
 */
public class EditTextTint {

    /**
     * Thrown when the cursor and handles can't be coloured (before Android 10 there is no API for
     * it); the underline and highlight are coloured by then.
     */
    public static class EditTextTintError extends Exception {
        EditTextTintError(String message) {
            super(message);
        }
    }

    public static void applyColor(EditText editText, int color) throws EditTextTintError {
        applyColor(editText, color, 2);
    }

    /**
     * @param cursorWidth width of the cursor in dp
     */
    public static void applyColor(EditText editText, int color, int cursorWidth) throws EditTextTintError {
        ViewCompat.setBackgroundTintList(editText, ColorStateList.valueOf(color));
        editText.setHighlightColor(ColorUtils.setAlphaComponent(color, 0x66));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            throw new EditTextTintError("Cursor colour needs Android 10");
        }
        GradientDrawable cursor = new GradientDrawable();
        cursor.setColor(color);
        cursor.setSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cursorWidth, editText.getResources().getDisplayMetrics()), 0);
        editText.setTextCursorDrawable(cursor);
        // A theme without handles leaves them null.
        if (editText.getTextSelectHandle() != null) {
            editText.setTextSelectHandle(tint(editText.getTextSelectHandle(), color));
            editText.setTextSelectHandleLeft(tint(editText.getTextSelectHandleLeft(), color));
            editText.setTextSelectHandleRight(tint(editText.getTextSelectHandleRight(), color));
        }
    }

    private static Drawable tint(Drawable drawable, int color) {
        Drawable tinted = drawable.mutate();
        tinted.setTint(color);
        return tinted;
    }
}
