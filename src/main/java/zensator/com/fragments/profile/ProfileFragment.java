/*
 * Shows and edits the signed-in user's profile: photo, status, name, post, company, phone and
 * email, plus a networking toggle and a next-or-logout button. onCreateView binds the views,
 * paints them with colors from Definitions, picks the right-button mode and, when the arguments
 * carry a "HashMap" entry, fills the fields through setData. Each edit ends in the shared
 * listener's onManipulationEnd, which sends one key to updateProfile, saves the returned map
 * through MenuManager and asks the activity to refresh its login data. Photos go from EasyImage
 * through a square crop, then are scaled and sent as a base64 "photo" value. Logout and password
 * change run through ApiCall, and the code casts getActivity() to MenuActivity, so it expects that
 * activity as its host.
 */
package zensator.com.fragments.profile;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.textfield.TextInputLayout;
import com.theartofdev.edmodo.cropper.CropImage;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zensator.com.R;
import zensator.com.activities.menu.MenuActivity;
import zensator.com.additional.base.flowr.AbstractFragment;
import zensator.com.additional.customViews.MyEditText;
import zensator.com.additional.customViews.NestedScrollView;
import zensator.com.additional.dialogs.MyAlertDialog;
import zensator.com.additional.imageutil.ImageUtil;
import zensator.com.additional.interfaces.OnSweetClickListener;
import zensator.com.additional.method.MenuManager;
import zensator.com.additional.method.TestVariable;
import zensator.com.model.CustomMenuItem;
import zensator.com.model.Task;
import zensator.com.model.Type;
import zensator.com.network.ApiCall;
import zensator.com.network.ApiInterface;
import zensator.com.network.Definitions;

/**
 * The views below are bound by ButterKnife.bind in onCreateView, so none of them may be touched
 * before that call has run.
 */
public class ProfileFragment extends AbstractFragment {
    @BindView(R.id.background)
    RelativeLayout background;
    @BindView(R.id.scrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.content)
    LinearLayout content;
    @BindView(R.id.center_image)
    CircleImageView center_image;
    @BindView(R.id.menu)
    FloatingActionMenu floatingActionMenu;
    @BindView(R.id.menu_item)
    FloatingActionButton takePhotoButton;
    @BindView(R.id.menu_item_2)
    FloatingActionButton getFromLibraryButton;
    @BindView(R.id.statusContainer)
    LinearLayout statusContainer;
    @BindView(R.id.statusTextView)
    TextView statusTextView;
    @BindView(R.id.statusTriangle)
    ImageView statusTriangle;
    @BindView(R.id.preStatusTextView)
    TextView preStatusTextView;
    /**
     * Largest height seen so far from the scroll view or the content. It starts at 0, and only a
     * larger measurement replaces it, so the background's minimum height can only grow.
     */
    int height;
    @BindView(R.id.firstnameTextInputLayout)
    TextInputLayout firstnameTextInputLayout;
    @BindView(R.id.firstnameEditText)
    MyEditText firstnameEditText;
    @BindView(R.id.lastnameTextInputLayout)
    TextInputLayout lastnameTextInputLayout;
    @BindView(R.id.lastnameEditText)
    MyEditText lastnameEditText;
    @BindView(R.id.postTextInputLayout)
    TextInputLayout postTextInputLayout;
    @BindView(R.id.postEditText)
    MyEditText postEditText;
    @BindView(R.id.companyTextInputLayout)
    TextInputLayout companyTextInputLayout;
    @BindView(R.id.companyEditText)
    MyEditText companyEditText;
    @BindView(R.id.phoneTextInputLayout)
    TextInputLayout phoneTextInputLayout;
    @BindView(R.id.phoneEditText)
    MyEditText phoneEditText;
    @BindView(R.id.emailTextInputLayout)
    TextInputLayout emailTextInputLayout;
    @BindView(R.id.emailEditText)
    MyEditText emailEditText;
    @BindView(R.id.left_image)
    ImageView left_image;
    @BindView(R.id.left_text)
    TextView left_text;
    @BindView(R.id.left_button)
    LinearLayout left_button;
    @BindView(R.id.right_image)
    ImageView right_image;
    @BindView(R.id.right_text)
    TextView right_text;
    @BindView(R.id.right_button)
    LinearLayout right_button;
    @BindView(R.id.change_password)
    AppCompatButton change_password;
    Context context;
    /**
     * The fragment itself, handed to EasyImage as the caller when the camera or gallery is opened.
     */
    ProfileFragment instance = this;
    /**
     * Left-button mode. It stays null until setState runs, and getNetworking_state then reads null
     * as DEACTIVATE.
     */
    private Networking_State networking_state;
    /**
     * Right-button mode. It stays null until setRightState runs, and getRight_button_state then
     * reads null as NEXT.
     */
    private Right_Button_State right_button_state;
    /**
     * Status text used to prefill the edit dialog. setStatus sets it from loaded data or after a
     * successful save, and the status dialog also sets it as soon as Update is pressed.
     */
    private String status;

