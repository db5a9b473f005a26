/*
 * Shows the galleries from the shared global response as rows, each with its icon, name and photo
 * count. A reply is accepted only when it carries a galleries list, and then replaces the global
 * stored by MenuManager, which getData hands back. Each row is a Holder whose views
 * MediaListFragment$Holder_ViewBinding fills in; bind sets their content and the tap that opens
 * the gallery screen.
 */
package zensator.com.fragments.medialist;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import java.util.List;

import retrofit2.Call;

import zensator.com.R;
import zensator.com.activities.gallery.GalleryActivity;
import zensator.com.additional.base.SimpleFragment;
import zensator.com.additional.imageutil.ImageUtil;
import zensator.com.additional.method.MenuManager;
import zensator.com.additional.viewholder.MyRowHolder;
import zensator.com.model.Gallery;
import zensator.com.model.Global;
import zensator.com.network.ApiInterface;
import zensator.com.network.Definitions;

/**
 * Lists the galleries of the global response in server order. Tapping a row opens GalleryActivity
 * with the gallery's id.
 */
public class MediaListFragment extends SimpleFragment<Gallery, Global, MediaListFragment.Holder> {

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
        // Asks for the whole global response in the current language; only its galleries are used
        // here.
        return apiInterface.getGlobalEventAll(getLang());
    }

    @Override
    public boolean onRightResponse(Global response) {
        // Only a reply with galleries is accepted and saved as the stored global.
        boolean isSuccess = response.getGalleries() != null;

        if (isSuccess)
            MenuManager.INSTANCE.saveGlobal(response);

        return isSuccess;
    }

    @Override
    public List<Gallery> onGetObject(Global global) {
        // Rows follow the list as returned, with no sorting or filtering.
        return global.getGalleries();
    }

    @Override
    public Holder getViewHolder_(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot, int viewType) {
        // Rows use the view_point_row layout, whose ids the @BindView fields below name.
        return new Holder(inflater.inflate(R.layout.view_point_row, parent, false));
    }

    public class Holder extends MyRowHolder<Gallery> {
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
        public void bind(final Gallery gallery) {
            linearLayout1.setBackgroundColor(Definitions.INSTANCE.getContent_main_background_color());
            // GalleryActivity reads the gallery by this "id" extra.
            linearLayout1.setOnClickListener(v -> startActivity(new Intent(getActivity(), GalleryActivity.class).putExtra("id", gallery.getId())));
            // The icon URL goes to image1, with the news placeholder drawable passed along.
            ImageUtil.setImage(image1, getActivity(), gallery.getIcon_url(), R.drawable.placeholder_news);

            text1.setText(gallery.getName());
            text1.setTextColor(Definitions.INSTANCE.getContent_title_color());

            // The photo count, as the gallery screen's header shows it: "1 photo", "5 photos".
            int size = gallery.getItems() != null ? gallery.getItems().size() : 0;
            text2.setText(String.format("%d %s", size, getString(size == 1 ? R.string.photo : R.string.photos)));
            text2.setTextColor(Definitions.INSTANCE.getContent_text_color());

            // SRC_IN paints image2's shape in the title colour while keeping its alpha.
            image2.setColorFilter(Definitions.INSTANCE.getContent_title_color(), PorterDuff.Mode.SRC_IN);
        }
    }
}
