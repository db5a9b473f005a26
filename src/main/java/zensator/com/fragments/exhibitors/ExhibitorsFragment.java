/*
 * Shows exhibitors as one flat list in which each category header row is followed by its matching
 * exhibitor points. The request comes from getCallback, onRightResponse accepts the reply and
 * saves it, and onGetObject flattens it through getList, filtered by a search query when one is
 * given. getViewType_ reads each wrapper's type and getViewHolder_ picks the holder for it, so
 * both must use the same codes as ExhibitorObject.getType. A point row opens the reading screen,
 * and its map icon opens the map when the point's area has a map URL.
 */
package zensator.com.fragments.exhibitors;

import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.Arrays;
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
import zensator.com.fragments.map.MapFragment;
import zensator.com.fragments.read.ReadFragment;
import zensator.com.model.Global;
import zensator.com.model.MapArea;
import zensator.com.model.MapCategory;
import zensator.com.model.MapPoint;
import zensator.com.network.ApiInterface;
import zensator.com.network.Definitions;

public class ExhibitorsFragment extends SimpleFragment<ExhibitorsFragment.ExhibitorObject, Global, ExhibitorsFragment.Holder> {

    /**
     * Row wrapper that holds exactly one of a category or a point, depending on the constructor
     * used; the other field stays null.
     */
    public class ExhibitorObject {
        MapCategory mapCategory;
        MapPoint mapPoint;

        public ExhibitorObject(MapPoint mapPoint) {
            this.mapPoint = mapPoint;
        }

        public ExhibitorObject(MapCategory mapCategory) {
            this.mapCategory = mapCategory;
        }

        /**
         * Type code used as the adapter view type: 1 for a category header, 2 for a point, and -1
         * when both are null, which is a code that getViewHolder_ has no holder for.
         */
        public int getType() {
            if(mapCategory != null) {
                return 1;
            } else if(mapPoint != null) {
                return 2;
            } else {
                return -1;
            }
        }
    }

    @Override
    public Call<Global> getCallback(ApiInterface apiInterface) {
        // Requests the full global event data in the fragment's current language.
        return apiInterface.getGlobalEventAll(getLang());
    }

    @Override
    public boolean onRightResponse(Global global) {
        // A reply counts as valid only when it is non-null and has an exhibitors list, and only
        // then is it saved to MenuManager, so a rejected reply leaves the saved copy untouched.
        boolean response = global != null && global.getExhibitiors() != null;
        if(response) {
            MenuManager.INSTANCE.saveGlobal(global);
        }
        return response;
    }

    @Override
    public List<ExhibitorObject> onGetObject(Global global) {
        return getList(global);
    }

    @Override
    public List<ExhibitorObject> onGetObject(Global global, String query) {
        return getList(global, query);
    }

    /**
     * Searches the loaded data's map areas one by one for the area whose id equals the point's
     * map_area_id. Returns null when no data is loaded, the data has no areas, or no area matches.
     */
    protected MapArea getProperMapArea(MapPoint mapPoint) {
        if(getData() != null && getData().getMap_areas() != null) {
            for(MapArea area : getData().getMap_areas()) {
                if(mapPoint.getMap_area_id() == area.getId()) return area;
            }
        }
        return null;
    }

    @Override
    public int getViewType_(int position) {
        // Reads the wrapper at this adapter position, so the type follows the list that getList
        // built.
        return adapter.getData().get(position).getType();
    }

    @Override
    public Holder getViewHolder_(LayoutInflater inflater, ViewGroup container, boolean attachToRoot, int viewType) {
        // The codes match ExhibitorObject.getType; any other code, such as -1, gives null.
        switch (viewType) {
            case 1: return new MapCategoryHolder(inflater.inflate(R.layout.header_layout, container, false));
            case 2: return new MapPointHolder(inflater.inflate(R.layout.view_map_point, container, false));
        }
        return null;
    }

    public List<ExhibitorObject> getList(Global global) {
        return getList(global, null);
    }

    /**
     * Appends each category header, then those of its points that are exhibitors and, when a query
     * is given, match it. Example: category A with p1 (an exhibitor that matches) and p2 (not an
     * exhibitor) gives [A, p1]; a category B whose points all fail adds nothing, because its
     * header is removed again.
     */
    public List<ExhibitorObject> getList(Global global, String query) {
        List<ExhibitorObject> list = new ArrayList<>();
        if(global != null && global.getExhibitiors() != null) {
            int i = 0, j;
            for (MapCategory mapCategory : global.getExhibitiors()) {
                list.add(new ExhibitorObject(mapCategory));
                // j counts the points added for the current category, and i counts every row
                // added.
                i++; j = 0;
                if(mapCategory.getMap_points() != null) {
                    for (MapPoint mapPoint : mapCategory.getMap_points()) {
                        // A null query turns filtering off, so every exhibitor point passes;
                        // otherwise the search runs over the point's name and stand number.
                        boolean filterOn = query != null;
                        boolean filterResult = query != null && TestVariable.searchAlgorythm(query, Arrays.asList(mapPoint.getName(), mapPoint.getStand_number()));
                        if((!filterOn || filterResult) && mapPoint.is_exhibitor()) {
                            list.add(new ExhibitorObject(mapPoint));
                            i++; j++;
                        }
                    }
                }
                // drop the category header when none of its points were added
                if(j == 0) list.remove(list.size() - 1);
            }
        }
        // The list is empty rather than null when global or its exhibitors are null.
        return list;
    }