    /**
     * Returns "" instead of null, so the status dialog's edit field can always be filled with this
     * value.
     */
    public String getStatusString() {
        return status == null ? "" : status;
    }

    private void setStatusString(String value) {
        status = value;
    }

    /**
     * Names the action the left button offers, not the current setting. setData chooses DEACTIVATE
     * when "networking_on" is "true" and ACTIVATE otherwise, and the label text follows that
     * choice.
     */
    private enum Networking_State {
        ACTIVATE,
        DEACTIVATE
    }

    /**
     * NEXT leads on to the networking participants screen, and LOGOUT asks for confirmation and
     * then signs out.
     */
    private enum Right_Button_State {
        LOGOUT,
        NEXT
    }

    /**
     * Lazy default. With no mode set yet, a click on the right button takes the NEXT path.
     */
    public Right_Button_State getRight_button_state() {
        if (right_button_state == null) right_button_state = Right_Button_State.NEXT;
        return right_button_state;
    }

    /**
     * Sets the icon, the label and the stored mode together, so a click always acts on what the
     * button shows.
     */
    private void setRightState(Right_Button_State state) {
        switch (state) {
            case NEXT:
                right_image.setImageResource(R.drawable.button_next);
                right_text.setText(getResources().getString(R.string.go_next));
                right_button_state = Right_Button_State.NEXT;
                // NEXT hides the networking toggle. LOGOUT leaves the left button's visibility as
                // the layout or an earlier call set it.
                left_button.setVisibility(View.GONE);
                break;
            case LOGOUT:
                right_image.setImageResource(R.drawable.button_logout);
                right_text.setText(getResources().getString(R.string.logout));
                right_button_state = Right_Button_State.LOGOUT;
                break;
        }
    }

    /**
     * Tapping the avatar toggles the photo menu open or closed, with animation.
     */
    @OnClick(R.id.center_image)
    void centerImage() {
        if (floatingActionMenu.isOpened()) floatingActionMenu.close(true);
        else floatingActionMenu.open(true);
    }

    // NEXT | LOGOUT
    @OnClick(R.id.right_button)
    void right_button() {
        // getRight_button_state is read twice, and both reads agree because nothing between them
        // changes the mode.
        if (getRight_button_state() == Right_Button_State.NEXT) {
            ((MenuActivity) getActivity()).onClick(new CustomMenuItem(Type.NETWORKING_PARTICIPANTS));
        } else if (getRight_button_state() == Right_Button_State.LOGOUT) {
            // The logout dialog's Yes button runs connect(), and its No button does nothing, so
            // the dialog closes with no change.
            new MyAlertDialog(getActivity(),
                    Definitions.INSTANCE.getWarning_color(),
                    R.drawable.button_logout,
                    Arrays.asList(getString(R.string.logout_title), getString(R.string.logout_content)),
                    new OnSweetClickListener() {
                        @Override
                        public String displayTitle() {
                            return getString(R.string.yes);
                        }

                        @Override
                        public void onClick(MyAlertDialog sweetAlertDialog) {
                            connect();
                        }
                    },
                    new OnSweetClickListener() {
                        @Override
                        public String displayTitle() {
                            return getString(R.string.no);
                        }

                        @Override
                        public void onClick(MyAlertDialog sweetAlertDialog) {
                        }
                    }
            ).show();
        }
    }

