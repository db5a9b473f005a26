/*
 * Pages through the media list held by AppSingleton, one photo per page, starting at the position
 * passed to getInstance. The adapter inflates each page on demand, loads its image while a
 * progress bar shows, and removes the page when the pager drops it. Each page change, and the
 * start page, update the host GalleryActivity's header with the 1-based index and the list size.
 */
package zensator.com.fragments.media;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

import zensator.com.R;
import zensator.com.activities.gallery.GalleryActivity;
import zensator.com.additional.imageutil.ImageUtil;
import zensator.com.additional.method.AppSingleton;
import zensator.com.model.GalleryItem;

/**
 * The media items stored in AppSingleton, one full-screen photo per page, swiping from the
 * "position" argument. The host GalleryActivity's header shows "i of n".
 */
public class SwitcherFragment extends Fragment {

    /**
     * Puts the start index in the arguments bundle, which the fragment manager keeps across
     * recreation, so onCreateView can read it back.
     */
    public static SwitcherFragment getInstance(int position) {
        SwitcherFragment f = new SwitcherFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        f.setArguments(bundle);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_switcher, container, false);
        // The list is read once here; the adapter keeps this reference for its count and images.
        final List<GalleryItem> items = AppSingleton.INSTANCE.getMediaItems();
        ViewPager viewPager = view.findViewById(R.id.view_pager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // With no list in AppSingleton the pager is empty.
                return items != null ? items.size() : 0;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's view is itself the key returned by instantiateItem, so identity is
                // the match.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = LayoutInflater.from(container.getContext()).inflate(R.layout.switcher_page, container, false);
                ImageUtil.setImageWithListener(page.findViewById(R.id.image), container.getContext(), items.get(position).getImage_url(), page.findViewById(R.id.progressBar));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurrentPageTitle(position);
            }
        });
        // A position outside the list is clamped by the pager (-1 gives the first photo).
        viewPager.setCurrentItem(getArguments() != null ? getArguments().getInt("position", 0) : 0, false);
        // When the start page is already the pager's current item (position 0), onPageSelected
        // does not fire, so the header for the first page is set here.
        setCurrentPageTitle(viewPager.getCurrentItem());
        return view;
    }

    @SuppressLint("DefaultLocale")
    private void setCurrentPageTitle(int position) {
        List<GalleryItem> items = AppSingleton.INSTANCE.getMediaItems();
        // Example: page index 2 of 5 items shows "3", the of string, and "5". The header is left
        // as it is when the host is another activity or the list is empty.
        if (getActivity() instanceof GalleryActivity && items != null && items.size() > 0)
            ((GalleryActivity) getActivity()).setText(String.format("%d %s %d", position + 1, getString(R.string.of), items.size()));
    }
}
