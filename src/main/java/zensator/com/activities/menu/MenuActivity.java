/*
 * Hosts the app's drawer screen: it sets up the toolbar, a start drawer and an end drawer, and
 * swaps content fragments into R.id.frame_container through a Flowr instance created on first use.
 * Menu selections and tapped push messages are routed to onClick(CustomMenuItem, Bundle), which
 * closes the start drawer and, after 300 ms, shows the item type's fragment as a new root.
 * addChild pushes a further fragment and switches the toolbar to a back arrow. showBackButton
 * toggles between the back-arrow and hamburger states, and onBackPressed restores the hamburger
 * once the home fragment is reached again. The toolbar badge counts unread push messages held by
 * MenuManager.
 */
package zensator.com.activities.menu;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalratra.flowr.Flowr;
import com.zalratra.flowr.NavigationIconType;
import com.zalratra.flowr.ToolbarHandler;
import com.google.gson.Gson;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Timer;

import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil;

import zensator.com.R;
import zensator.com.additional.base.flowr.AbstractActivity;
import zensator.com.additional.base.flowr.AbstractFragment;
import zensator.com.additional.base.flowr.FragmentResultPublisherImpl;
import zensator.com.additional.customViews.MyDrawerLayout;
import zensator.com.additional.interfaces.MenuInterface;
import zensator.com.additional.interfaces.OpenCloseDrawerInterface;
import zensator.com.additional.method.MenuManager;
import zensator.com.fragments.chat.ChatFragment;
import zensator.com.fragments.menu.MenuFragment;
import zensator.com.model.CustomMenuItem;
import zensator.com.model.PushMessage;
import zensator.com.model.Stats;
import zensator.com.model.Type;
import zensator.com.network.ApiCall;
import zensator.com.network.ApiInterface;
import zensator.com.network.Definitions;

/**
 * Serves as MenuFragment's menu callback, MyDrawerLayout's open/close listener and Flowr's toolbar
 * handler; of the ToolbarHandler methods only setToolbarTitle has an effect.
 */
public class MenuActivity extends AbstractActivity implements MenuInterface, OpenCloseDrawerInterface, ToolbarHandler {

    @BindView(R.id.drawer_layout)
    public MyDrawerLayout drawerLayout;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;

    private Flowr flowr;
    /**
     * Built in onCreate with its drawer indicator disabled, so the toolbar shows whatever
     * home-as-up drawable was set last, and clicks go to the navigation listener installed by
     * onCreate or showBackButton.
     */
    ActionBarDrawerToggle actionBarDrawerToggle;
    /**
     * Null until onCreateOptionsMenu finds the badge item; setNotificationCounter skips the view
     * update while it is null.
     */
    TextView mCounter;
    /**
     * True while the back-arrow click listener is installed, so repeated showBackButton(true)
     * calls register it only once; cleared when the hamburger listener replaces it.
     */
    private boolean mToolBarNavigationListenerIsRegistered = false;
    /**
     * Holds the bundle passed to the latest addChild call.
     */
    private Bundle currentBundle = null;

    Timer secondTimer;