    /**
     * Logs out on the device first and then tells the server. The login token and the saved login
     * data are cleared before the request is sent.
     */
    private void connect() {
        MenuManager.INSTANCE.clearLoginToken();
        MenuManager.INSTANCE.saveLoginData(null);

        // The request carries only the stored FCM token, wrapped in a Task and sent through the
        // register endpoint.
        Task task = new Task(MenuManager.INSTANCE.getFcmToken());

        // The language goes in both of register's first two arguments. The success path clears the
        // session in the activity and then opens the dashboard menu item.
        ApiInterface.Factory.build(getActivity()).register(getLang(), getLang(), task).enqueue(
                new ApiCall<ResponseBody>((MenuActivity) getActivity(), ApiCall.ACTION_401.Reload) {
                    @Override
                    public void onResponse(@NotNull ResponseBody body) {
                        ((MenuActivity) getActivity()).logout();
                        ((MenuActivity) getActivity()).onClick(new CustomMenuItem(Type.DASHBOARD));

                    }

                    // With ACTION_401.Reload, ApiCall calls reload(), which runs connect() again
                    // from the start, including clearing the local data a second time.
                    @Override
                    public void reload() {
                        connect();
                    }

                    @Override
                    public void onInit() {
                    }
                }
        );
    }


    /**
     * Lazy default. With no mode set yet, the left button shows the deactivate confirmation.
     */
    public Networking_State getNetworking_state() {
        if (networking_state == null) networking_state = Networking_State.DEACTIVATE;
        return networking_state;
    }

    /**
     * With manipulation set to true the change is also sent to the server. setData passes false,
     * so showing loaded data sends nothing. The stored mode and the label change right away,
     * before any reply comes back.
     */
    private void setState(Networking_State state, boolean manipulation) {
        switch (state) {
            case ACTIVATE:
                // Switching the button to ACTIVATE means networking has just been turned off, so
                // "false" is sent. DEACTIVATE below sends "true".
                if (manipulation) listener.onManipulationEnd("networking_on", "false");
                left_image.setImageResource(R.drawable.button_switch);
                left_text.setText(getResources().getString(R.string.activate));
                networking_state = Networking_State.ACTIVATE;
                break;
            case DEACTIVATE:
                if (manipulation) listener.onManipulationEnd("networking_on", "true");
                left_image.setImageResource(R.drawable.button_switch);
                left_text.setText(getResources().getString(R.string.deactivate));
                networking_state = Networking_State.DEACTIVATE;
                break;
        }
    }


    /**
     * Turning networking off needs a Yes in a warning dialog. Turning it back on needs no
     * confirmation.
     */
    @OnClick(R.id.left_button)
    void left_button() {
        if (getNetworking_state() == Networking_State.DEACTIVATE) {
            new MyAlertDialog(getActivity(),
                    Definitions.INSTANCE.getWarning_color(),
                    R.drawable.icon_alert_warning,
                    Arrays.asList(getString(R.string.deactivate_title), getString(R.string.deactivate_content)),
                    new OnSweetClickListener() {
                        @Override
                        public String displayTitle() {
                            return getString(R.string.yes);
                        }

                        @Override
                        public void onClick(MyAlertDialog sweetAlertDialog) {
                            setState(Networking_State.ACTIVATE, true);
                        }
                    },
                    new OnSweetClickListener() {
                        @Override
                        public String displayTitle() {
                            return getString(R.string.no);
                        }

                        @Override
                        public void onClick(MyAlertDialog sweetAlertDialog) {
                        }
                    }
            ).show();
        } else if (getNetworking_state() == Networking_State.ACTIVATE) {
            // Sends "true" for networking_on at once and relabels the button "deactivate".
            setState(Networking_State.DEACTIVATE, true);
        }
    }

