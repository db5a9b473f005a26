/*
 * Builds the settings screen with two themed sections: a notifications checkbox and a button that
 * clears favourites after a confirmation dialog. All colors and the background image URL are read
 * from the Definitions singleton while the view is created, so a theme change shows only after the
 * view is inflated again. The checkbox reads its start state from MenuManager and writes every
 * change back to it. The static header helper themes both section headers.
 */
package zensator.com.fragments.settings;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.view.ViewCompat;
import androidx.core.widget.CompoundButtonCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Arrays;

import zensator.com.R;
import zensator.com.additional.base.flowr.AbstractFragment;
import zensator.com.additional.dialogs.MyAlertDialog;
import zensator.com.additional.imageutil.ImageUtil;
import zensator.com.additional.interfaces.OnSweetClickListener;
import zensator.com.additional.method.MenuManager;
import zensator.com.network.Definitions;

public class SettingsFragment extends AbstractFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_settings, container, false);
        // Binding has to run before the checkbox and button code below, or both fields are still
        // null there.
        ButterKnife.bind(this, v);

        // The helper looks children up by fixed ids, so the passed header view must contain
        // container, text1, image1, view1 and view2.
        setHeaderData(v.findViewById(R.id.notification_header_view), R.string.notifications, R.drawable.icon_header_notifications);
        // Each mark is two stacked images: the background is tinted with the second color and the
        // glyph with its contrast color. SRC_IN keeps each image's alpha shape and replaces its
        // color.
        v.findViewById(R.id.notification_container).setBackgroundColor(Definitions.INSTANCE.getContent_main_background_color());
        ((ImageView)v.findViewById(R.id.mark_bcg)).setColorFilter(Definitions.INSTANCE.getSecond_color(), PorterDuff.Mode.SRC_IN);
        ((ImageView)v.findViewById(R.id.mark)).setColorFilter(Definitions.INSTANCE.getSecond_contrast_color(), PorterDuff.Mode.SRC_IN);

        setHeaderData(v.findViewById(R.id.favourites_header_view), R.string.favourites, R.drawable.icon_header_favourites);
        v.findViewById(R.id.favourites_container).setBackgroundColor(Definitions.INSTANCE.getContent_main_background_color());
        ((ImageView)v.findViewById(R.id.mark_bcg_2)).setColorFilter(Definitions.INSTANCE.getSecond_color(), PorterDuff.Mode.SRC_IN);
        ((ImageView)v.findViewById(R.id.mark_2)).setColorFilter(Definitions.INSTANCE.getSecond_contrast_color(), PorterDuff.Mode.SRC_IN);

        ImageView icon_iv = v.findViewById(R.id.background_icon);
        // With the null check, a layout without a background_icon view still works; it just skips
        // the image load.
        if(icon_iv != null){
            ImageUtil.setImageWithoutPlaceHolder(icon_iv, icon_iv.getContext(), Definitions.INSTANCE.getBackground_url());
        }

        // A single-color state list gives the box the same tint when checked and when unchecked.
        CompoundButtonCompat.setButtonTintList(checkBox, ColorStateList.valueOf(Definitions.INSTANCE.getSecond_color()));
        // The checked state is set before the listener is attached, so this initial value is not
        // written back to MenuManager.
        checkBox.setChecked(MenuManager.INSTANCE.isNotificationOn());
        // Each toggle is saved right away, with no separate save step.
        checkBox.setOnCheckedChangeListener((button, checked) -> MenuManager.INSTANCE.setNotifications(checked));

        ViewCompat.setBackgroundTintList(button, ColorStateList.valueOf(Definitions.INSTANCE.getError_color()));
        button.setOnClickListener(view -> {
            // The string list carries the dialog's title and question text. Each listener gives a
            // button label through displayTitle and an action for that button's click.
            MyAlertDialog dialog = new MyAlertDialog(getActivity(), Definitions.INSTANCE.getError_color(), R.drawable.icon_alert_info, Arrays.asList(getString(R.string.clear_favourites), getString(R.string.clear_favourites_question_content)),
                    new OnSweetClickListener() {
                        @Override
                        public String displayTitle() {
                            return getString(R.string.yes);
                        }

                        @Override
                        public void onClick(MyAlertDialog sweetAlertDialog) {
                            // Favourites are cleared only here, on the confirm choice.
                            MenuManager.INSTANCE.removeAllEventId();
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
                    });

            // Cancelable lets the user leave with the back key, and no clearing happens then.
            dialog.setCancelable(true);
            dialog.show();
        });
        return v;
    }


    /**
     * ButterKnife fills these fields from the layout ids, which is why they are package-visible
     * rather than private.
     */
    @BindView(R.id.notification_checkbox)
    AppCompatCheckBox checkBox;

    @BindView(R.id.button)
    Button button;


    /**
     * Static so it can theme any header view, not just this fragment's. It reads the Definitions
     * colors again on every call.
     */
    public static void setHeaderData(View view, int titleId, int iconId){
        view.findViewById(R.id.container).setBackgroundColor(Definitions.INSTANCE.getSecond_color());

        ((TextView)view.findViewById(R.id.text1)).setText(titleId);
        ((TextView)view.findViewById(R.id.text1)).setTextColor(Definitions.INSTANCE.getSecond_contrast_color());

        ((ImageView)view.findViewById(R.id.image1)).setImageResource(iconId);
        ((ImageView)view.findViewById(R.id.image1)).setColorFilter(Definitions.INSTANCE.getSecond_contrast_color(), PorterDuff.Mode.SRC_IN);

        // Both divider views get the contrast color, the same as the title text and icon.
        view.findViewById(R.id.view1).setBackgroundColor(Definitions.INSTANCE.getSecond_contrast_color());
        view.findViewById(R.id.view2).setBackgroundColor(Definitions.INSTANCE.getSecond_contrast_color());
    }
}