    /**
     * Turns the badgeMenu action view into the notification button: a click opens the end drawer,
     * and the counter and icon are tinted with the colours from Definitions.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.main, menu);
        final MenuItem item = menu.findItem(R.id.badgeMenu);
        if (item != null) {
            // The action view must be a RelativeLayout, or this cast throws.
            final RelativeLayout notificationIcon = (RelativeLayout) item.getActionView();
            notificationIcon.setOnClickListener(view -> drawerLayout.openDrawer(Gravity.END));
            mCounter = notificationIcon.findViewById(R.id.counter);
            mCounter.setTextColor(Definitions.INSTANCE.getSecond_contrast_color());
            ViewCompat.setBackgroundTintList(mCounter, ColorStateList.valueOf(Definitions.INSTANCE.getSecond_color()));
            AppCompatImageView image = notificationIcon.findViewById(R.id.image);
            image.setColorFilter(Definitions.INSTANCE.getMain_contrast_color(), PorterDuff.Mode.SRC_IN);
            // Runs here because mCounter has only just been found; earlier calls had no view to
            // update.
            setNotificationCounter();
        }
        return true;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // Must come before any use of drawerLayout, toolbar or toolbar_title, which stay null
        // until bound.
        ButterKnife.bind(this);
        drawerLayout.setOpenCloseDrawerInterface(this);
        setSupportActionBar(toolbar);
        toolbar_title.setTextColor(Definitions.INSTANCE.getMain_contrast_color());
        toolbar.setBackgroundColor(Definitions.INSTANCE.getMain_color());
        // The built-in title is made transparent; visible titles go to toolbar_title through
        // setToolbarTitle.
        toolbar.setTitleTextColor(ContextCompat.getColor(getApplicationContext(), android.R.color.transparent));
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, android.R.string.ok, android.R.string.cancel);
        actionBarDrawerToggle.getDrawerArrowDrawable().setColor(Definitions.INSTANCE.getMain_contrast_color());
        // With the indicator disabled, the toggle shows the tinted hamburger set below, and the
        // navigation click opens the start drawer.
        actionBarDrawerToggle.setDrawerIndicatorEnabled(false);
        actionBarDrawerToggle.setToolbarNavigationClickListener(view -> drawerLayout.openDrawer(Gravity.START));
        Drawable menu_hamburger = AppCompatResources.getDrawable(getApplicationContext(), R.drawable.button_navigation_menu);
        if (menu_hamburger != null) {
            DrawableCompat.setTint(menu_hamburger, Definitions.INSTANCE.getMain_contrast_color());
        }
        actionBarDrawerToggle.setHomeAsUpIndicator(menu_hamburger);
        actionBarDrawerToggle.syncState();
        drawerLayout.setDrawerListener(actionBarDrawerToggle);
        // The menu fragment must already be attached under its class-name tag, since the lookup
        // result is used without a null check.
        getMenuFragment().setMenuInterface(this);
        // A push message passed as a JSON string extra takes priority; otherwise the dashboard is
        // opened only when no fragment is showing yet, so a fragment already present is not
        // replaced.
        if(getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getString("zensator.com.model.PushMessage", null) != null) {
            onMessageClick(new Gson().fromJson(getIntent().getExtras().getString("zensator.com.model.PushMessage"), PushMessage.class));
        } else if (getFlowr().getCurrentFragment()==null) {  // za primer, hocemo da naprej pokaze konkreten fragment/layout
            onClick(new CustomMenuItem(Type.DASHBOARD));
        }
    }

    public void logout() {
        getMenuFragment().logout();
    }

    public void updateLoginData() {
        getMenuFragment().updateLoginData();
    }

    /**
     * Finds the menu fragment by tag and returns null when none is attached under it.
     */
    public MenuFragment getMenuFragment() {
        return (MenuFragment) getSupportFragmentManager().findFragmentByTag("zensator.com.fragments.menu.MenuFragment");
    }

    // uporabljamo lazy init. in implicitly passamo nas activity, zato ne more biti direktna vrednost lahko a konkretna vrednost
    @Override
    public Flowr getFlowr() {
        if(flowr==null){
            flowr = new Flowr(R.id.frame_container, this, this, null, FragmentResultPublisherImpl.getInstance());
        }
        return flowr;
    }