    /**
     * Shared by all six text fields, the networking toggle, the status dialog and the photo
     * upload. Each call sends a single key, so one request changes only one profile value.
     */
    MyEditText.Listener listener = new MyEditText.Listener() {
        @Override
        public void onManipulationEnd(String param, String new_value) {
            Map<String, Object> map = new HashMap<>();
            // The networking key is sent as a Boolean. Boolean.valueOf gives true only for "true"
            // in any letter case, so "false", null or any other text is sent as false. All other
            // keys are sent as plain strings.
            if (param.contains("networking_on")) map.put("networking_on", Boolean.valueOf(new_value));
            else map.put(param, new_value);
            // Each call starts its own request, and nothing cancels earlier ones. Two quick edits
            // are both sent, in the order they were enqueued.
            ApiInterface.Factory.build(getActivity()).updateProfile(
                    getLang(),
                    map
            ).enqueue(
                    new Callback<HashMap<String, String>>() {
                        @Override
                        public void onResponse(Call<HashMap<String, String>> call, Response<HashMap<String, String>> response) {

                            // A rejected reply only shows an error toast, and a fragment no longer
                            // attached shows nothing. Nothing is saved and the status label stays
                            // as it was.
                            if (!isAdded() || getActivity() == null || !response.isSuccessful()) {
                                if (isAdded()) Toast.makeText(getActivity(), getString(R.string.an_error_occurred_title), Toast.LENGTH_LONG).show();
                                return;
                            }

                            // The reply is taken as the whole new login data and stored through
                            // MenuManager. The MenuActivity refresh below then reads it from
                            // there.
                            MenuManager.INSTANCE.saveLoginData(response.body());
                            // The status label changes only after the server accepts the value.
                            // Other keys leave the screen as the user typed it.
                            if (param.equals("status")) setStatus(new_value);
                            Toast.makeText(getActivity(), getString(R.string.data_saved), Toast.LENGTH_LONG).show();
                            ((MenuActivity) getActivity()).updateLoginData();
                        }

                        // A transport failure shows the error toast while the fragment is
                        // attached, with no retry. The screen keeps whatever the user entered.
                        @Override
                        public void onFailure(Call<HashMap<String, String>> call, Throwable t) {
                            if (isAdded()) Toast.makeText(getActivity(), getString(R.string.an_error_occurred_title), Toast.LENGTH_LONG).show();
                        }
                    }
            );

        }
    };


