/*
 * Shows the locally stored push messages in a list, built on SimpleFragment, which supplies the
 * adapter and the empty-state views. The list comes from MenuManager rather than the network. New
 * messages arrive through EventBus between onStart and onStop and are inserted immediately. Each
 * row is a Holder with two areas: one deletes the message, the other marks it read and opens it. A
 * button deletes all messages after confirmation, and after each change the host MenuActivity is
 * asked to refresh its notification counter.
 */
package zensator.com.fragments.push;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.OnClick;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.List;

import zensator.com.R;
import zensator.com.activities.menu.MenuActivity;
import zensator.com.additional.base.SimpleFragment;
import zensator.com.additional.dialogs.MyAlertDialog;
import zensator.com.additional.interfaces.OnSweetClickListener;
import zensator.com.additional.method.MenuManager;
import zensator.com.additional.viewholder.MyRowHolder;
import zensator.com.model.PushMessage;
import zensator.com.network.Definitions;

public class PushMessageFragment extends SimpleFragment<PushMessage, List<PushMessage>, PushMessageFragment.Holder> {

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    /**
     * Only the first text is supplied; the second member of the pair is null.
     */
    @Override
    public Pair<Integer, Integer> getEmptyLayoutTextHolder() {

        return new Pair<>(R.string.no_messages, null);
    }

    @Override
    public int getLayout() {

        return R.layout.fragment_push;
    }

    @BindView(R.id.container)
    RelativeLayout container;

    @BindView(R.id.deleteAllMessagesButton)
    Button deleteAllMessagesButton;

    /**
     * EventBus delivers each posted PushMessage here on the main thread, so the adapter can be
     * changed directly. Delivery only happens while the fragment is registered, between onStart
     * and onStop.
     */
    public void onEventMainThread(PushMessage pushMessage) {
        adapter.insertElement(pushMessage);
        checkEmptyContainerVisibility();
        updateCounter();
        // The null check skips the activity updates while the fragment is detached. Otherwise
        // getActivity is cast to MenuActivity, so any other host would throw ClassCastException.
        if (getActivity() != null) {
            ((MenuActivity) getActivity()).updateStats();
        }
    }

    public void updateCounter() {
        if (getActivity() != null) {
            ((MenuActivity) getActivity()).setNotificationCounter();
        }
    }

    @Override
    public boolean isFlowrFragment() {
        return false;
    }


    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The views tinted below are used only after super.onCreateView returns, which is expected
        // to have inflated and bound them.
        View v = super.onCreateView(inflater, container, savedInstanceState);