    public class Holder extends MyRowHolder<ExhibitorObject> {

        public Holder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public class MapCategoryHolder extends Holder {

        @BindView(R.id.frameLayout)
        FrameLayout frameLayout;
        @BindView(R.id.image1)
        ImageView image1;
        @BindView(R.id.view1)
        View view1;
        @BindView(R.id.view2)
        View view2;
        @BindView(R.id.text1)
        TextView text1;

        public MapCategoryHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bind(ExhibitorObject object) {
            MapCategory mapCategory = object.mapCategory;

            // Header colors come from the second color in Definitions, with its contrast color
            // used for the text, the icon and both divider views.
            frameLayout.setBackgroundColor(Definitions.INSTANCE.getSecond_color());

            text1.setText(mapCategory.getName());
            text1.setTextColor(Definitions.INSTANCE.getSecond_contrast_color());

            image1.setImageResource(R.drawable.icon_header_places);
            // SRC_IN tints the icon's opaque pixels with the contrast color and keeps its shape.
            image1.setColorFilter(Definitions.INSTANCE.getSecond_contrast_color(), PorterDuff.Mode.SRC_IN);

            view1.setBackgroundColor(Definitions.INSTANCE.getSecond_contrast_color());
            view2.setBackgroundColor(Definitions.INSTANCE.getSecond_contrast_color());
        }
    }

    public class MapPointHolder extends Holder {

        @BindView(R.id.linearLayout)
        LinearLayout linearLayout;
        @BindView(R.id.image1)
        ImageView image1;
        @BindView(R.id.image2)
        ImageView image2;
        @BindView(R.id.image3)
        ImageView image3;
        @BindView(R.id.text1)
        TextView text1;
        @BindView(R.id.text2)
        TextView text2;

        public MapPointHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bind(ExhibitorObject object) {
            MapPoint mapPoint = object.mapPoint;

            linearLayout.setBackgroundColor(Definitions.INSTANCE.getContent_main_background_color());
            // The listener is set again on every bind and captures this point, so a reused row
            // opens the point it now shows; the keyboard is hidden first.
            linearLayout.setOnClickListener(v -> {
                hideKeyboardIfVisible();
                ReadFragment.readFragment(getActivity(), mapPoint, ExhibitorsFragment.this);
            });

            text1.setText(mapPoint.getName());
            text1.setTextColor(Definitions.INSTANCE.getContent_title_color());

            // Both branches set the visibility, so a reused row never keeps the previous point's
            // stand label; the label is the localized stand string followed by the stand number.
            if(!TextUtils.isEmpty(mapPoint.getStand_number())) {
                text2.setVisibility(View.VISIBLE);
                text2.setText(String.format("%s %s", getString(R.string.stand), mapPoint.getStand_number()));
                text2.setTextColor(Definitions.INSTANCE.getContent_text_color());
            } else {
                text2.setVisibility(View.GONE);
            }

            // Loads the logo into image1, passing placeholder_place as the fallback drawable.
            ImageUtil.setImage(image1, image1.getContext() ,mapPoint.getLogo(), R.drawable.placeholder_place);

            // Points without content show this icon dimmed to 30% opacity.
            image2.setAlpha(mapPoint.getHas_content() ? 1.0f : 0.3f);
            image2.setColorFilter(Definitions.INSTANCE.getContent_title_color(), PorterDuff.Mode.SRC_IN);

            image3.setColorFilter(Definitions.INSTANCE.getContent_title_color(), PorterDuff.Mode.SRC_IN);

            // The map area is resolved once per bind from the data loaded at that moment and is
            // captured by the click listener below.
            MapArea mapArea = getProperMapArea(mapPoint);
            image3.setOnClickListener(v -> {
                hideKeyboardIfVisible();
                // The map opens only when the point has an area with a map URL, and the host
                // activity must then be a MenuActivity for the cast. Otherwise the tap opens the
                // same reading screen as a row click.
                if(mapArea != null && mapArea.getMap_url() != null) {
                    //singleton save
                    AppSingleton.INSTANCE.setMapArea(mapArea);
                    ((MenuActivity) getActivity()).addChild(MapFragment.class, MapFragment.getBundle(mapPoint));
                } else {
                    ReadFragment.readFragment(getActivity(), mapPoint, ExhibitorsFragment.this);
                }
            });
        }
    }

}
