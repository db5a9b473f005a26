/*
 * Shows promotional banners taken from the global menu data when banners are enabled in
 * Definitions. With one banner, it loads that banner's image once and opens its link on tap. With
 * more, it starts a timer that picks a random index on each tick, loads that image on the UI
 * thread and points the tap handler at the same index. Nothing is shown if the list is null or
 * empty, and the timer is cancelled in onDestroyView.
 */
package zensator.com.fragments.banners;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import zensator.com.R;
import zensator.com.additional.imageutil.ImageUtil;
import zensator.com.additional.method.MenuManager;
import zensator.com.model.Banner;
import zensator.com.model.Global;
import zensator.com.network.Definitions;

public class BannerFragment extends Fragment {


    /**
     * Holds the index shown on the previous tick and is compared against each new pick to avoid an
     * immediate repeat. randPos is the index chosen on the current tick, and the image loader and
     * click handler read it later.
     */
    int lastRandom = 0;
    int randPos = 0;
    @BindView(R.id.image)
    ImageView image;

    Timer bannerTimer;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_banner, container, false);
        ButterKnife.bind(this, view);

        Global global = MenuManager.INSTANCE.getGlobal();

        final List<Banner> banners = (global != null && global.getBanners() != null) ? global.getBanners() : null;

        if (Definitions.INSTANCE.getBanners_enabled() && banners != null && banners.size() > 0) {
            if (banners.size() == 1) {

                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        ImageUtil.setImageWithoutPlaceHolder(image, image.getContext(), banners.get(0).getImage_url());
                    });
                }

                image.setOnClickListener((View v) -> {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(banners.get(0).getLink())));
                });
            } else {
                Random random = new Random();
                bannerTimer = new Timer();

                // Rotate to a different random banner every 10 seconds
                bannerTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (getActivity() != null) {
                            // nextInt(size - 1) yields 0 to size - 2. For example, with three
                            // banners it returns 0 or 1, and a pick of 1 when lastRandom is 1 is
                            // bumped to 2.
                            randPos = random.nextInt(banners.size() - 1);

                            if (randPos == lastRandom) {
                                randPos++;
                                if (randPos > banners.size()) {
                                    randPos = 0;
                                }
                            }
                            lastRandom = randPos;
                            // TimerTask.run executes on the timer's background thread, so the
                            // image load is posted back to the UI thread.
                            getActivity().runOnUiThread(() -> {
                                ImageUtil.setImageWithoutPlaceHolder(image, image.getContext(), banners.get(randPos).getImage_url());
                            });

                            image.setOnClickListener(v -> {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(banners.get(randPos).getLink())));
                            });
                        }
                    }
                }, 0, 10000);
            }
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        // Only the multi-banner path creates the timer, so it is null in every other case.
        if (bannerTimer != null){
            bannerTimer.cancel();
        }
        super.onDestroyView();
    }



}
