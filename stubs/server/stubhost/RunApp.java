// Runs the app on its host, Robolectric, from its launcher, as a person would start it:
//   mvn -q test -Dtest=RunApp
// The event list, the first event chosen, the splash loading it, then the menu with the dashboard and
// the drawer. It prints what each screen shows and saves the last one as target/app-start.png.
package stubhost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import zensator.com.R;
import zensator.com.activities.events.EventsActivity;
import zensator.com.activities.menu.MenuActivity;
import zensator.com.activities.splash.SplashActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class RunApp {

    @Test
    public void run() throws Exception {
        Host.boot();
        EventsActivity events = Robolectric.buildActivity(EventsActivity.class).setup().get();
        show("Event list", events);
        RecyclerView list = events.findViewById(R.id.recycler_view);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.container).performClick();

        SplashActivity splash = Host.next(events, SplashActivity.class);
        Host.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null || splash.findViewById(R.id.textView).getVisibility() == View.VISIBLE);
        show("Splash", splash);
        if (!splash.isFinishing()) return;

        MenuActivity menu = Host.next(splash, MenuActivity.class);
        Host.waitFor(() -> menu.getFlowr().getCurrentFragment() != null && menu.getFlowr().getCurrentFragment().isResumed());
        show("Menu, toolbar", menu.findViewById(R.id.toolbar));
        show("Menu, first screen", menu.findViewById(R.id.frame_container));
        DrawerLayout drawer = menu.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        show("Drawer menu", menu.getMenuFragment().getView());
        save(menu, "target/app-start.png");
        Host.shutDown();
    }

    private static void show(String name, Activity activity) {
        show(name, activity.getWindow().getDecorView());
    }

    private static void show(String name, View view) {
        System.out.println("== " + name + ": " + String.join(" | ", Host.texts(view)));
    }

    private static void save(Activity activity, String file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new java.io.File(file).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== Saved the last screen as " + file);
    }
}