    @Override
    public String getTitle() {
        return getString(R.string.user_profile);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching to the container, as the fragment host adds the returned view
        // itself.
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        // Binds every @BindView field and @OnClick method. All the coloring below depends on this
        // having run.
        ButterKnife.bind(this, view);
        // Looked up by hand instead of bound, so a layout without this view is allowed, and the
        // null check then skips the background image.
        final ImageView background_icon = view.findViewById(R.id.background_icon);
        if (background_icon != null)
            ImageUtil.setImageWithoutPlaceHolder(background_icon, background_icon.getContext(), Definitions.INSTANCE.getBackground_url());
        // The change-password button takes its tint and text color from the theme colors held in
        // Definitions.
        ViewCompat.setBackgroundTintList(change_password, ColorStateList.valueOf(Definitions.INSTANCE.getContent_title_color()));
        change_password.setTextColor(Definitions.INSTANCE.getContent_main_background_color());


        // FloatingActionButton
        Drawable drawable = AppCompatResources.getDrawable(takePhotoButton.getContext(), R.drawable.button_add);
        // getDrawable can return null. The tint is then skipped, and the menu icon is set to null.
        if (drawable != null)
            drawable.setColorFilter(Definitions.INSTANCE.getSecond_contrast_color(), PorterDuff.Mode.SRC_IN);
        // The three floating buttons share one look: each icon is tinted with the second contrast
        // color in SRC_IN mode, and each background uses the second color both normal and pressed.
        floatingActionMenu.setIconAnimated(true);
        floatingActionMenu.getMenuIconView().setImageDrawable(drawable);
        floatingActionMenu.setMenuButtonColorNormal(Definitions.INSTANCE.getSecond_color());
        floatingActionMenu.setMenuButtonColorPressed(Definitions.INSTANCE.getSecond_color());

        // takePhotoButton
        Drawable drawableForPhotoButton = AppCompatResources.getDrawable(takePhotoButton.getContext(), R.drawable.button_camera);
        // Same null guard as the menu icon. The label below uses the same color for all three of
        // its states.
        if (drawableForPhotoButton != null)
            drawableForPhotoButton.setColorFilter(Definitions.INSTANCE.getSecond_contrast_color(), PorterDuff.Mode.SRC_IN);
        takePhotoButton.setImageDrawable(drawableForPhotoButton);
        takePhotoButton.setColorNormal(Definitions.INSTANCE.getSecond_color());
        takePhotoButton.setColorPressed(Definitions.INSTANCE.getSecond_color());
        takePhotoButton.setLabelTextColor(ColorStateList.valueOf(Definitions.INSTANCE.getSecond_contrast_color()));
        takePhotoButton.setLabelColors(Definitions.INSTANCE.getSecond_color(), Definitions.INSTANCE.getSecond_color(), Definitions.INSTANCE.getSecond_color());

        // Library
        Drawable drawableForGetFromLibraryButton = AppCompatResources.getDrawable(takePhotoButton.getContext(), R.drawable.button_library);
        // This icon is loaded with takePhotoButton's context. Both buttons sit in the same layout,
        // so the resolved drawable is the same either way.
        if (drawableForGetFromLibraryButton != null)
            drawableForGetFromLibraryButton.setColorFilter(Definitions.INSTANCE.getSecond_contrast_color(), PorterDuff.Mode.SRC_IN);
        getFromLibraryButton.setImageDrawable(drawableForGetFromLibraryButton);
        getFromLibraryButton.setColorNormal(Definitions.INSTANCE.getSecond_color());
        getFromLibraryButton.setColorPressed(Definitions.INSTANCE.getSecond_color());
        getFromLibraryButton.setLabelTextColor(ColorStateList.valueOf(Definitions.INSTANCE.getSecond_contrast_color()));
        getFromLibraryButton.setLabelColors(Definitions.INSTANCE.getSecond_color(), Definitions.INSTANCE.getSecond_color(), Definitions.INSTANCE.getSecond_color());

        // LEFT
        ViewCompat.setBackgroundTintList(left_image, ColorStateList.valueOf(Definitions.INSTANCE.getMain_color()));
        // Both round bottom buttons get the main color as background tint and the view contrast
        // color for icon and text.
        left_image.setColorFilter(Definitions.INSTANCE.getView_background_contrast_color(), PorterDuff.Mode.SRC_IN);
        left_text.setTextColor(Definitions.INSTANCE.getView_background_contrast_color());

        // RIGHT
        ViewCompat.setBackgroundTintList(right_image, ColorStateList.valueOf(Definitions.INSTANCE.getMain_color()));
        // Same styling as the left button, so both buttons look alike whichever mode the right one
        // shows.
        right_image.setColorFilter(Definitions.INSTANCE.getView_background_contrast_color(), PorterDuff.Mode.SRC_IN);
        right_text.setTextColor(Definitions.INSTANCE.getView_background_contrast_color());

        // statusTriangle
        statusTriangle.setColorFilter(Definitions.INSTANCE.getContent_second_background_color(), PorterDuff.Mode.SRC_IN);
        // The triangle is tinted with the same color as the status bar background, so the two read
        // as one shape.
        statusContainer.setBackgroundColor(Definitions.INSTANCE.getContent_second_background_color());
        preStatusTextView.setTextColor(Definitions.INSTANCE.getContent_text_color());
        statusTextView.setTextColor(Definitions.INSTANCE.getContent_text_color());


        // EDITTEXTS
        firstnameEditText.setTextColor(Definitions.INSTANCE.getContent_text_color());
        // Only the text color is themed here. Text values arrive later, through setData.
        lastnameEditText.setTextColor(Definitions.INSTANCE.getContent_text_color());
        postEditText.setTextColor(Definitions.INSTANCE.getContent_text_color());
        companyEditText.setTextColor(Definitions.INSTANCE.getContent_text_color());
        phoneEditText.setTextColor(Definitions.INSTANCE.getContent_text_color());
        emailEditText.setTextColor(Definitions.INSTANCE.getContent_text_color());


        // DIALOG
        if (MenuManager.INSTANCE.isFirstLogin()) {
            // setFirstLogin is called before the info dialog opens, and nothing checks whether the
            // dialog is dismissed.
            MenuManager.INSTANCE.setFirstLogin();
            new MyAlertDialog(getActivity(),
                    Definitions.INSTANCE.getInfo_color(),
                    R.drawable.icon_alert_info,
                    Arrays.asList(getString(R.string.networking_first_run_title), getString(R.string.networking_first_run_subtitle))
            ).show();
            // On a first login the right button leads on to networking when it is enabled and
            // offers logout otherwise. On later logins it always offers logout.
            setRightState(
                    Definitions.INSTANCE.getNetworking_enabled() ? Right_Button_State.NEXT : Right_Button_State.LOGOUT
            );

        } else setRightState(Right_Button_State.LOGOUT);

        // Kept from the inflated view, so it is the same context the views were built with.
        context = view.getContext();

        statusTextView.setSelected(true);

        // 75 dp in pixels for this screen. At a density of 2.0 that is 150 px, so a measured
        // height of 1200 px gives the background a minimum height of 1050 px.
        final float dpValue = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 75, getResources().getDisplayMetrics());

