package zensator.com.additional.base.flowr;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.zalratra.flowr.Flowr;

/**
 * Base of activities that show their screens through Flowr.
 */
public abstract class AbstractActivity extends AppCompatActivity {

    public abstract Flowr getFlowr();

    /**
     * A screen on top that waits for a result sets it first (onCustomBackPressed); once back has
     * closed that screen, the result goes to the screen that opened it.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = getFlowr().getCurrentFragment();
        AbstractFragment waiting = fragment instanceof AbstractFragment && ((AbstractFragment) fragment).waitForResult() ? (AbstractFragment) fragment : null;
        if (waiting != null) {
            waiting.onCustomBackPressed();
        }
        super.onBackPressed();
        if (waiting != null) {
            waiting.publishResult();
        }
    }
}
