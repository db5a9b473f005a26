/*
 * Shows the gallery images as a grid of cells. Each cell loads its picture with a progress bar and
 * opens GalleryActivity at its own position when tapped. The fragment hands the getGlobalEventAll
 * request to its base class, but the rows come from AppSingleton's media items rather than from
 * the returned Global, and every response is accepted as valid.
 */
package zensator.com.fragments.read;

import android.content.Intent;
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
import zensator.com.model.GalleryItem;
import zensator.com.model.Global;
import zensator.com.network.ApiInterface;

public class GalleryFragment extends SimpleFragment<GalleryItem, Global, GalleryFragment.Holder> {
    public int getLayout() {
        return R.layout.fragment_white;
    }

    public boolean isGridLayout() {
        return true;
    }

    public boolean isFlowrFragment() {
        return false;
    }

    @Override
    public Call<Global> getCallback(ApiInterface apiInterface) {
        return apiInterface.getGlobalEventAll(getLang());
    }

    @Override
    public List<GalleryItem> onGetObject(Global global) {
        return AppSingleton.INSTANCE.getMediaItems();
    }

    @Override
    public boolean onRightResponse(Global global) {
        return true;
    }

    @Override
    public Holder getViewHolder_(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToRoot, int viewType) {
        // The attachToRoot argument is ignored; the cell is always inflated unattached, so the
        // list can add it itself.
        return new Holder(layoutInflater.inflate(R.layout.gallery_grid_item, parent, false));
    }

    /**
     * The class is inner, so getActivity and startActivity in bind refer to the enclosing
     * fragment.
     */
    public class Holder extends MyRowHolder<GalleryItem> {

        @BindView(R.id.relativeLayout)
        RelativeLayout relativeLayout;
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.progressBar)
        ProgressBar progressBar;

        public Holder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bind(GalleryItem item) {
            ImageUtil.setRectangleImageWithListener(image, getActivity(), item.getImage_url(), progressBar);
            // getAdapterPosition is read when the cell is tapped, not when it is bound, so
            // GalleryActivity gets the cell's current position even if rows moved after binding.
            relativeLayout.setOnClickListener(v -> {
                Intent intent = new Intent(getActivity(), GalleryActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("position", getAdapterPosition());
                bundle.putBoolean("switcher", true);
                intent.putExtras(bundle);
                startActivity(intent);
            });
        }
    }
}
