/*
 * Lists addresses taken from the global response. The hooks supply the cached Global from
 * MenuManager, the network call that fetches it, a check on the response, and the address list
 * sorted by name. Each row shows the name, an optional address line and tinted icons. Tapping a
 * row stores its Address in AppSingleton and opens AccessFragment, which reads that stored item.
 */
package zensator.com.fragments.accesslist;

import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;

import zensator.com.R;
import zensator.com.activities.menu.MenuActivity;
import zensator.com.additional.base.SimpleFragment;
import zensator.com.additional.imageutil.ImageUtil;
import zensator.com.additional.method.AppSingleton;
import zensator.com.additional.method.MenuManager;
import zensator.com.additional.method.TestVariable;
import zensator.com.additional.viewholder.MyRowHolder;
import zensator.com.fragments.access.AccessFragment;
import zensator.com.model.Address;
import zensator.com.model.Global;
import zensator.com.network.ApiInterface;
import zensator.com.network.Definitions;

public class AccessListFragment extends SimpleFragment<Address, Global, AccessListFragment.Holder> {


    @Override
    public Global getData() {
        return MenuManager.INSTANCE.getGlobal();
    }

    @Override
    public boolean dataFromGlobalResponse() {
        return true;
    }

    @Override
    public Call<Global> getCallback(ApiInterface apiInterface) {
        return apiInterface.getGlobalEventAll(getLang());
    }

    @Override
    public boolean onRightResponse(Global response) {

        // A response counts as successful only when it carries addresses. Only then is it saved,
        // so a response without addresses never replaces the cached Global.
        boolean isSuccess = response.getAddresses() != null;

        if (isSuccess)
            MenuManager.INSTANCE.saveGlobal(response);

        return isSuccess;
    }

    @Override
    public List<Address> onGetObject(Global global) {

        List<Address> data = global.getAddresses();
        // Sorts the Global's own list in place, so the cached object's order changes too.
        // compareTo is case-sensitive: "Zoo" sorts before "apple".
        Collections.sort(data, (o1, o2) -> o1.getName().compareTo(o2.getName()));

        return data;
    }

    @Override
    public Holder getViewHolder_(LayoutInflater inflater, ViewGroup parent, boolean attachToARoot, int viewType) {
        // A single row layout serves every viewType, and false is always passed for attaching,
        // whatever attachToARoot says.
        return new Holder(inflater.inflate(R.layout.view_point_row, parent, false));
    }

    public class Holder extends MyRowHolder<Address> {
        @BindView(R.id.linearLayout1)
        LinearLayout linearLayout1;

        @BindView(R.id.text1)
        TextView text1;
        @BindView(R.id.text2)
        TextView text2;
        @BindView(R.id.image1)
        ImageView image1;
        @BindView(R.id.image2)
        ImageView image2;

        public Holder(@NonNull View v) {
            super(v);
        }

        @Override
        public void bind(final Address address) {
            linearLayout1.setBackgroundColor(Definitions.INSTANCE.getContent_main_background_color());
            // The listener captures this row's address, and rebinding the row replaces it.
            linearLayout1.setOnClickListener(vv -> goPage(address));
            ImageUtil.setImage(image1, getActivity(), null, R.drawable.placeholder_place);

            text1.setText(address.getName());
            text1.setTextColor(Definitions.INSTANCE.getContent_title_color());

            String addressStr = TestVariable.getAddress(address);

            // TextUtils.isEmpty treats null and "" alike. Either hides the second line with GONE,
            // so the row collapses instead of leaving a blank gap.
            if (!TextUtils.isEmpty(addressStr)) {
                text2.setVisibility(View.VISIBLE);
                text2.setText(addressStr);
                text2.setTextColor(Definitions.INSTANCE.getContent_text_color());
            } else {
                text2.setVisibility(View.GONE);
            }

            image2.setColorFilter(Definitions.INSTANCE.getContent_title_color(), PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * The item must be stored before the child is added, because AccessFragment reads it in
     * onCreateView. The host activity must be a MenuActivity.
     */
    private void goPage(Address item) {
        AppSingleton.INSTANCE.setAccessItem(item);
        ((MenuActivity) getActivity()).addChild(AccessFragment.class);
    }
}
