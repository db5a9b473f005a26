/*
 * Startup screen that makes sure basic configuration and global event data are available, applies
 * the chosen language to app resources, paints the container in the configured main colour, shows
 * the logo and then opens MenuActivity. When MenuManager lacks either saved object, it fetches
 * basic configuration first and then the global data for the resolved language, saving each
 * result. Otherwise it reuses the saved copies without a network call. Both paths fill Definitions
 * and end in loadLogoEvent, which calls run once the logo loads or fails. Network failures only
 * reveal the message text and never move on.
 */
package zensator.com.activities.splash;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.Locale;

import zensator.com.R;
import zensator.com.activities.menu.MenuActivity;
import zensator.com.additional.imageutil.GlideApp;
import zensator.com.additional.method.MenuManager;
import zensator.com.model.BasicConfiguration;
import zensator.com.model.Configuration;
import zensator.com.model.Global;
import zensator.com.network.ApiCall;
import zensator.com.network.ApiInterface;
import zensator.com.network.Definitions;

public class SplashActivity extends AppCompatActivity {

    @BindView(R.id.logo)
    AppCompatImageView logo;

    @BindView(R.id.banner)
    AppCompatImageView banner;

    @BindView(R.id.container)
    FrameLayout container;

    @BindView(R.id.progress)
    ProgressBar progressBar;

    @BindView(R.id.textView)
    TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Views must be bound before startEvent, because its callbacks touch progressBar,
        // textView, container and logo.
        ButterKnife.bind(this);
        startEvent();
    }

    /**
     * True only when both saved objects are non-null; if either one is missing, both are fetched
     * again.
     */
    boolean hasData() {
        BasicConfiguration basicConfiguration = MenuManager.INSTANCE.getBasicConfiguration();
        Global global = MenuManager.INSTANCE.getGlobal();
        return basicConfiguration != null && global != null;
    }

    void startEvent() {
//        loads stored configuration before network requests
        Configuration configuration = MenuManager.INSTANCE.getConfiguration();
        // Applied from the saved copy before any request is built in either branch.
        Definitions.INSTANCE.setAppConfiguration(configuration);

//        stores data network requests, starting with basic info and moving on to global data
        if (!hasData()) {
            // The requests are chained: the global request is enqueued only inside the basic
            // response, so it is sent with the language resolved after the new languages were set.
            ApiInterface.Factory.build(this).getBasicConfiguration().enqueue(new ApiCall<BasicConfiguration>(this) {

                @Override
                public void onStart() {
                    showProgressBar();
                }

                @Override
                public void onResponse(BasicConfiguration basicConfiguration) {
                    MenuManager.INSTANCE.saveBasicConfiguration(basicConfiguration);

                    Definitions.INSTANCE.setLanguages(basicConfiguration.getLanguages());
                    // Uses the application context, so the locale change goes to application-wide
                    // resources rather than only this activity's.
                    updateLangProgramically(getApplicationContext(), Definitions.INSTANCE.getLang(getApplicationContext()));

                    ApiInterface.Factory.build(SplashActivity.this).getGlobalEventAll(Definitions.INSTANCE.getLang(SplashActivity.this)).enqueue(new ApiCall<Global>(SplashActivity.this) {

                        @Override
                        public void onStart() {
                            showProgressBar();
                        }

                        @Override
                        public void onResponse(Global global) {
                            MenuManager.INSTANCE.saveGlobal(global);
                            // Configuration reaches Definitions before loadLogoEvent, which reads
                            // the main colour and logo URL from Definitions.
                            Definitions.INSTANCE.setConfiguration(global.getConfiguration());
                            loadLogoEvent();
                        }

                        @Override
                        public void onEnd() {
                            hideProgressBar();
                        }

                        // Lost connection and other failures are handled alike: the message
                        // appears and nothing navigates, leaving the user on this screen.
                        @Override
                        public void noInternetConnection() {
                            showNoInternetConnectionTitle();
                        }

                        @Override
                        public void onFailure() {
                            showNoInternetConnectionTitle();
                        }
                    });
                }

                @Override
                public void onEnd() {
                    hideProgressBar();
                }

                @Override
                public void noInternetConnection() {
                    showNoInternetConnectionTitle();
                }

                @Override
                public void onFailure() {
                    showNoInternetConnectionTitle();
                }
            });
        } else {
            // Reached only when hasData found both objects non-null, so the saved copies are used
            // directly.
            BasicConfiguration basicConfiguration = MenuManager.INSTANCE.getBasicConfiguration();
            Definitions.INSTANCE.setLanguages(basicConfiguration.getLanguages());
            updateLangProgramically(getApplicationContext(), Definitions.INSTANCE.getLang(getApplicationContext()));

            Global global = MenuManager.INSTANCE.getGlobal();
            Definitions.INSTANCE.setConfiguration(global.getConfiguration());

            loadLogoEvent();
        }
    }

    void loadLogoEvent() {
        container.setBackgroundColor(Definitions.INSTANCE.getMain_color());
        // Loads as a Bitmap into a SimpleTarget so the result can be set straight onto the logo
        // view.
        GlideApp.with(container.getContext()).asBitmap().load(Definitions.INSTANCE.getLogo_url()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                SplashActivity.this.hideProgressBar();
                logo.setImageBitmap(resource);
                run();
            }

            // Navigation still proceeds when the logo cannot load, so a bad logo URL does not
            // block the app.
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                SplashActivity.this.run();
            }
        });
    }

    void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    void showNoInternetConnectionTitle() {
        textView.setVisibility(View.VISIBLE);
    }

    void run() {
        // Captured so the delayed lambda can check this activity's state when it finally runs.
        final SplashActivity activity = this;
        // The no-argument Handler posts to the current thread's looper; the body runs after 2000
        // ms.
        new Handler().postDelayed(() -> {
            // Skips navigation if finish was already called during the delay, so MenuActivity is
            // not started from a closing screen.
            if (!activity.isFinishing()) {
                Intent intent = new Intent(activity, MenuActivity.class);
                if (SplashActivity.this.getIntent() != null) {
                    if (SplashActivity.this.getIntent().getExtras() != null) {
                        // Extras from the launching intent are copied so MenuActivity receives
                        // whatever data started the app.
                        intent.putExtras(SplashActivity.this.getIntent().getExtras());
                    }
                }
                SplashActivity.this.startActivity(intent);
                // Finishing removes the splash from the back stack, so pressing back in the menu
                // does not return here.
                SplashActivity.this.finish();
            }
        }, 2000);
    }

    /**
     * Sets app locale.
     *
     * @param localeName language code of one of the languages supported in app.
     */
    public static void updateLangProgramically(Context context, String localeName) {
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        android.content.res.Configuration conf = res.getConfiguration();
        // The code is used as the language only, e.g. "pl" gives new Locale("pl") with no country.
        conf.setLocale(new Locale(localeName));
        // Writes the changed locale back into these Resources together with the current display
        // metrics.
        res.updateConfiguration(conf, dm);
    }
}
