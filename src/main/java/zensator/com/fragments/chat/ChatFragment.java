/*
 * Chat screen that either joins a shared open channel or, when started with a networking person
 * id, shows that person's card with call and email actions and opens that person's own chat room.
 * onCreateView themes the empty-state views and the floating action menu, shows a progress dialog
 * and calls the status endpoint. A normal response picks one of the two paths, while a 403 hides
 * the chat and shows an empty-state message instead. Both paths set chat_url before calling the
 * inherited init(), and getActiveUser reads that room through getRoom. The first message to a
 * person triggers a notify request.
 */
package zensator.com.fragments.chat;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import zensator.com.R;
import zensator.com.activities.menu.MenuActivity;
import zensator.com.additional.customViews.MySwipeRevealLayout;
import zensator.com.additional.dialogs.MyProgressDialog;
import zensator.com.additional.imageutil.ImageUtil;
import zensator.com.additional.method.MenuManager;
import zensator.com.fragments.accounts.AccountsFragment;
import zensator.com.fragments.chat.spika.SpikaChatFragment;
import zensator.com.fragments.chat.spika.models.User;
import zensator.com.model.NetworkingPerson;
import zensator.com.network.ApiCall;
import zensator.com.network.ApiInterface;
import zensator.com.network.Definitions;

public class ChatFragment extends SpikaChatFragment {


