package zensator.com.additional.base.flowr;

import android.app.Activity;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Carries results between screens: every AbstractFragment is listed here under its id while it
 * exists, and a result published for an id goes to that fragment's onFragmentResults.
 */
public class FragmentResultPublisherImpl {

    private static FragmentResultPublisherImpl instance;

    private final Map<String, AbstractFragment> observers = new HashMap<>();

    public static FragmentResultPublisherImpl getInstance() {
        if (instance == null) {
            instance = new FragmentResultPublisherImpl();
        }
        return instance;
    }

    void observeResultsForFragment(String fragmentId, AbstractFragment fragment) {
        observers.put(fragmentId, fragment);
    }

    void stopObserving(String fragmentId, AbstractFragment fragment) {
        // A recreated fragment may already have taken the id over; only its own entry is dropped.
        if (observers.get(fragmentId) == fragment) {
            observers.remove(fragmentId);
        }
    }

    /**
     * A result for a fragment that no longer exists is dropped.
     */
    void publishResult(String fragmentId, Bundle data) {
        AbstractFragment fragment = observers.get(fragmentId);
        if (fragment != null) {
            fragment.onFragmentResults(AbstractFragment.REQUEST_CODE, Activity.RESULT_OK, data);
        }
    }
}
