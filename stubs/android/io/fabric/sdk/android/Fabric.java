// Stand-in for Fabric (library not served by any registry): starts the crash reporting kits the
// app hands it.
package io.fabric.sdk.android;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

public class Fabric {

    public static void with(Context context, Crashlytics... kits) {
        for (Crashlytics kit : kits) {
            kit.start(context.getApplicationContext());
        }
    }
}
