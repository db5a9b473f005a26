// The host's part that Robolectric leaves out: it plays the phone for the app's runs and tests.
// It starts the stand-in servers, installs the content providers that the manifest declares (Android
// does this before the application starts), runs the main looper while network calls go on, and
// clears the process-wide state of one run so that the next application starts as in a new process.
package stubhost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.firebase.FirebaseApp;
import com.squareup.leakcanary.internal.LeakCanaryInternals;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import stubserver.ChatServer;
import stubserver.EventServer;

public final class Host {

    private Host() {}

    /** Starts the stand-in servers (once per JVM) and installs the manifest's content providers. */
    @SuppressWarnings("unchecked")
    public static void boot() throws Exception {
        // As on the phone: Retrofit then hands its answers to the main thread.
        System.setProperty("java.vm.name", "Dalvik");
        EventServer.startOnce(8765, Paths.get("stubs/server/event-data.json"));
        ChatServer.startOnce(8766);
        android.app.Application app = RuntimeEnvironment.getApplication();
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers;
        for (ProviderInfo info : providers) {
            Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(info.name)).create(info);
        }
    }

    // The activities that next(..) built, closed at the end of the run.
    private static final List<ActivityController<? extends Activity>> activities = new ArrayList<>();

    /** Ends the process: its screens close (their timers stop) and the next application starts without its singletons. */
    public static void shutDown() {
        // Answers still on their way reach this run's screens, not the next run's.
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(25);
        }
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).get().isDestroyed()) activities.get(i).pause().stop().destroy();
        }
        activities.clear();
        // ButterKnife takes clicks again after a post to the main looper, which ends with this run.
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        FirebaseApp.clearInstancesForTest();
        LeakCanaryInternals.installedRefWatcher = null;
    }

    /** Runs the main looper, as the phone would, until the condition holds (15 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(20);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** The activity that the given one started last, created and resumed, as the system would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " but got " + intent);
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        activities.add(controller);
        return controller.setup().get();
    }

    /** Taps the view that shows the text (its nearest clickable parent), scrolling lists to find it. */
    public static void clickText(View root, String text) {
        View view = find(root, text);
        for (RecyclerView list : lists(root)) {
            for (int i = 0; view == null && i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                view = find(root, text);
            }
        }
        if (view == null) throw new AssertionError("no view shows \"" + text + "\" in " + texts(root));
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static List<RecyclerView> lists(View view) {
        List<RecyclerView> out = new ArrayList<>();
        if (view instanceof RecyclerView && view.getVisibility() == View.VISIBLE) out.add((RecyclerView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(lists(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** The texts a person sees under a view, in tree order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
