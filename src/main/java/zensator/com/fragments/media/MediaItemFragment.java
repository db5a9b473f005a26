/*
 * Shows the photos of one gallery, chosen by the id in the fragment's arguments, as a grid inside
 * GalleryActivity. After the global event data loads, getList finds the gallery with that id, and
 * a missing gallery rejects the response. Otherwise the gallery's items are stored in AppSingleton
 * and the activity title shows the photo count. Each cell loads its image and, when tapped, opens
 * SwitcherFragment at its position.
 */
package zensator.com.fragments.media;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;

import java.util.List;

import retrofit2.Call;

import zensator.com.R;
import zensator.com.activities.gallery.GalleryActivity;
import zensator.com.additional.base.SimpleFragment;
import zensator.com.additional.imageutil.ImageUtil;
import zensator.com.additional.method.AppSingleton;
import zensator.com.additional.viewholder.MyRowHolder;
import zensator.com.model.Gallery;
import zensator.com.model.GalleryItem;
import zensator.com.model.Global;
import zensator.com.network.ApiInterface;

public class MediaItemFragment extends SimpleFragment<GalleryItem, Global, MediaItemFragment.Holder> {

    @Override
    public int getLayout() {
        return R.layout.fragment_black;
    }

    @Override
    public boolean isGridLayout() {
        return true;
    }

    @Override
    public boolean isFlowrFragment() {
        return false;
    }

    @Override
    public Call<Global> getCallback(ApiInterface ai) {
        return ai.getGlobalEventAll(getLang());
    }

    @Override
    public boolean onRightResponse(Global data) {
        return getList(data) != null;
    }

    @Override
    public List<GalleryItem> onGetObject(Global data) {
        // Runs the same lookup that onRightResponse used, then shares the items through
        // AppSingleton.
        List<GalleryItem> list = getList(data);
        AppSingleton.INSTANCE.setMediaItems(list);
        setCurrentPageTitle(list.size());
        return list;
    }

    @SuppressLint("DefaultLocale")
    private void setCurrentPageTitle(final int size) {
        // Nothing is set when the fragment has no activity. Size 1 picks R.string.photo; any other
        // size, 0 included, picks R.string.photos. For example, 3 gives "3 " followed by the
        // plural text.
        if (getActivity() != null)
            ((GalleryActivity) getActivity()).setText(String.format("%d %s", size, getString((size == 1 ? R.string.photo : R.string.photos))));
    }

    /**
     * Stores the gallery id under "id", the key getList reads back.
     */
    public static MediaItemFragment getInstance(int id) {
        MediaItemFragment f = new MediaItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        f.setArguments(bundle);
        return f;
    }

    public List<GalleryItem> getList(Global data) {
        // Without arguments or without an "id" key the id stays -1, which matches only a gallery
        // whose id is -1. The first gallery with a matching id wins, and if its items are null the
        // response is rejected just as for a missing gallery.
        int id = -1;
        if (getArguments() != null)
            id = getArguments().getInt("id", -1);
        List<Gallery> galleries = data.getGalleries();
        if (galleries != null) {
            for (Gallery gallery : galleries) {
                if (gallery.getId() == id) {
                    return gallery.getItems();
                }
            }
        }
        return null;
    }

    @Override
    public Holder getViewHolder_(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot, int viewType) {
        return new Holder(inflater.inflate(R.layout.gallery_grid_item, parent, false));
    }


    public class Holder extends MyRowHolder<GalleryItem> {
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.progressBar)
        ProgressBar progressBar;
        @BindView(R.id.relativeLayout)
        RelativeLayout relativeLayout;

        public Holder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bind(final GalleryItem data) {
            ImageUtil.setRectangleImageWithListener(image, getActivity(), data.getImage_url(), progressBar);
            relativeLayout.setOnClickListener(v -> {
                // getAdapterPosition is read at click time, so SwitcherFragment gets the cell's
                // index as of the tap rather than as of binding.
                if (getActivity() != null)
                    ((GalleryActivity) getActivity()).replaceFragment(SwitcherFragment.getInstance(getAdapterPosition()), SwitcherFragment.class);
            });
        }
    }
}