        // this is needed because the container parameter shadows the bound field of the same name.
        this.container.setBackgroundColor(Definitions.INSTANCE.getMain_color());
        ViewCompat.setBackgroundTintList(deleteAllMessagesButton, ColorStateList.valueOf(Definitions.INSTANCE.getError_color()));
        noItemsContainer.setBackgroundColor(Definitions.INSTANCE.getMain_color());
        noitemsimage.setColorFilter(Definitions.INSTANCE.getMain_contrast_color(), PorterDuff.Mode.SRC_IN);
        noitemstext1.setTextColor(Definitions.INSTANCE.getMain_contrast_color());
        noitemstext2.setTextColor(Definitions.INSTANCE.getMain_contrast_color());

        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Refreshes the counter as soon as the view exists, so the activity's count matches the
        // stored messages.
        updateCounter();
    }

    @Override
    public boolean onRightResponse(List<PushMessage> response) {

        // The response argument is ignored. Success only means MenuManager holds a message list,
        // and that list may be empty.
        return MenuManager.INSTANCE.getPushMessages() != null;
    }

    @Override
    public List<PushMessage> onGetObject(List<PushMessage> response) {

        // Returns the stored list whatever response is passed in, in line with dataFromInternet
        // returning false.
        return MenuManager.INSTANCE.getPushMessages();
    }

    @Override
    public Holder getViewHolder_(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot, int viewType) {

        // Inflating with parent but attachToRoot false gives the row the list's layout params
        // without adding it twice. This method's own attachToRoot argument is not used.
        return new Holder(inflater.inflate(R.layout.view_push_below_row, parent, false));
    }

    @Override
    public void onStop() {
        // Unregistering before super.onStop pairs with the registration in onStart, so events stop
        // reaching the fragment once it stops.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @OnClick(R.id.deleteAllMessagesButton)
    void deleteAllMessagesButton() {

        // On yes, storage is cleared first, then the adapter, and the empty container is shown
        // directly rather than through checkEmptyContainerVisibility. On no, nothing happens;
        // setCancelable also lets the user dismiss the dialog.
        MyAlertDialog sweetAlertDialog = new MyAlertDialog(getActivity(), Definitions.INSTANCE.getError_color(), R.drawable.icon_alert_delete,
                Arrays.asList(getString(R.string.delete_all_messages_question_title), getString(R.string.delete_all_messages_question_content)),
                new OnSweetClickListener() {
                    @Override
                    public String displayTitle() {
                        return getString(R.string.yes);
                    }

                    @Override
                    public void onClick(MyAlertDialog sweetAlertDialog) {

                        MenuManager.INSTANCE.removePushMessages();
                        adapter.clearElements();
                        adapter.notifyDataSetChanged();
                        updateCounter();
                        noItemsContainer.setVisibility(View.VISIBLE);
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
        );
        sweetAlertDialog.setCancelable(true);
        sweetAlertDialog.show();
    }

    @Override
    public boolean dataFromInternet() {
        return false;
    }


    /**
     * An inner, non-static class, so bind can reach the fragment's adapter, updateCounter and
     * checkEmptyContainerVisibility.
     */
    public class Holder extends MyRowHolder<PushMessage> {

        @BindView(R.id.relativeLayout1)
        RelativeLayout relativeLayout1;

        @BindView(R.id.relativeLayout2)
        RelativeLayout relativeLayout2;

        @BindView(R.id.text1)
        TextView text1;

        @BindView(R.id.text2)
        TextView text2;

        @BindView(R.id.image1)
        ImageView image1;

        @BindView(R.id.view1)
        View view1;


        public Holder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bind(PushMessage pushMessage) {

            relativeLayout2.setBackgroundColor(Definitions.INSTANCE.getMain_color());
            text1.setText(pushMessage.getDatetime());
            text1.setTextColor(Definitions.INSTANCE.getMain_contrast_color());
            // Networking messages show their body in the row and other messages show their title.
            // Only the non-networking messages open a dialog with the full text when tapped.
            text2.setText(pushMessage.is_networking_message() ? pushMessage.getMessage() : pushMessage.getTitle());
            text2.setTextColor(Definitions.INSTANCE.getMain_contrast_color());
            // Unread messages get a filled marker and read ones an empty marker. Marking a message
            // read calls notifyItemChanged, which re-runs bind and swaps the marker.
            image1.setBackgroundResource(pushMessage.isRead() ? R.drawable.a_rounded_empty_rectangle : R.drawable.a_rounded_fill_rectangle);
            ViewCompat.setBackgroundTintList(image1, ColorStateList.valueOf(Definitions.INSTANCE.getMain_contrast_color()));
            view1.setBackgroundColor(Definitions.INSTANCE.getMain_contrast_color());

            // getAdapterPosition is read at click time, not at bind time, so it reflects rows
            // removed or inserted since this row was bound.
            relativeLayout1.setOnClickListener(r -> {
                MenuManager.INSTANCE.removePushMessage(pushMessage);
                adapter.removeElement(getAdapterPosition());
                checkEmptyContainerVisibility();
                updateCounter();
            });

            relativeLayout2.setOnClickListener(r -> {
                // The read flag is set both in storage and on this object, so the rebind triggered
                // by notifyItemChanged sees it at once.
                MenuManager.INSTANCE.setPushMessageRead(pushMessage);
                pushMessage.setRead(true);
                adapter.notifyItemChanged(getAdapterPosition());
                updateCounter();

                if (!pushMessage.is_networking_message()) {

                    MyAlertDialog sweetAlertDialog = new MyAlertDialog(getActivity(), Definitions.INSTANCE.getInfo_color(), R.drawable.icon_alert_info, Arrays.asList(pushMessage.getTitle(), pushMessage.getDatetime(), pushMessage.getMessage()));
                    sweetAlertDialog.setCancelable(true);
                    sweetAlertDialog.show();
                } else {
                    ((MenuActivity)getActivity()).onMessageClick(pushMessage);
                }
            });
        }
    }
}
