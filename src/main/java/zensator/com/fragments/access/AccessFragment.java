/*
 * Displays one transport-access entry. It loads the osmdroid configuration, inflates the layout
 * and binds its views, then tints the container, text, markers and divider lines with the theme
 * colours from Definitions. It then reads the Address that the list screen stored in AppSingleton
 * and fills the map, the description and three tag rows (buses, trams, subways) from
 * comma-separated strings. If no Address was stored, only the themed, empty layout is shown.
 */
package zensator.com.fragments.access;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import co.lujun.androidtagview.TagContainerLayout;

import java.util.Arrays;
import java.util.List;

import org.osmdroid.config.Configuration;
import org.osmdroid.views.MapView;

import zensator.com.R;
import zensator.com.additional.base.flowr.AbstractFragment;
import zensator.com.additional.method.AppSingleton;
import zensator.com.additional.method.TestVariable;
import zensator.com.model.Address;
import zensator.com.network.Definitions;

public class AccessFragment extends AbstractFragment {

    @Override
    public String getTitle() {
        return getString(R.string.access);
    }

    @BindView(R.id.mapView)
    MapView mapView;

    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.description)
    TextView description;

    @BindViews({R.id.mark_bcg, R.id.mark_bcg_2, R.id.mark_bcg_3})
    List<ImageView> markBcgViews;

    @BindViews({R.id.mark, R.id.mark_2, R.id.mark_3})
    List<ImageView> markViews;

    /**
     * The id order fixes the list index: 0 is buses, 1 is trams, 2 is subway, and onCreateView
     * relies on that.
     */
    @BindViews({R.id.busesTags, R.id.tramsTags, R.id.subwayTags})
    List<TagContainerLayout> tagContainerLayouts;

    @BindViews({R.id.lineView, R.id.lineView2, R.id.lineView3})
    List<View> lineViews;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The configuration is loaded before inflation so that the MapView built from the layout
        // already sees it.
        Configuration.getInstance().load(inflater.getContext(),
                PreferenceManager.getDefaultSharedPreferences(inflater.getContext()));

        View view = inflater.inflate(R.layout.fragment_access_map, container, false);

        // Every bound field is null until this call, so all view access below must come after it.
        ButterKnife.bind(this, view);

        this.container.setBackgroundColor(Definitions.INSTANCE.getContent_main_background_color());
        this.description.setTextColor(Definitions.INSTANCE.getContent_text_color());

        for (ImageView markBcgView : markBcgViews) {
            markBcgView.setColorFilter(Definitions.INSTANCE.getSecond_color(), PorterDuff.Mode.SRC_IN);
        }

        for (ImageView markView : markViews) {
            markView.setColorFilter(Definitions.INSTANCE.getSecond_contrast_color(), PorterDuff.Mode.SRC_IN);
        }

        for (View lineView : lineViews) {
            lineView.setBackgroundColor(Definitions.INSTANCE.getContent_title_color());
        }

        // A null item leaves the map, description and tags empty but keeps the theme colours.
        Address item = AppSingleton.INSTANCE.getAccessItem();

        if (item != null) {

            TestVariable.setMap(mapView, item);

            description.setText(item.getAccess_details());
            // Splitting "12,34" gives the tags "12" and "34". An empty string splits to one empty
            // entry, so one blank tag is added.
            setData(tagContainerLayouts.get(0), Arrays.asList(item.getBuses().split(",")));
            setData(tagContainerLayouts.get(1), Arrays.asList(item.getTrams().split(",")));
            setData(tagContainerLayouts.get(2), Arrays.asList(item.getSubways().split(",")));
        }

        return view;
    }

    /**
     * Sets the Oswald Light typeface on each call, then appends each string as a tag. Existing
     * tags are not cleared, and a null or empty list adds nothing.
     */
    private void setData(TagContainerLayout tagContainerLayout, List<String> tagList) {

        tagContainerLayout.setTagTypeface(ResourcesCompat.getFont(tagContainerLayout.getContext(), R.font.oswald_light));

        if (tagList != null &&
                tagList.size() > 0) {

            for (String s : tagList) {
                tagContainerLayout.addTag(s);
            }
        }
    }
}
