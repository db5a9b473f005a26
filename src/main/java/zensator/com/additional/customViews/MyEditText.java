/*
 * An edit text that reports a finished edit. When it loses focus and its text differs from the
 * last reported value, it records the new text and passes its tag and text to the registered
 * Listener. The keyboard's done action clears focus, which runs that same focus path, and then
 * hides the soft keyboard.
 */
package zensator.com.additional.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

public class MyEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextView.OnEditorActionListener {
    /**
     * Last text sent to the listener, or null before any report. A caller can preset it with
     * setStartString so the initial content does not count as a change.
     */
    private String startString;

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnFocusChangeListener(this);
        setOnEditorActionListener(this);
    }

    private Listener listener;

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // Example: with startString "abc", typing "abcd" and leaving reports "abcd". Leaving again
        // without edits reports nothing. The view needs a non-null tag, since its toString is sent
        // along.
        if(!hasFocus && listener != null &&
                (startString == null || !startString.equals(getText().toString()))){

            // Stored before the callback, so each distinct value is reported once per change.
            setStartString(getText().toString());
            listener.onManipulationEnd(getTag().toString(), getText().toString());

        }

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            clearFocus();

            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
        // Returning false leaves the action unconsumed, so default handling still runs.
        return false;
    }

    public interface Listener{
        void onManipulationEnd(String tag, String content);
    }

    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public String getStartString() {
        return startString;
    }

    public void setStartString(String startString) {
        this.startString = startString;
    }
}
