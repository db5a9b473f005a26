/*
 * Sets up process-wide libraries once when the application starts: the osmdroid user agent,
 * Firebase, Joda time zones, Hawk storage and vector drawable support, then LeakCanary.
 */
package zensator.com.app

import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDexApplication
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.orhanobut.hawk.Hawk
import com.squareup.leakcanary.LeakCanary
import net.danlew.android.joda.JodaTimeAndroid
import org.osmdroid.config.Configuration
import zensator.com.R

class MyApplication : MultiDexApplication() {


    override fun onCreate() {
        super.onCreate()

        // osmdroid sends this value as the User-Agent on its tile requests, so servers see the
        // package name.
        Configuration.getInstance()
            .setUserAgentValue(packageName)

        // Firebase is started by hand with an app id and API key from string resources.
        initializeFirebase()
        JodaTimeAndroid.init(this)
        Hawk.init(applicationContext).build()

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        if (LeakCanary.isInAnalyzerProcess(this)) {
            // This process is dedicated to LeakCanary for heap analysis.
            // You should not init your app in this process.
            return
        }
        // The analyzer-process check comes after the other set-up steps, so that process still
        // runs them and only skips the install.
        LeakCanary.install(this)
    }


    private fun initializeFirebase() {
        val options = FirebaseOptions.Builder()
                .setApplicationId(getString(R.string.event_app_id))
                .setApiKey(getString(R.string.android_key))
                .build()

        FirebaseApp.initializeApp(this, options)
    }


}
