package zensator.com;

import android.app.Application;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubhost.Host;

/** Base of the app's tests: each runs on the host, with the stand-in servers up. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void boot() throws Exception {
        Host.boot();
    }

    @After
    public void shutDown() {
        Host.shutDown();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
