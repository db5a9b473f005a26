/*
 * Builds the side-drawer menu as an expandable list of parent rows. The rows are a header, an
 * optional networking section, dashboard, schedule, optional notes, the server's menu items and a
 * footer, and only the networking section can have child rows. Stored data comes from MenuManager
 * through getData, and getCallback gives the base class the request for fresh data;
 * onRightResponse stores a usable reply and onGetObject turns a Global into rows. Parent type
 * codes 1 to 6 and child code 11 choose the holder, and each holder reads its colours from
 * Definitions when it binds. While data is shown, a Timer polls the basic configuration and
 * reloads when the server reports a newer update date. login, logout, updateLoginData and
 * updateStats change the adapter's rows in place and then notify it.
 */
package zensator.com.fragments.menu;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;

import zensator.com.R;
import zensator.com.activities.splash.SplashActivity;
import zensator.com.additional.base.ExpandableFragment;
import zensator.com.additional.base.ExpandableFragmentAdapter;
import zensator.com.additional.imageutil.ImageUtil;
import zensator.com.additional.interfaces.MenuInterface;
import zensator.com.additional.method.MenuManager;
import zensator.com.model.BasicConfiguration;
import zensator.com.model.CustomMenuItem;
import zensator.com.model.Global;
import zensator.com.model.LoginData;
import zensator.com.model.MenuItem;
import zensator.com.model.Stats;
import zensator.com.model.Type;
import zensator.com.network.ApiCall;
import zensator.com.network.ApiInterface;
import zensator.com.network.Definitions;

/**
 * Binds the generic base to Global as its data, to ExpandableObject rows pairing a ParentObject
 * with its ChildObject list, and to the two holder base types declared at the end of the class.
 */
public class MenuFragment extends ExpandableFragment<Global, ExpandableFragmentAdapter.ExpandableObject<MenuFragment.ParentObject, MenuFragment.ChildObject>, MenuFragment.ParentObject, MenuFragment.ChildObject, MenuFragment.MyParentObjectViewHolder, MenuFragment.MyChildObjectViewHolder> {

    /**
     * Receives every menu click; when null, all click listeners here do nothing.
     */
    MenuInterface menuInterface;
    /**
     * Bound by ButterKnife from the fragment layout, so it can be used only after the base
     * onCreateView has inflated and bound the view.
     */
    @BindView(R.id.container)
    FrameLayout container;
    /**
     * Holds the single polling timer; tick and onDestroyView cancel it before it is replaced or
     * the view goes away.
     */
    Timer menuTimer;