        // Posted so the measurement runs after the first layout pass, when getHeight is no longer
        // 0. Whichever of the two posts runs second only raises the minimum if its view is taller.
        nestedScrollView.post(() -> {
            if (nestedScrollView.getHeight() > height) {
                height = nestedScrollView.getHeight();
                background.setMinimumHeight((int) (height - dpValue));
            }
        });

        // Same rule applied to the content's height, which can be larger than the scroll view's
        // visible height.
        content.post(() -> {
            if (content.getHeight() > height) {
                height = content.getHeight();
                background.setMinimumHeight((int) (height - dpValue));
            }
        });

        // A touch elsewhere in the scroll view closes the photo menu if it is open, and otherwise
        // does nothing.
        nestedScrollView.setOtherClick(new NestedScrollView.OtherClick() {
            @Override
            public void onTouch() {
                if (floatingActionMenu.isOpened()) floatingActionMenu.close(true);
            }
        });

        // The profile is read from the "HashMap" argument. Without it the screen stays empty, with
        // the default button modes.
        if (getArguments() != null && getArguments().getSerializable("HashMap") != null)
            setData((HashMap) getArguments().getSerializable("HashMap"));

        return view;
    }

    /**
     * The same loaded value is given both as the displayed text and as the start string, and the
     * shared listener is attached. A missing key becomes "".
     */
    private void setEditTextData(MyEditText editText, HashMap<String, String> hashMap, String param) {
        editText.setText(getHashString(hashMap, param));
        editText.setStartString(getHashString(hashMap, param));
        editText.setListener(listener);
    }

    /**
     * Keeps the raw value and shows it. An empty or null value shows the default status text,
     * while getStatusString still returns "".
     */
    private void setStatus(String value) {

        setStatusString(value);
        statusTextView.setText(TextUtils.isEmpty(value) ? getString(R.string.default_status) : value);
    }

    /**
     * Fills the whole screen from one map. No key is required, and a missing text key shows as an
     * empty field.
     */
    private void setData(HashMap<String, String> map) {

        ImageUtil.setImage(center_image, getActivity(), map.get("photo_url"), R.drawable.placeholder_extra_large_photo);
        // Reads networking_on as text. For example, "true" gives DEACTIVATE with the label
        // "deactivate", while "false" or a missing key gives ACTIVATE. Nothing is sent to the
        // server.
        setState(Boolean.valueOf(map.get("networking_on")) ? Networking_State.DEACTIVATE : Networking_State.ACTIVATE, false);
        setStatus(getHashString(map, "status"));
        setEditTextData(firstnameEditText, map, "firstname");
        setEditTextData(lastnameEditText, map, "lastname");
        setEditTextData(postEditText, map, "post");
        setEditTextData(companyEditText, map, "company");
        setEditTextData(phoneEditText, map, "phone");
        setEditTextData(emailEditText, map, "email");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 203 && resultCode == Activity.RESULT_OK) {
            Uri resultUri = CropImage.getActivityResult(data).getUri();
            // The cropped image is read from its Uri and passed to getScaledBitmap with 450 by 450
            // before it is shown or uploaded.
            Bitmap bitmap = TestVariable.getScaledBitmap(TestVariable.getBitmapFromUri(resultUri), 450, 450);
            center_image.setImageBitmap(bitmap);
            // The new photo is shown before the upload finishes. If the request fails, the error
            // toast appears, but the local image stays.
            listener.onManipulationEnd("photo", TestVariable.getBase64(bitmap));
        } else EasyImage.handleActivityResult(requestCode, resultCode, data, getActivity(),
                new DefaultCallback() {
                    @Override
                    public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                        // The picked file goes on to the crop screen with a 1:1 ratio, so the
                        // avatar is always cropped square.
                        Intent result = CropImage.activity(Uri.fromFile(imageFile))
                                .setAspectRatio(1, 1)
                                .getIntent(getActivity().getBaseContext());
                        // Started from the fragment, so the crop result comes back to this
                        // onActivityResult and takes the 203 branch.
                        startActivityForResult(result, 203);
                    }

                    // Cancelling or a picker error does nothing, and the current photo stays.
                    @Override
                    public void onCanceled(EasyImage.ImageSource source, int type) {
                    }

                    @Override
                    public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                    }
                });
    }

    @OnClick(R.id.menu_item)
    void setTakePhotoButton() {
        // checkPerm gets the camera-opening lambda, request code 113, the title and text for a
        // missing-permission message, and both storage and camera permissions.
        checkPerm(
                () -> EasyImage.openCamera(instance, 0),
                113,
                Arrays.asList(getString(R.string.no_required_permission_title), getString(R.string.no_required_permission_content)),
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // The menu closes as soon as checkPerm returns, whether the camera opened or a permission
        // prompt is shown.
        floatingActionMenu.close(true);
    }

    @OnClick(R.id.menu_item_2)
    void setGetFromLibraryButton() {
        // Same flow as the camera button, with request code 114 and the two storage permissions.
        checkPerm(
                () -> EasyImage.openGallery(instance, 0),
                114,
                Arrays.asList(getString(R.string.no_required_permission_title), getString(R.string.no_required_permission_content)),
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        floatingActionMenu.close(true);
    }

    @OnClick(R.id.statusTextView)
    void setStatusTextView() {
        // The 2 passed here is handed to MyAlertDialog as it stands, and the dialog's edit field
        // is read back through getEditText().
        MyAlertDialog sweetAlertDialog = new MyAlertDialog(
                getActivity(),
                Definitions.INSTANCE.getInfo_color(),
                R.drawable.icon_alert_edit,
                2,
                Arrays.asList(getString(R.string.edit_status_title), getString(R.string.edit_status_content)),
                new OnSweetClickListener() {
                    @Override
                    public String displayTitle() {
                        return getString(R.string.update_status);
                    }

                    @Override
                    public void onClick(MyAlertDialog sweetAlertDialog) {
                        // The new status is sent first and stored locally at once. The label
                        // itself changes only when the server reply succeeds.
                        listener.onManipulationEnd("status", sweetAlertDialog.getEditText());
                        setStatusString(sweetAlertDialog.getEditText());
                    }
                },
                new OnSweetClickListener() {
                    @Override
                    public String displayTitle() {
                        return getString(android.R.string.cancel);
                    }

                    @Override
                    public void onClick(MyAlertDialog sweetAlertDialog) {
                    }
                }
        );
        // The hint and the prefilled text are set after show(), with the current status or "" when
        // none is stored yet.
        sweetAlertDialog.show();
        sweetAlertDialog.setEditTextHint(getString(R.string.enter_status));
        sweetAlertDialog.setEditText(getStatusString());
    }

    /**
     * map.get is called twice. Both a missing key and a null value give "".
     */
    private String getHashString(HashMap<String, String> map, String param) {
        return map.get(param) != null ? map.get(param) : "";
    }

    @OnClick(R.id.change_password)
    void changePassword() {

        // The 1 passed here is handed to MyAlertDialog as it stands. The click handler reads three
        // fields from the dialog, indexed 0 to 2.
        MyAlertDialog sweetAlertDialog = new MyAlertDialog(
                getActivity(),
                Definitions.INSTANCE.getInfo_color(),
                R.drawable.icon_alert_edit,
                1,
                Arrays.asList(getString(R.string.change_password_title), getString(R.string.change_password_content)),
                new OnSweetClickListener() {
                    @Override
                    public String displayTitle() {
                        return getString(R.string.change_password);
                    }

                    @Override
                    public void onClick(MyAlertDialog sweetAlertDialog) {

                        // The old password and the new one typed twice are sent as they stand. Any
                        // check that the two new entries match is left to the server.
                        Map<String, String> postMap = new HashMap<>();
                        postMap.put("old_password", sweetAlertDialog.getEditText(0));
                        postMap.put("new_password1", sweetAlertDialog.getEditText(1));
                        postMap.put("new_password2", sweetAlertDialog.getEditText(2));

                        // ACTION_401.ShowMainView is passed, so an unauthorised reply is handled
                        // by ApiCall in that mode instead of retrying the request.
                        ApiInterface.Factory.build(getActivity()).changePassword(getLang(), postMap).enqueue(
                                new ApiCall<ResponseBody>((MenuActivity) getActivity(), ApiCall.ACTION_401.ShowMainView) {
                                    @Override
                                    public void onResponse(@NotNull ResponseBody body) {
                                        // getActivity() here is the call's activity, which
                                        // outlives this screen.
                                        Toast.makeText(getActivity(), getActivity().getString(R.string.password_has_been_changed), Toast.LENGTH_LONG).show();
                                    }

                                    // A 400 reply shows the server's message in a warning dialog.
                                    // The password dialog is not reopened.
                                    @Override
                                    public void on400Failure(@NotNull String message) {
                                        new MyAlertDialog(
                                                getActivity(),
                                                Definitions.INSTANCE.getWarning_color(),
                                                R.drawable.icon_alert_info,
                                                Arrays.asList(message)
                                        ).show();
                                    }
                                }
                        );
                    }
                },
                new OnSweetClickListener() {
                    @Override
                    public String displayTitle() {
                        return getString(android.R.string.cancel);
                    }

                    @Override
                    public void onClick(MyAlertDialog sweetAlertDialog) {
                    }
                }
        );
        sweetAlertDialog.show();
    }

    /**
     * The language Definitions gives for this fragment's context. Each request here sends it as
     * its language argument.
     */
    @Override
    public String getLang() {
        return Definitions.INSTANCE.getLang(getContext());
    }

}
