package zensator.com.additional.base.flowr;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Pair;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.zalratra.flowr.FlowrFragment;

import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil;

import java.util.List;
import java.util.UUID;

import zensator.com.R;
import zensator.com.activities.menu.MenuActivity;
import zensator.com.additional.dialogs.MyAlertDialog;
import zensator.com.network.Definitions;

/**
 * Base of every screen. Flowr reads its title, it asks for permissions, and it passes results
 * between a screen and the child screen it opened with startFragmentWithResult.
 */
public abstract class AbstractFragment extends Fragment implements FlowrFragment {

    /**
     * The request code that results of startFragmentWithResult arrive with.
     */
    protected static final int REQUEST_CODE = 1001;

    // Argument of the opened screen that names the screen waiting for its result.
    private static final String RESULT_REQUESTER = "zensator.com.RESULT_REQUESTER";
    private static final String FRAGMENT_ID = "zensator.com.FRAGMENT_ID";

    private String fragmentId;
    private Bundle result;
    private final SparseArray<Pair<Runnable, List<String>>> permissionRequests = new SparseArray<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id survives recreation, so a result still finds the recreated requester.
        fragmentId = savedInstanceState != null ? savedInstanceState.getString(FRAGMENT_ID) : null;
        if (fragmentId == null) {
            fragmentId = UUID.randomUUID().toString();
        }
        FragmentResultPublisherImpl.getInstance().observeResultsForFragment(fragmentId, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar shows the back arrow exactly while there is a screen to go back to, also
        // after a push opened a root screen over child screens or the activity was recreated.
        if (isFlowrFragment() && getActivity() instanceof MenuActivity) {
            MenuActivity activity = (MenuActivity) getActivity();
            activity.showBackButton(!activity.getFlowr().isHomeFragment());
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(FRAGMENT_ID, fragmentId);
    }

    @Override
    public void onDestroy() {
        FragmentResultPublisherImpl.getInstance().stopObserving(fragmentId, this);
        super.onDestroy();
    }

    /**
     * The "title" argument that every menu screen gets, or "" without it.
     */
    @Override
    public String getTitle() {
        return getArguments() != null ? getArguments().getString("title", "") : "";
    }

    /**
     * False for fragments outside MenuActivity's Flowr container (drawers, GalleryActivity); they
     * leave the toolbar alone.
     */
    public boolean isFlowrFragment() {
        return true;
    }

    public String getLang() {
        return Definitions.INSTANCE.getLang(requireContext());
    }

    /**
     * Runs action at once when all permissions are held. Otherwise asks for them, runs action if
     * all are granted, and shows deniedTexts (title, content) in a dialog if any is denied.
     */
    public void checkPerm(Runnable action, int requestCode, List<String> deniedTexts, String... permissions) {
        boolean granted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            action.run();
        } else {
            permissionRequests.put(requestCode, new Pair<>(action, deniedTexts));
            requestPermissions(permissions, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Pair<Runnable, List<String>> request = permissionRequests.get(requestCode);
        if (request == null) {
            return;
        }
        permissionRequests.remove(requestCode);
        // An empty result means the request was interrupted, which counts as denied.
        boolean granted = grantResults.length > 0;
        for (int grantResult : grantResults) {
            granted &= grantResult == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            request.first.run();
        } else if (getActivity() != null) {
            new MyAlertDialog(getActivity(), Definitions.INSTANCE.getWarning_color(), R.drawable.icon_alert_warning, request.second).show();
        }
    }

    public void hideKeyboardIfVisible() {
        if (getActivity() != null) {
            UIUtil.hideKeyboard(getActivity());
        }
    }

    /**
     * Opens fragment as a child screen. When it is closed with back, its setResult bundle reaches
     * this fragment's onFragmentResults and then onResult.
     */
    public void startFragmentWithResult(Class<? extends AbstractFragment> fragment, Bundle data) {
        Bundle args = data != null ? data : new Bundle();
        args.putString(RESULT_REQUESTER, fragmentId);
        ((MenuActivity) getActivity()).addChild(fragment, args);
    }

    /**
     * Keeps data for the screen that opened this one; it is handed over once this screen is
     * closed with back.
     */
    protected void setResult(Bundle data) {
        result = data;
    }

    /**
     * Called by AbstractActivity after back has closed this screen.
     */
    void publishResult() {
        String requester = getArguments() != null ? getArguments().getString(RESULT_REQUESTER) : null;
        if (requester != null && result != null) {
            FragmentResultPublisherImpl.getInstance().publishResult(requester, result);
        }
        result = null;
    }

    protected void onFragmentResults(int requestCode, int resultCode, @Nullable Bundle data) {
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            onResult(data);
        }
    }

    public void onResult(Bundle bundle) {
    }

    /**
     * True for screens that set a result when back closes them, in onCustomBackPressed.
     */
    public boolean waitForResult() {
        return false;
    }

    public void onCustomBackPressed() {
    }
}