    /**
     *  Define what to open
     * */
    public void onClick(CustomMenuItem menuItem, Bundle bundle) {
        drawerLayout.closeDrawer(Gravity.START);
        if(menuItem.getType() == Type.CUSTOM_LINK_BROWSER && !TextUtils.isEmpty(menuItem.getCustom_url())){

            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(menuItem.getCustom_url())));

        } else {

            if ( menuItem.getType() != null ) {

                // The transaction runs 300 ms after the drawer close request; the item type
                // supplies the fragment class and, when no bundle is given, its arguments.
                new Handler().postDelayed(() -> {

                    // The back-stack options are set so the chosen screen replaces the current one
                    // without keeping earlier screens to return to.
                    getFlowr().open(menuItem.getType().getFragment(getResources()))
                        .setData(bundle == null ? menuItem.getType().getBundle(menuItem, getApplicationContext()) : bundle)
                        .clearBackStack(true)
                        .skipBackStack(true)
                        .replaceCurrentFragment(true)
                        .setCustomTransactionAnimation(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                        .displayFragment();

                }, 300);

            }
        }
    }

    /**
     *  Define what to open
     * */
    @Override
    public void onClick(CustomMenuItem menuItem) {
        // A null bundle makes the item type build its own arguments.
        onClick(menuItem, null);
    }

    /**
     * The shorter overloads default bundle to null and skipBackStack to false; all of them end in
     * the four-argument form.
     */
    public void addChild(Class<? extends AbstractFragment> fragment) {
        addChild(fragment, null);
    }

    public void addChild(Class<? extends AbstractFragment> fragment, boolean skipBackStack) {
        addChild(fragment, null, skipBackStack);
    }

    public void addChild(Class<? extends AbstractFragment> fragment, Bundle bundle) {
        addChild(fragment, bundle, false);
    }

    /**
     * Pushes a child screen over the current one; the back arrow is shown first, and the start
     * drawer stays locked closed until showBackButton(false).
     */
    public void addChild(Class<? extends AbstractFragment> fragment, Bundle bundle, boolean skipBackStack) {
        showBackButton(true);
        getFlowr().open(fragment)
                .skipBackStack(skipBackStack)
                .setData(bundle)
                .setCustomTransactionAnimation(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
                .displayFragment();
        currentBundle = bundle;
    }

    /**
     * Hides the badge at zero and otherwise shows the count. Example: two unread messages give a
     * visible badge reading 2.
     */
    public void setNotificationCounter() {
        int size = getNumberUnreadedMessages();
        if(mCounter!=null) {
            mCounter.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
            mCounter.setText(size + "");
        }
    }

    /**
     * Counts the messages in MenuManager's list whose read flag is false.
     */
    private int getNumberUnreadedMessages() {
        int number = 0;
        for(PushMessage msg : MenuManager.INSTANCE.getPushMessages()) {
            if(!msg.isRead()) {
                number++;
            }
        }
        return number;
    }

    /**
     * true shows a tinted back arrow and locks the start drawer closed; false shows the tinted
     * hamburger, unlocks the drawer and makes the navigation click open it again.
     */
    public void showBackButton(boolean show) {
        if (show) {
            actionBarDrawerToggle.setDrawerIndicatorEnabled(false);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                Drawable back = AppCompatResources.getDrawable(getApplicationContext(), R.drawable.button_navigation_back);
                if (back != null) {
                    back.setColorFilter(Definitions.INSTANCE.getMain_contrast_color(), PorterDuff.Mode.SRC_IN);
                }
                // Sets the drawable on the action bar itself, while the false branch sets it
                // through the toggle.
                getSupportActionBar().setHomeAsUpIndicator(back);
            }
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, GravityCompat.START);


            if (!mToolBarNavigationListenerIsRegistered) {
                actionBarDrawerToggle.setToolbarNavigationClickListener(view -> {
                    // Back is handled first, and only once the home fragment is showing does the
                    // arrow turn back into the hamburger.
                    onBackPressed();
                    if (getFlowr().isHomeFragment()) {
                        showBackButton(false);
                    }
                });

                mToolBarNavigationListenerIsRegistered = true;
            }
        } else {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            }
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, GravityCompat.START);
            // The indicator stays disabled in both states; the hamburger is a home-as-up drawable,
            // not the toggle's own arrow.
            actionBarDrawerToggle.setDrawerIndicatorEnabled(false);
            actionBarDrawerToggle.setToolbarNavigationClickListener(view -> drawerLayout.openDrawer(Gravity.START));
            Drawable menu_hamburger = AppCompatResources.getDrawable(getApplicationContext(), R.drawable.button_navigation_menu);
            if (menu_hamburger != null) {
                DrawableCompat.setTint(menu_hamburger, Definitions.INSTANCE.getMain_contrast_color());
            }
            actionBarDrawerToggle.setHomeAsUpIndicator(menu_hamburger);
            mToolBarNavigationListenerIsRegistered = false;
        }
    }

    /**
     * Back from a child that reaches the home fragment restores the hamburger and unlocks the
     * start drawer.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(getFlowr().isHomeFragment()){
            showBackButton(false);
        }
    }

    /**
     * Non-networking messages open the dashboard with the end drawer shown. Networking messages
     * without login data open the dashboard with the start drawer. With login data, the invitation
     * status picks the screen. Example: INVITATION_ACCEPTED opens the chat for the invitation's
     * person id, while a status matching none of the three cases only closes the end drawer.
     */
    public void onMessageClick(PushMessage item) {
        if (item.is_networking_message()) {
            if(!MenuManager.INSTANCE.hasLoginData()) {
                onClick(new CustomMenuItem(Type.DASHBOARD));
                drawerLayout.closeDrawer(GravityCompat.END);
                drawerLayout.openDrawer(GravityCompat.START);
            }else if (MenuManager.INSTANCE.hasLoginData()) {
                drawerLayout.closeDrawer(GravityCompat.END);
                if(item.getInvitation() != null && item.getInvitation().getContact_status() != null) {

                    String status = item.getInvitation().getContact_status();
                    if(status.equals("INVITATION_ACCEPTED")) {
                        onClick(new CustomMenuItem(Type.NETWORKING_CHAT), ChatFragment.getBundle(item.getInvitation().getPerson_id()));
                    }else if(status.equals("INVITATION_RECEIVED")) {
                        onClick(new CustomMenuItem(Type.NETWORKING_RECEIVED_INVITATION));
                    }else if(status.equals("INVITATION_REJECTED_BY_RECEIVER")) {
                        onClick(new CustomMenuItem(Type.NETWORKING_SEND_INVITATION));
                    }
                }else {
                    // Without an invitation status, the chat opens for the message's own person
                    // id.
                    onClick(new CustomMenuItem(Type.NETWORKING_CHAT), ChatFragment.getBundle(item.getMessage_person_id()));
                }
            }
        }else {
            onClick(new CustomMenuItem(Type.DASHBOARD));
            drawerLayout.openDrawer(GravityCompat.END);
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * Fetches stats for the current language in the background; on success they are stored in
     * MenuManager before the menu fragment refreshes from them.
     */
    public void updateStats() {
        ApiInterface.Factory.build(this).stats(getLang()).enqueue(new ApiCall<Stats>(this, ApiCall.ACTION_401.None) {
            @Override
            public void onInit() {

            }

            @Override
            public void onResponse(Stats data) {
                MenuManager.INSTANCE.saveStats(data);
                getMenuFragment().updateStats();
            }
        });
    }

    public String getLang() {
        return Definitions.INSTANCE.getLang(getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        // secondTimer is cancelled only when one was set.
        if(secondTimer!=null){
            secondTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onOpenClose() {
        // Called by MyDrawerLayout, as registered in onCreate; the soft keyboard is hidden 300 ms
        // later.
        new Handler().postDelayed(() -> UIUtil.hideKeyboard(this), 300);
    }


    /**
     * Flowr's navigation-icon, visibility and navigation-listener requests are ignored;
     * showBackButton manages the icon instead.
     */
    @Override
    public void setCustomNavigationIcon(Drawable icon) {
    }

    @Override
    public void setNavigationIcon(NavigationIconType iconType) {

    }

    @Override
    public void setToolbarTitle(final String title) {
        toolbar_title.setText(title);
    }

    @Override
    public void setToolbarVisible(boolean visible) {

    }

    @Override
    public void setToolbarNavigationButtonListener(View.OnClickListener clickListener) {

    }


    /**
     * Deep comparison: two nulls are equal and a single null is not. Sizes must match, then every
     * key of either bundle must be in both with equal values, and nested bundles are compared
     * recursively. Example: {a:1} and {b:1} have equal size, but key a is missing from the second,
     * so the result is false.
     */
    public boolean equalBundles(Bundle one, Bundle two) {
        if (one == null || two == null)
            return one == two;

        if(one.size() != two.size())
            return false;

        // Takes the union of both key sets, so a key present on only one side is caught by the
        // else branch below.
        Set<String> setOne = new HashSet<String>(one.keySet());
        setOne.addAll(two.keySet());

        Iterator iterator = setOne.iterator();
        while (iterator.hasNext()) {

            String key = (String) iterator.next();
            if (one.containsKey(key) && two.containsKey(key)) {

                Object valueOne = one.get(key);
                Object valueTwo = two.get(key);
                if (valueOne instanceof Bundle && valueTwo instanceof Bundle) {
                    // nested bundles are compared by content, not by identity
                    if (!equalBundles((Bundle) valueOne, (Bundle) valueTwo)) {
                        return false;
                    }
                } else if (valueOne == null) {
                    if (valueTwo != null) {
                        return false;
                    }
                } else if (!valueOne.equals(valueTwo))
                    return false;
            } else {
                return false;
            }

        }

        return true;
    }
}
