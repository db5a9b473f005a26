/*
 * Shows the contact screen from the shared global response. onGetObject puts the contact address
 * on the map and hides the app bar holding it when there is none, then hands the people marked for
 * contact to the list as rows. A fresh reply counts only when its contact people list is present,
 * and only then replaces the stored global that getData supplies. Each row's Holder fills in the
 * photo, name, nick and post, and opens the person's details on tap.
 */
package zensator.com.fragments.contact;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.appbar.AppBarLayout;

import java.util.List;

import org.osmdroid.config.Configuration;
import org.osmdroid.views.MapView;

import retrofit2.Call;

import zensator.com.R;
import zensator.com.additional.base.SimpleFragment;
import zensator.com.additional.imageutil.ImageUtil;
import zensator.com.additional.method.MenuManager;
import zensator.com.additional.method.TestVariable;
import zensator.com.additional.viewholder.MyRowHolder;
import zensator.com.fragments.read.ReadFragment;
import zensator.com.model.Address;
import zensator.com.model.Global;
import zensator.com.model.Person;
import zensator.com.network.ApiInterface;
import zensator.com.network.Definitions;

/**
 * The contact address on a map above the list of contact people. Tapping a person opens the
 * person's details.
 */
public class ContactFragment extends SimpleFragment<Person, Global, ContactFragment.Holder> {

    // Bound by ContactFragment_ViewBinding.
    MapView mapView;
    /**
     * App bar around the map; onGetObject shows it only when the global has a contact address.
     */
    AppBarLayout app_bar_contact;

    @Override
    public int getLayout() {
        return R.layout.fragment_contact;
    }

    /**
     * Supplies the global stored by MenuManager, the same object onRightResponse saves.
     */
    @Override
    public Global getData() {
        return MenuManager.INSTANCE.getGlobal();
    }

    @Override
    public boolean dataFromGlobalResponse() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must run before the layout builds the MapView, as in AccessFragment.
        Configuration.getInstance().load(inflater.getContext(),
                PreferenceManager.getDefaultSharedPreferences(inflater.getContext()));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Requests the full global response in the current language; the contact people and address
     * are taken from it.
     */
    @Override
    public Call<Global> getCallback(ApiInterface apiInterface) {
        return apiInterface.getGlobalEventAll(getLang());
    }

    @Override
    public boolean onRightResponse(Global response) {
        // Any non-null list, even an empty one, counts as success and is saved; a reply without
        // the list leaves the stored global untouched.
        boolean isSuccess = response.getPeopleShowInContact() != null;

        if (isSuccess)
            MenuManager.INSTANCE.saveGlobal(response);

        return isSuccess;
    }

    @Override
    public List<Person> onGetObject(Global global) {
        // The map is set again on every load, so a refresh replaces the marker rather than adding
        // one. Without a contact address the map is hidden.
        Address address = global.getAddressShowInContact();
        mapView.getOverlays().clear();
        TestVariable.setMap(mapView, address);
        app_bar_contact.setVisibility(address != null ? View.VISIBLE : View.GONE);
        // The people marked for contact become the list rows, in the order the response gives
        // them.
        return global.getPeopleShowInContact();
    }

    @Override
    public Holder getViewHolder_(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot, int viewType) {
        return new Holder(inflater.inflate(R.layout.guest_parent_view, parent, false));
    }

    /**
     * Person row as in the people list: photo, full name, nick and post. No binding class exists
     * for it, so its views are looked up directly.
     */
    public class Holder extends MyRowHolder<Person> {
        LinearLayout linearLayout1;
        TextView text1;
        TextView text2;
        TextView text3;
        ImageView image1;

        public Holder(@NonNull View v) {
            super(v);
            linearLayout1 = v.findViewById(R.id.linearLayout1);
            text1 = v.findViewById(R.id.text1);
            text2 = v.findViewById(R.id.text2);
            text3 = v.findViewById(R.id.text3);
            image1 = v.findViewById(R.id.image1);
            // The second image of this shared row layout is not used for people, so it is hidden
            // once when the holder is built.
            v.findViewById(R.id.image2).setVisibility(View.GONE);
        }

        @Override
        public void bind(final Person person) {
            linearLayout1.setBackgroundColor(Definitions.INSTANCE.getContent_main_background_color());
            // A tap opens the person's details through ReadFragment, passing this fragment along
            // with the activity.
            linearLayout1.setOnClickListener(v -> ReadFragment.readFragment(getActivity(), person, ContactFragment.this));
            // Loads the photo URL into image1, passing the person placeholder drawable.
            ImageUtil.setImage(image1, getActivity(), person.getPhoto_url(), R.drawable.placeholder_person);
            text1.setText(String.format("%s %s", person.getFirstname(), person.getLastname()));
            text1.setTextColor(Definitions.INSTANCE.getContent_title_color());
            // The nick goes through TestVariable.getNickString rather than being shown raw.
            text2.setText(TestVariable.getNickString(person.getNick()));
            text2.setTextColor(Definitions.INSTANCE.getContent_title_color());
            // A missing post shows as empty text.
            text3.setText(person.getPost() != null ? person.getPost() : "");
            text3.setTextColor(Definitions.INSTANCE.getContent_text_color());
        }
    }
}