    @BindView(R.id.chat_container)
    LinearLayout chatContainer;
    @BindView(R.id.no_items_container)
    RelativeLayout noItemsContainer;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.text3)
    TextView text3;
    @BindView(R.id.text4)
    TextView text4;
    @BindView(R.id.triangleImageView)
    ImageView triangleImageView;
    @BindView(R.id.image1)
    ImageView image1;
    @BindView(R.id.colorContainer)
    RelativeLayout colorContainer;
    @BindView(R.id.swipeRevealLayout)
    MySwipeRevealLayout swipeRevealLayout;
    @BindView(R.id.activeInactiveView)
    ImageView activeInactiveView;
    @BindView(R.id.infoContainer)
    FrameLayout infoContainer;
    @BindView(R.id.noitemsimage)
    ImageView noitemsimage;
    @BindView(R.id.noitemstext1)
    TextView noitemstext1;
    @BindView(R.id.noitemstext2)
    TextView noitemstext2;
    @BindView(R.id.noitemsbutton)
    Button noitemsbutton;

    @BindView(R.id.menu)
    FloatingActionMenu menu;
    @BindView(R.id.menu_item)
    FloatingActionButton phone;
    @BindView(R.id.menu_item_2)
    FloatingActionButton email;

    /**
     * Created and shown in onCreateView, then shown or dismissed by onProgressChange and dismissed
     * on a 403. onProgressChange also creates it if it is still null.
     */
    MyProgressDialog progressDialog;

    /**
     * Stays 0 until a person is loaded, and onFirstMessage treats 0 as having no one to notify.
     */
    int person_id;
    /**
     * Room identifier: either the configured open channel name or the person's chat url. getRoom
     * returns it.
     */
    String chat_url;

    @Override
    public String getTitle() {
        // -1 is the default when the argument is absent, so the contact title appears only when an
        // id was supplied. For example, getBundle(42) gives the contact title, while no arguments
        // give the parent title.
        return getArguments() != null && getArguments().getInt("networking_person", -1) != -1 ?
                getString(R.string.contact) :
                super.getTitle();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_, container, false);
        ButterKnife.bind(this, view);

        // The person card stays hidden until setPersonData runs, so the open-channel path never
        // shows it.
        swipeRevealLayout.setVisibility(View.GONE);

        // The empty-state icon and texts are tinted with the background contrast color, and the
        // background image is loaded only if the layout contains that view.
        noitemsimage.setColorFilter(Definitions.INSTANCE.getView_background_contrast_color(), android.graphics.PorterDuff.Mode.SRC_IN);
        noitemstext1.setTextColor(Definitions.INSTANCE.getView_background_contrast_color());
        noitemstext2.setTextColor(Definitions.INSTANCE.getView_background_contrast_color());

        ImageView background_icon = view.findViewById(R.id.background_icon);
        if (background_icon != null) {
            ImageUtil.setImageWithoutPlaceHolder(background_icon, background_icon.getContext(), Definitions.INSTANCE.getBackground_url());
        }

        // Each floating button icon is tinted with the second contrast color over a second-color
        // fill; a null drawable is passed to setImageDrawable unchanged.
        Drawable drawable_menu = AppCompatResources.getDrawable(menu.getContext(), R.drawable.button_contact);
        if (drawable_menu != null) {
            drawable_menu.setColorFilter(Definitions.INSTANCE.getSecond_contrast_color(), PorterDuff.Mode.SRC_IN);
        }
        menu.setIconAnimated(true);
        menu.getMenuIconView().setImageDrawable(drawable_menu);

        menu.setMenuButtonColorNormal(Definitions.INSTANCE.getSecond_color());
        menu.setMenuButtonColorPressed(Definitions.INSTANCE.getSecond_color());


        Drawable drawable_phone = AppCompatResources.getDrawable(phone.getContext(), R.drawable.button_call);
        if (drawable_phone != null) {
            drawable_phone.setColorFilter(Definitions.INSTANCE.getSecond_contrast_color(), PorterDuff.Mode.SRC_IN);
        }
        phone.setImageDrawable(drawable_phone);

        phone.setColorNormal(Definitions.INSTANCE.getSecond_color());
        phone.setColorPressed(Definitions.INSTANCE.getSecond_color());
        phone.setLabelTextColor(ColorStateList.valueOf(Definitions.INSTANCE.getSecond_contrast_color()));


        Drawable drawable_email = AppCompatResources.getDrawable(email.getContext(), R.drawable.button_email);
        if (drawable_email != null) {
            drawable_email.setColorFilter(Definitions.INSTANCE.getSecond_contrast_color(), PorterDuff.Mode.SRC_IN);
        }
        email.setImageDrawable(drawable_email);
        email.setColorNormal(Definitions.INSTANCE.getSecond_color());
        email.setColorPressed(Definitions.INSTANCE.getSecond_color());
        email.setLabelTextColor(ColorStateList.valueOf(Definitions.INSTANCE.getSecond_contrast_color()));

        // The dialog stays up until the chat reports progress false through onProgressChange, or
        // until a 403 arrives.
        progressDialog = new MyProgressDialog(getActivity());
        progressDialog.show();
        ApiInterface.Factory.build(getActivity()).status(getLang()).enqueue(new ApiCall<ApiCall.APIError>(getActivity(), ApiCall.ACTION_401.ShowMainView) {
            @Override
            public void onResponse(APIError apiError) {
                // The same argument check as in getTitle picks the path: a person id loads that
                // person first, and otherwise the open channel starts immediately.
                if (getArguments() != null && getArguments().getInt("networking_person", -1) != -1) {
                    userChat(view);
                } else {
                    openChat();
                }
            }

            @Override
            public boolean check403Error() {
                return true;
            }

            @Override
            public void on403Failure(APIError apiError) {
                // On a 403 the chat area is removed, the progress dialog is closed, and the error
                // and the empty-state views are handed to AccountsFragment.setEmptyDataContainer.
                chatContainer.setVisibility(View.GONE);
                progressDialog.dismiss();
                AccountsFragment.setEmptyDataContainer(
                        getActivity(),
                        apiError,
                        noItemsContainer,
                        noitemsimage,
                        noitemstext1,
                        noitemstext2,
                        noitemsbutton
                );
            }
        });
        return view;
    }

    private void openChat(){
        // The open channel's room name comes from Definitions, and the person info area is hidden
        // because no person is involved.
        chat_url = Definitions.INSTANCE.getChat_open_channel_name();
        infoContainer.setVisibility(View.GONE);
        init();
    }

    private void userChat(View view){
        // The id is read again from the arguments, falling back to -1. The callback is built with
        // the activity cast to MenuActivity, so this path throws a ClassCastException under any
        // other host.
        ApiInterface.Factory.build(getActivity()).personInfo(getLang(), getArguments() != null ? getArguments().getInt("networking_person", -1) : -1).enqueue(new ApiCall<NetworkingPerson>((MenuActivity) getActivity(), ApiCall.ACTION_401.ShowMainView) {
            @Override
            public void onResponse(NetworkingPerson person) {
                // Id and room are stored before init() so that getRoom, and through it
                // getActiveUser, already return this person's room, and onFirstMessage has an id
                // to send.
                person_id = person.getId();
                chat_url = person.getChat_url();
                setPersonData(view, person);
                ChatFragment.this.init();
            }
        });
    }

    private void setPersonData(View view, NetworkingPerson person){
        infoContainer.setVisibility(View.VISIBLE);
        swipeRevealLayout.setVisibility(View.VISIBLE);
        // Dragging is locked so the card, filled by the shared account layout helper, cannot be
        // swiped open here.
        swipeRevealLayout.setLockDrag(true);
        AccountsFragment.setPersonData(
                getActivity(),
                colorContainer,
                text1,
                text2,
                text4,
                triangleImageView,
                image1,
                activeInactiveView,
                person
        );

        text3.setVisibility(View.GONE);
        // The menu is hidden when both phone and email are empty. Otherwise each missing value has
        // its button removed and each present one is labelled with its value; for example, a phone
        // with no email leaves a single call button.
        menu.setVisibility((TextUtils.isEmpty(person.getPhone()) && TextUtils.isEmpty(person.getEmail())) ? View.GONE : View.VISIBLE);

        if (TextUtils.isEmpty(person.getPhone())) {
            menu.removeMenuButton(phone);
        } else {
            phone.setLabelText(person.getPhone());
        }
        if (TextUtils.isEmpty(person.getEmail())) {
            menu.removeMenuButton(email);
        } else {
            email.setLabelText(person.getEmail());
        }
    }

    /**
     * Builds the arguments that switch this fragment into person mode. getTitle, onCreateView and
     * userChat read the id back.
     */
    public static Bundle getBundle(int id) {
        Bundle args = new Bundle();
        args.putInt("networking_person", id);

        return args;
    }

    @Override
    public User getActiveUser() {
        // With no login data, the fields stay empty strings, giving an empty user id and a name of
        // a single space. The room always comes from the current chat_url.
        HashMap<String, String> loginData = MenuManager.INSTANCE.getLoginData();
        String id = "";
        String firstname = "";
        String lastname = "";
        String url = "";

        if (loginData != null){
            id = loginData.get("chat_id");
            firstname = loginData.get("firstname");
            lastname = loginData.get("lastname");
            url = loginData.get("photo_url");
        }

        User user = new User();
        user.roomID = getRoom();
        user.userID = id;
        // A missing key makes Map.get return null, which String.format writes as the text null.
        user.name = String.format("%s %s", firstname, lastname);
        user.avatarURL = url;
        return user;
    }

    String getRoom() {
        return chat_url;
    }

    @Override
    protected void onFirstMessage() {
        // 0 means no person was loaded, as on the open channel, and -1 is the absent-argument
        // value, so the notify call goes out only in person mode.
        if (person_id == 0 || person_id == -1) {
            return;
        }
        // The server is told which person and room received the first message; the response body
        // is ignored.
        Map<String, Object> map = new HashMap<>();
        map.put("person_id", person_id);
        map.put("chat_url", chat_url);

        ApiInterface.Factory.build(getActivity()).networkingNotify(getLang(), map).enqueue(new ApiCall<ResponseBody>(getActivity(), ApiCall.ACTION_401.ShowMainView) {
            @Override
            public void onResponse(ResponseBody responseBody) {

            }
        });
    }

    @Override
    public String getLang() {
        // Language comes from Definitions for the current context and is passed to every request
        // made in this fragment.
        return Definitions.INSTANCE.getLang(getContext());
    }

    @Override
    protected void onProgressChange(boolean progress) {
        // Creates the dialog with the current context if none exists yet, and otherwise re-shows
        // it only when hidden, so repeated true calls do not stack dialogs. False dismisses the
        // dialog only if it is visible.
        if (progress) {
            if (progressDialog == null) {
                progressDialog = new MyProgressDialog(getContext());
                progressDialog.show();
            } else if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }
}