    @Override
    public int getLayout() {
        return R.layout.fragment_menu;
    }
    /**
     * Each new data set restarts polling, and tick cancels any earlier timer first, so repeated
     * calls never stack timers.
     */
    @Override
    public void setData_(List<ExpandableFragmentAdapter.ExpandableObject<ParentObject, ChildObject>> data) {
        super.setData_(data);
        tick();

    }
    /**
     * Runs checkLastUpdateTime at once (delay 0) and then every update_time seconds; an integer
     * resource of 60, for example, gives a period of 60 * 1000 = 60000 ms. getResources is read at
     * scheduling time, so the fragment must be attached when this is called.
     */
    public void tick() {
        // only one update timer may run at a time
        if (menuTimer != null)
            menuTimer.cancel();
        menuTimer = new Timer();
        menuTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                // The timer fires on its own thread; when the fragment has no activity that tick
                // is skipped, but the timer keeps running until it is cancelled.
                if (getActivity() != null) {
                    // Moves the check onto the main thread; the TimerTask here is used only as the
                    // Runnable for runOnUiThread.
                    getActivity().runOnUiThread(new TimerTask() {
                        public void run() {
                            checkLastUpdateTime();
                        }
                    });
                }
            }
        }, 0, getResources().getInteger(R.integer.update_time) * 1000);
    }

    /**
     * The update timer started with the view's data stops with the view, so no check outlives the
     * drawer.
     */
    @Override
    public void onDestroyView() {
        if (menuTimer != null)
            menuTimer.cancel();
        super.onDestroyView();
    }


    /**
     * Fetches the basic configuration and compares its last update time with the stored one. With
     * a stored 1000 ms and a new 2000 ms, it shows the toast and reloads; with nothing stored, the
     * stored value counts as 0 and it only saves. Every non-empty reply is then stored, and its
     * languages and locale are applied.
     */
    private void checkLastUpdateTime() {
        ApiInterface.Factory.build(getContext()).getBasicConfiguration().enqueue(new ApiCall<BasicConfiguration>(getActivity(), ApiCall.ACTION_401.Reload) {
            @Override
            public void onResponse(@Nullable BasicConfiguration response) {
                if(response!=null && !TextUtils.isEmpty(response.getLast_update_date())) {
                    //its current data
                    long newLastUpdateDate = response.getLastUpdateDateInMillis();
                    BasicConfiguration menuConf = MenuManager.INSTANCE.getBasicConfiguration();
                    long currentLastUpdateDate =
                            menuConf!=null ? menuConf.getLastUpdateDateInMillis() : 0;
                    // The currentLastUpdateDate > 0 test keeps the first check after a fresh
                    // install from counting as an update; an equal or older date does not reload
                    // either.
                    if(newLastUpdateDate>currentLastUpdateDate && currentLastUpdateDate > 0) {
                        Toast.makeText(getContext(), getResources().getString(R.string.update_toast_content), Toast.LENGTH_LONG).show();
                        // Reloads the menu through the base class's connectToServer, then fetches
                        // the full Global on its own to store it and its configuration.
                        connectToServer(true , null);
                        ApiInterface.Factory.build(getContext()).getGlobalEventAll(Definitions.INSTANCE.getLang(getContext())).enqueue(new ApiCall<Global>(getActivity()) {
                            @Override
                            public void onResponse(@Nullable Global response) {
                                // An empty reply leaves the stored data as it is.
                                if (response == null) return;
                                MenuManager.INSTANCE.saveGlobal(response);
                                Definitions.INSTANCE.setConfiguration(response.getConfiguration());
                            }
                        });
                    }
                    // Saved after the comparison, so the next tick compares against this date;
                    // saving first would make the two dates equal and no reload would ever start.
                    MenuManager.INSTANCE.saveBasicConfiguration(response);
                    Definitions.INSTANCE.setLanguages(response.getLanguages());
                    // requireContext throws if the fragment has detached by the time the reply
                    // arrives.
                    SplashActivity.updateLangProgramically(requireContext(), Definitions.INSTANCE.getLang(requireContext()));
                }
            }

            // Called by ApiCall when the 401 action is Reload; it simply repeats the check.
            @Override
            public void reload() {
                checkLastUpdateTime();
            }

            // Lost connection and failures are ignored here; the next timer tick tries again.
            @Override
            public void noInternetConnection() {
            }

            @Override
            public void onFailure() {
            }
        });

    }

    /**
     * The container parameter shadows the bound field, so this.container is used; it is bound only
     * after super.onCreateView returns.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        this.container.setBackgroundColor(Definitions.INSTANCE.getMain_color());
        return view;
    }

    /**
     * Returns the Global stored by MenuManager, which is null until one has been saved.
     */
    @Override
    public Global getData() {
        return MenuManager.INSTANCE.getGlobal();
    }

    /**
     * Requests the full Global in the fragment's current language.
     */
    @Override
    public Call<Global> getCallback(ApiInterface apiInterface) {
        return apiInterface.getGlobalEventAll(getLang());
    }

    @Override
    public boolean isFlowrFragment() {
        return false;
    }

    @Override
    public boolean dataFromGlobalResponse() {
        return true;
    }

    /**
     * Accepts a reply only when it is non-null and has a menu item list, and stores only such
     * replies; a null reply or a missing list returns false and nothing is saved.
     */
    @Override
    public boolean onRightResponse(Global response) {
        boolean rightResponse;
        rightResponse = response != null;
        rightResponse = rightResponse && response.getMenu_items() != null;

        if (rightResponse) {
            MenuManager.INSTANCE.saveGlobal(response);
        }

        return rightResponse;
    }

    public MenuInterface getMenuInterface() {
        return menuInterface;
    }

    public void setMenuInterface(MenuInterface menuInterface) {
        this.menuInterface = menuInterface;
    }

    /**
     * Builds the parent rows in display order. With login on, a stored login, networking on, notes
     * off and two server items, it yields seven parents: header, networking (expanded, three
     * children), dashboard, schedule, the two items and the footer.
     */
    @Override
    public List<ExpandableFragmentAdapter.ExpandableObject<ParentObject, ChildObject>> onGetObject(Global object) {

        List<ExpandableFragmentAdapter.ExpandableObject<ParentObject, ChildObject>> list = new ArrayList<>();
        //header
        list.add(new ExpandableFragmentAdapter.ExpandableObject(new ParentObject(new Header())));

        //networking
        if (Definitions.INSTANCE.isLoginEnabled()) {
            // Logged-in state is taken from whether any login data is stored.
            boolean logged = MenuManager.INSTANCE.getLoginData() != null;
            // Children are added only when logged in and networking is enabled; otherwise the list
            // is empty and there is nothing to expand.
            ExpandableFragmentAdapter.ExpandableObject networkingObject = new ExpandableFragmentAdapter.ExpandableObject(new ParentObject(new Networking(logged)), logged && Definitions.INSTANCE.getNetworking_enabled() ? getNetworkingMenuItems() : new ArrayList<>());
            // A logged-in section opens expanded at the start; a logged-out one shows its login
            // form collapsed.
            networkingObject.setInitiallyExpanded(logged);
            list.add(networkingObject);
        }
        //dashboard
        list.add(new ExpandableFragmentAdapter.ExpandableObject(new ParentObject(new CustomMenuItem(new MenuItem(Type.DASHBOARD)))));
        //schedule
        list.add(new ExpandableFragmentAdapter.ExpandableObject(new ParentObject(new CustomMenuItem(new MenuItem(Type.SCHEDULE)))));
        //notes
        if (Definitions.INSTANCE.getNotes_enabled())
            list.add(new ExpandableFragmentAdapter.ExpandableObject(new ParentObject(new CustomMenuItem(new MenuItem(Type.NOTES)))));
        // object must be non-null with a menu item list; onRightResponse accepts only replies that
        // have one.
        for (MenuItem item : object.getMenu_items()) {
            list.add(new ExpandableFragmentAdapter.ExpandableObject(new ParentObject(new CustomMenuItem(item))));
        }
        //footer
        list.add(new ExpandableFragmentAdapter.ExpandableObject(new ParentObject(new Footer())));
        return list;
    }

    /**
     * Disables the frame, dims it to half opacity while blocked and shows or hides the base
     * class's wait dialog to match.
     */
    public void blockInterface(FrameLayout frameLayout, boolean block) {
        frameLayout.setEnabled(!block);
        frameLayout.setAlpha(block ? 0.5f : 1f);
        showCancelWaitDialog(block, false);
    }

    @Override
    public int getParentViewType_(int parentPosition) {
        // Reads the code from the row's ParentObject.getType: 1 to 6, or -1 when no part is set.
        ParentObject parent = adapter.getParentList().get(parentPosition).getParent();
        return parent.getType();
    }

    @Override
    public int getChildViewType_(int groupPosition, int childPosition) {
        ChildObject child = adapter.getParentList().get(groupPosition).getChildList().get(childPosition);
        return child.getType();
    }

    @Override
    public boolean isParentViewType_(int viewType) {
        // Parent codes are 1 to 6; the only child code, 11, is outside this range, which lets the
        // adapter tell the two kinds apart.
        return viewType == 1 || viewType == 2 || viewType == 3 || viewType == 4 || viewType == 5 || viewType == 6;
    }

    /**
     * Maps each parent code to its layout. The networking row uses 4 for the login form and 5 for
     * the logged-in card, so flipping isLogged changes the holder. An unknown code returns null.
     */
    @Override
    public MyParentObjectViewHolder getParentViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        if (viewType == 1)
            return new HeaderHolder(inflater.inflate(R.layout.left_drawer_top, viewGroup, false));
        else if (viewType == 2)
            return new FooterHolder(inflater.inflate(R.layout.left_drawer_bottom, viewGroup, false));
        else if (viewType == 3)
            return new MenuItemHolder(inflater.inflate(R.layout.menu_section, viewGroup, false));
        else if (viewType == 4)
            return new NetworkingHolder(inflater.inflate(R.layout.menu_login_section, viewGroup, false));
        else if (viewType == 5)
            return new NetworkingLoggedHolder(inflater.inflate(R.layout.login_data_section, viewGroup, false));
        else if (viewType == 6)
            return new BreakHolder(inflater.inflate(R.layout.break_view, viewGroup, false));

        return null;
    }

    /**
     * Code 11 is the only child type; it reuses the menu_section layout that the parent menu rows
     * use.
     */
    @Override
    public MyChildObjectViewHolder getChildViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        if (viewType == 11)
            return new MenuChildHolder(inflater.inflate(R.layout.menu_section, viewGroup, false));


        return null;
    }

    /**
     * Shared binding for one menu entry, used both by parent menu rows and by each of the up to
     * two slots of a child row. The badge shows only counts above 0, the name font follows
     * isCustomFont, and one colour (highlight or plain contrast) tints both the text and the icon.
     * A null item binds nothing.
     */
    private void onBindChildSingleData(CustomMenuItem item, LinearLayout linearLayout, TextView text2, ImageView image, TextView text1) {
        if (item != null) {
            linearLayout.setOnClickListener(v -> {
                if (getMenuInterface() != null)
                    getMenuInterface().onClick(item);
            });
            // %d formats the count with the default locale's digits.
            text1.setText(String.format("%d", item.getBadgeCount()));
            text1.setVisibility(item.getBadgeCount() > 0 ? View.VISIBLE : View.GONE);
            text1.setTextColor(Definitions.INSTANCE.getSecond_contrast_color());
            ViewCompat.setBackgroundTintList(text1, ColorStateList.valueOf(Definitions.INSTANCE.getSecond_color()));
            text2.setTypeface(ResourcesCompat.getFont(text2.getContext(), item.isCustomFont() ? R.font.oswald_light : R.font.oswald_regular));
            text2.setText(item.getVisibleName(text2.getResources()));
            int color = item.is_highlighted() ? Definitions.INSTANCE.getMain_contrast_highlight_color() : Definitions.INSTANCE.getMain_contrast_color();
            text2.setTextColor(color);
            image.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            // The icon is resolved by drawable name at run time; getIdentifier returns 0 when no
            // drawable has that name.
            int id = image.getResources().getIdentifier(item.getVisibleIcon(), "drawable", image.getContext().getPackageName());
            if (item.getBadgeCount() > 0)
                image.setImageResource(id);
            else
                image.setImageResource(id);

        }
    }

    /**
     * Builds the three networking child rows: participants with my contacts, received with sent
     * invitations, and chat alone. Badges come from stored stats, and null stats give all zeros.
     * With 3 received, 1 sent and 2 unread channels, the badges are 3, 1 and 2, and zero badges
     * stay hidden. Arrays.asList lists are fixed-size, so callers replace them rather than add to
     * them.
     */
    public List<ChildObject> getNetworkingMenuItems() {
        Stats stats = MenuManager.INSTANCE.getStats();
        int received = (stats != null) ? stats.getInvitations_received() : 0;
        int send = (stats != null) ? stats.getInvitations_sent() : 0;
        int unread = (stats != null && stats.getChannels_with_unread_messages() != null) ? stats.getChannels_with_unread_messages().size() : 0;
        return Arrays.asList(new ChildObject(Arrays.asList(
                new CustomMenuItem(Type.NETWORKING_PARTICIPANTS, true)
                , new CustomMenuItem(Type.NETWORKING_MY_CONTACTS, unread, true)
                )), new ChildObject(Arrays.asList(new CustomMenuItem(Type.NETWORKING_RECEIVED_INVITATION, received, true), new CustomMenuItem(Type.NETWORKING_SEND_INVITATION, send, true))), new ChildObject(Collections.singletonList(new CustomMenuItem(Type.NETWORKING_CHAT, true)))
        );
    }

    /**
     * Called after a successful login from the form. It marks the row expanded and logged in and
     * fills its children, then notifies the adapter before expanding so the row rebinds as type 5
     * first. Authenticated content is reloaded only when that option is enabled.
     */
    public void login(ExpandableFragmentAdapter.ExpandableObject<ParentObject, ChildObject> parent, int parentPosition) {

        parent.setInitiallyExpanded(true);
        // Flipping this field changes getType from 4 to 5, so notifyParentChanged swaps in the
        // logged-in holder.
        parent.getParent().networking.isLogged = true;
        parent.setList(Definitions.INSTANCE.getNetworking_enabled() ? getNetworkingMenuItems() : new ArrayList<>());
        adapter.notifyParentChanged(parentPosition);
        adapter.expandParent(parentPosition);
        if(Definitions.INSTANCE.getContent_for_authenticated_enabled())
            connectToServer(true, null);

    }

    /**
     * Finds every logged-in networking row, removes its children and flips it back to the login
     * form. With 3 children at row i, this notifies removal of children 0 to 2 of row i and then a
     * change of the row, whose type becomes 4. Authenticated content reloads afterwards only when
     * that option is enabled.
     */
    public void logout() {

        List<ExpandableFragmentAdapter.ExpandableObject<ParentObject, ChildObject>> items = adapter.getDataFromAdapter();
        for (int i = 0; i < items.size(); i++) {
            ExpandableFragmentAdapter.ExpandableObject<ParentObject, ChildObject> item = items.get(i);
            if (item != null && item.getParent() != null) {
                if (item.getParent().networking != null && item.getParent().networking.isLogged()) {
                    // The count must be read before the list is replaced, because the removal
                    // notice needs the old size.
                    int removedChildCount = item.getList().size();
                    item.setList(new ArrayList<>());
                    item.getParent().networking.isLogged = false;
                    adapter.notifyChildRangeRemoved(i, 0, removedChildCount);
                    adapter.notifyParentChanged(i);
                }
            }
        }
        if(Definitions.INSTANCE.getContent_for_authenticated_enabled())
            connectToServer(true, null);
    }

    /**
     * Rebinds each logged-in networking row so NetworkingLoggedHolder reads the stored login data
     * again; logged-out rows are left alone.
     */
    public void updateLoginData() {
        List<ExpandableFragmentAdapter.ExpandableObject<ParentObject, ChildObject>> items = adapter.getDataFromAdapter();
        for (int i = 0; i < items.size(); i++) {
            ExpandableFragmentAdapter.ExpandableObject<ParentObject, ChildObject> item = items.get(i);
            if (item != null && item.getParent() != null) {
                if (item.getParent().networking != null && item.getParent().networking.isLogged()) {
                    adapter.notifyParentChanged(i);
                }
            }
        }
    }

    /**
     * Writes new invitation counts into the existing child items of logged-in networking rows and
     * rebinds those rows. Only the received and sent invitation badges change here. The stats must
     * be non-null whenever such a row has children.
     */
    public void updateStats() {
        Stats stats = MenuManager.INSTANCE.getStats();
        List<ExpandableFragmentAdapter.ExpandableObject<ParentObject, ChildObject>> items = adapter.getDataFromAdapter();
        for (int i = 0; i < items.size(); i++) {
            ExpandableFragmentAdapter.ExpandableObject<ParentObject, ChildObject> item = items.get(i);
            if (item != null && item.getParent() != null) {
                if (item.getParent().networking != null && item.getParent().networking.isLogged()) {
                    List<ChildObject> childList = item.getChildList();
                    if (childList.size() > 0) {
                        for (ChildObject child : childList) {
                            if (child.menuItems != null && child.menuItems.size() > 0)
                                for (CustomMenuItem menuItem : child.menuItems) {
                                    if (menuItem.getType() == Type.NETWORKING_RECEIVED_INVITATION) {
                                        menuItem.setBadgeCount(stats.getInvitations_received());
                                    }
                                    if (menuItem.getType() == Type.NETWORKING_SEND_INVITATION) {
                                        menuItem.setBadgeCount(stats.getInvitations_sent());
                                    }
                                }
                        }
                    }
                    // Notified even when no child changed, so the row always rebinds.
                    adapter.notifyParentChanged(i);
                }
            }
        }
    }

    /**
     * Login state of the networking row; login and logout write isLogged directly, and getType
     * reads it to choose between codes 4 and 5.
     */
    public class Networking {
        boolean isLogged;

        public Networking(boolean isLogged) {
            this.isLogged = isLogged;
        }

        public boolean isLogged() {
            return isLogged;
        }
    }

    /*PARENT & CHILD*/

    public class ParentObject {
        /**
         * Each constructor sets exactly one of these five fields, and getType checks them in
         * declaration order.
         */
        Header header;
        Footer footer;
        CustomMenuItem customMenuItem;
        Networking networking;
        Break breakObject;

        public ParentObject(Header header) {
            this.header = header;
        }

        public ParentObject(Footer footer) {
            this.footer = footer;
        }

        public ParentObject(CustomMenuItem customMenuItem) {
            this.customMenuItem = customMenuItem;
        }

        public ParentObject(Networking networking) {
            this.networking = networking;
        }

        public ParentObject(Break breakObject) {
            this.breakObject = breakObject;
        }

        /**
         * Returns 1 header, 2 footer, 3 menu item, 4 or 5 networking (logged out or in) and 6
         * break; -1 only when the constructor received null.
         */
        public int getType() {
            if (header != null)
                return 1;
            else if (footer != null)
                return 2;
            else if (customMenuItem != null)
                return 3;
            else if (networking != null) {
                return networking.isLogged() ? 5 : 4;
            } else if (breakObject != null)
                return 6;
            return -1;
        }
    }

    /**
     * One child row; its holder shows at most the first two items side by side.
     */
    public class ChildObject {
        List<CustomMenuItem> menuItems;

        public ChildObject(List<CustomMenuItem> menuItems) {
            this.menuItems = menuItems;
        }

        /**
         * Any non-null list, even an empty one, gives the child code 11.
         */
        public int getType() {
            if (menuItems != null)
                return 11;
            return -1;
        }
    }
    /**
     * Marker types with no state; only whether a ParentObject holds one matters, through getType.
     */
    public class Header  {}
    public class Footer {}
    public class Break {}
    /**
     * Shows the configured logo with no placeholder.
     */
    public class HeaderHolder extends MyParentObjectViewHolder {
        @BindView(R.id.image)
        ImageView image;

        public HeaderHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bind(int parentPosition, @NonNull ExpandableFragmentAdapter.ExpandableObject<ParentObject, ChildObject> expandableObject) {
            ImageUtil.setImageWithoutPlaceHolder(image, image.getContext(), zensator.com.network.Definitions.INSTANCE.getLogo_url());
        }
    }

    /**
     * Footer with three icon buttons that send about, seller link and settings items to the menu
     * interface.
     */
    public class FooterHolder extends MyParentObjectViewHolder {
        @BindView(R.id.image1)
        ImageView image1;
        @BindView(R.id.image2)
        ImageView image2;
        @BindView(R.id.image3)
        ImageView image3;

        public FooterHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bind(int parentPosition, @NonNull ExpandableFragmentAdapter.ExpandableObject<ParentObject, ChildObject> expandableObject) {
            image1.setColorFilter(Definitions.INSTANCE.getMain_contrast_color(), PorterDuff.Mode.SRC_IN);
            image1.setOnClickListener(v -> {
                if (getMenuFragment().getMenuInterface() != null)
                    getMenuFragment().getMenuInterface().onClick(new CustomMenuItem(Type.ABOUT));
            });
            // INVISIBLE rather than GONE keeps the icon's space, so the other two icons stay in
            // place.
            image2.setVisibility(Definitions.INSTANCE.getHidden_logo_enabled() ? View.INVISIBLE : View.VISIBLE);
            image2.setColorFilter(Definitions.INSTANCE.getMain_contrast_color(), PorterDuff.Mode.SRC_IN);
            image2.setOnClickListener(v -> {
                // A new item is built on each click, carrying the seller link read at click time.
                CustomMenuItem item = new CustomMenuItem(Type.CUSTOM_LINK_BROWSER);
                item.setCustom_url(Definitions.INSTANCE.getSeller_link());
                if (getMenuFragment().getMenuInterface() != null)
                    getMenuFragment().getMenuInterface().onClick(item);
            });
            image3.setColorFilter(Definitions.INSTANCE.getMain_contrast_color(), PorterDuff.Mode.SRC_IN);
            image3.setOnClickListener(
              v -> {
                  if (getMenuFragment().getMenuInterface() != null)
                      getMenuFragment().getMenuInterface().onClick(new CustomMenuItem(Type.SETTINGS));
              });
        }

        private MenuFragment getMenuFragment() {
            return MenuFragment.this;
        }
    }

    /**
     * Divider row tinted with the contrast colour at alpha 153 of 255, about 60 percent opacity.
     */
    public class BreakHolder extends MyParentObjectViewHolder {
        @BindView(R.id.linearLayout)
        LinearLayout linearLayout;

        public BreakHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bind(int parentPosition, @NonNull ExpandableFragmentAdapter.ExpandableObject<ParentObject, ChildObject> expandableObject) {
            linearLayout.setBackgroundColor(ColorUtils.setAlphaComponent(Definitions.INSTANCE.getMain_contrast_color(), 153));
        }
    }

    /**
     * Top-level menu entry drawn with the same two-slot layout as child rows; only the first slot
     * is used.
     */
    public class MenuItemHolder extends MyParentObjectViewHolder {
        @BindView(R.id.linearLayout1)
        LinearLayout linearLayout1;
        @BindView(R.id.text2)
        TextView text2;
        @BindView(R.id.text1)
        TextView text1;
        @BindView(R.id.image1)
        ImageView image1;
        @BindView(R.id.linearLayout2)
        LinearLayout linearLayout2;

        public MenuItemHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bind(int parentPosition, @NonNull ExpandableFragmentAdapter.ExpandableObject<ParentObject, ChildObject> expandableObject) {

            CustomMenuItem item = expandableObject.getParent().customMenuItem;
            onBindChildSingleData(item, linearLayout1, text2, image1, text1);
            // The second slot is hidden because a parent row holds a single item.
            linearLayout2.setVisibility(View.GONE);
        }
    }

    /**
     * Login form shown while logged out. Submitting checks email, then password, and sends them as
     * an email/password map to the login request.
     */
    public class NetworkingHolder extends MyParentObjectViewHolder {
        @BindView(R.id.text1)
        TextView text1;
        @BindView(R.id.image1)
        ImageView image1;
        @BindView(R.id.editText1)
        EditText editText1;
        @BindView(R.id.editText2)
        EditText editText2;
        @BindView(R.id.frameLayout)
        FrameLayout frameLayout;

        public NetworkingHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bind(int parentPosition, @NonNull ExpandableFragmentAdapter.ExpandableObject<ParentObject, ChildObject> object) {
            text1.setTextColor(Definitions.INSTANCE.getMain_contrast_color());
            editText1.setTextColor(Definitions.INSTANCE.getMain_contrast_color());
            editText1.getBackground().setColorFilter(Definitions.INSTANCE.getMain_contrast_color(), PorterDuff.Mode.SRC_IN);
            editText1.setHintTextColor(Definitions.INSTANCE.getMain_contrast_color());
            editText2.setTextColor(Definitions.INSTANCE.getMain_contrast_color());
            editText2.getBackground().setColorFilter(Definitions.INSTANCE.getMain_contrast_color(), PorterDuff.Mode.SRC_IN);
            editText2.setHintTextColor(Definitions.INSTANCE.getMain_contrast_color());
            image1.setColorFilter(Definitions.INSTANCE.getMain_contrast_color(), PorterDuff.Mode.SRC_IN);
            // Only the first empty field gets an error and focus; a blank password is reported
            // only once an email is present.
            frameLayout.setOnClickListener(v -> {
                editText1.setError(null);
                editText2.setError(null);
                String email = this.editText1.getText().toString();
                String password = this.editText2.getText().toString();
                boolean cancel = false;
                View focusView = null;
                if (TextUtils.isEmpty(email)) {
                    editText1.setError(getMenuFragment().getString(R.string.this_field_cannot_be_blank));
                    focusView = this.editText1;
                    cancel = true;
                } else if (TextUtils.isEmpty(password)) {
                    editText2.setError(getMenuFragment().getString(R.string.this_field_cannot_be_blank));
                    focusView = editText2;
                    cancel = true;
                }
                if (cancel) {
                    focusView.requestFocus();
                } else {
                    // Both fields are cleared before the request is sent, so after a failed login
                    // the user must type them again.
                    editText1.setText("");
                    editText2.setText("");
                    Map<String, String> map = new HashMap<>();
                    map.put("email", email);
                    map.put("password", password);
                    // The 401 action DontCheck is used for this request.
                    ApiInterface.Factory.build(getMenuFragment().getContext()).login(getMenuFragment().getLang(), map).enqueue(new ApiCall<LoginData>(getMenuFragment().getActivity(), ApiCall.ACTION_401.DontCheck) {
                        @Override
                        public void onResponse(@Nullable LoginData response) {
                            if (response != null) {
                                // Token and login data are stored before login() rebinds the row,
                                // because the logged-in holder reads them from MenuManager when it
                                // binds.
                                MenuManager.INSTANCE.saveLoginToken(response);
                                MenuManager.INSTANCE.saveLoginData(response);
                                login(object, parentPosition);
                            }
                        }

                        // Retry, lost connection and failure are all ignored, and the row stays on
                        // the login form.
                        @Override
                        public void reload() {

                        }

                        @Override
                        public void noInternetConnection() {

                        }

                        @Override
                        public void onFailure() {

                        }
                    });
                }
            });

        }

        private MenuFragment getMenuFragment() {
            return MenuFragment.this;
        }
    }

    /**
     * Logged-in card showing the stored photo and name, which opens the account screen on click,
     * plus a networking area shown only when networking is enabled.
     */
    public class NetworkingLoggedHolder extends MyParentObjectViewHolder {
        @BindView(R.id.text1)
        TextView text1;
        @BindView(R.id.text2)
        TextView text2;
        @BindView(R.id.text3)
        TextView text3;
        @BindView(R.id.image1)
        ImageView image1;
        @BindView(R.id.image2)
        ImageView image2;
        @BindView(R.id.frameLayout)
        FrameLayout frameLayout;
        @BindView(R.id.linearLayout)
        LinearLayout linearLayout;

        public NetworkingLoggedHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bind(int parentPosition, @NonNull ExpandableFragmentAdapter.ExpandableObject<ParentObject, ChildObject> object) {
            // Stored login data as a map; when null, the photo and texts are not set but the
            // colours and listeners still are.
            HashMap<String, String> data = MenuManager.INSTANCE.getLoginData();
            if (data != null) {

                ImageUtil.setImage(image1, image1.getContext(), data.get("photo_url"), R.drawable.placeholder_person);
                text1.setText("Zalogowany jako");
                // The email is shown only when both names are empty. Otherwise first and last name
                // are joined with a space, a missing one as empty.
                if (TextUtils.isEmpty(data.get("firstname")) && TextUtils.isEmpty(data.get("lastname")))
                    text2.setText(data.get("email"));
                else {

                    // A first name "A" with no last name shows as "A " because the separating
                    // space is always kept.
                    text2.setText(TextUtils.concat(data.get("firstname") != null ? data.get("firstname") : "", " ", data.get("lastname") != null ? data.get("lastname") : ""));
                }
            }
            text1.setTextColor(Definitions.INSTANCE.getMain_contrast_color());
            text2.setTextColor(Definitions.INSTANCE.getMain_contrast_color());
            linearLayout.setOnClickListener(v -> {
                if (getMenuFragment().getMenuInterface() != null)
                    getMenuFragment().getMenuInterface().onClick(new CustomMenuItem(Type.NETWORKING_ACCOUNT));
            });
            frameLayout.setVisibility(!Definitions.INSTANCE.getNetworking_enabled()?View.GONE:View.VISIBLE);
            // Alpha 153 of 255 gives the same roughly 60 percent tint as the divider rows.
            frameLayout.setBackgroundColor(ColorUtils.setAlphaComponent(Definitions.INSTANCE.getMain_contrast_color(), 153));
            text3.setTextColor(Definitions.INSTANCE.getMain_color());
            image2.setColorFilter(Definitions.INSTANCE.getMain_contrast_color(), PorterDuff.Mode.SRC_IN);
        }

        private MenuFragment getMenuFragment() {
            return MenuFragment.this;
        }
    }

    /**
     * Child row with two slots separated by dividers; view1 is always visible, while view2 and the
     * second slot appear only when a second item exists.
     */
    public class MenuChildHolder extends MyChildObjectViewHolder {
        @BindView(R.id.text1)
        TextView text1;
        @BindView(R.id.image1)
        ImageView image1;
        @BindView(R.id.view1)
        View view1;
        @BindView(R.id.text2)
        TextView text2;
        @BindView(R.id.view2)
        View view2;
        @BindView(R.id.linearLayout2)
        LinearLayout linearLayout2;
        @BindView(R.id.text3)
        TextView text3;
        @BindView(R.id.image2)
        ImageView image2;
        @BindView(R.id.linearLayout1)
        LinearLayout linearLayout1;
        @BindView(R.id.text4)
        TextView text4;

        public MenuChildHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bind(int groupPosition, int childPosition, @NonNull ChildObject child) {
            List<CustomMenuItem> data = child.menuItems;
            if (data.size() > 0) {
                CustomMenuItem item = data.get(0);
                onBindChildSingleData(item, linearLayout1, text2, image1, text1);
            }
            view1.setBackgroundColor(ColorUtils.setAlphaComponent(Definitions.INSTANCE.getMain_contrast_color(), 153));
            view1.setVisibility(View.VISIBLE);
            // A single item hides the second slot; items past the second are never shown.
            if (data.size() == 1) {
                linearLayout2.setVisibility(View.GONE);
                view2.setVisibility(View.GONE);
            } else if (data.size() > 1) {
                linearLayout2.setVisibility(View.VISIBLE);
                CustomMenuItem item = data.get(1);
                onBindChildSingleData(item, linearLayout2, text4, image2, text3);
                view2.setBackgroundColor(ColorUtils.setAlphaComponent(zensator.com.network.Definitions.INSTANCE.getMain_contrast_color(), 153));
                view2.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fixes the parent holder's generic type so the adapter and this fragment share one holder
     * base.
     */
    public static class MyParentObjectViewHolder extends ExpandableFragmentAdapter.ParentObjectViewHolder<ExpandableFragmentAdapter.ExpandableObject<MenuFragment.ParentObject, MenuFragment.ChildObject>> {

        public MyParentObjectViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Fixes the child holder's generic type to ChildObject for the adapter.
     */
    public static class MyChildObjectViewHolder extends ExpandableFragmentAdapter.ChildObjectViewHolder<MenuFragment.ChildObject> {

        public MyChildObjectViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

}
