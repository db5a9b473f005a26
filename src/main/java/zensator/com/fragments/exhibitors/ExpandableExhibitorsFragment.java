/*
 * Shows exhibitors as an expandable list: each map category becomes a header, and its exhibitor
 * points become child rows. `getCallback` fetches a Global for the current language, and
 * `onRightResponse` accepts it only when the exhibitor list is present, saving it to MenuManager.
 * `getList` then builds the groups, optionally filtered by a search string. Parents report view
 * type 1 and children report type 2, which selects the holder to inflate. The child rows open the
 * point's detail screen or its map.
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
import zensator.com.additional.base.ExpandableFragment;
import zensator.com.additional.base.ExpandableFragmentAdapter;
import zensator.com.additional.base.ExpandableFragmentAdapter.ExpandableObject;
import zensator.com.additional.imageutil.ImageUtil;
import zensator.com.additional.method.AppSingleton;
import zensator.com.additional.method.MenuManager;
import zensator.com.additional.method.TestVariable;
import zensator.com.fragments.map.MapFragment;
import zensator.com.fragments.read.ReadFragment;
import zensator.com.model.Global;
import zensator.com.model.MapArea;
import zensator.com.model.MapCategory;
import zensator.com.model.MapPoint;
import zensator.com.network.ApiInterface;
import zensator.com.network.Definitions;

public class ExpandableExhibitorsFragment extends
        ExpandableFragment
                <Global, ExpandableObject
                        <ExpandableExhibitorsFragment.ParentObject, ExpandableExhibitorsFragment.ChildObject>,
                        ExpandableExhibitorsFragment.ParentObject, ExpandableExhibitorsFragment.ChildObject,
                        ExpandableExhibitorsFragment.MyParentObjectViewHolder, ExpandableExhibitorsFragment.MyChildObjectViewHolder>{

    /**
     * Group header payload; `getType` is always 1, the only value `getParentViewHolder` and
     * `isParentViewType_` accept.
     */
    public class ParentObject{
        MapCategory mapCategory;
        ParentObject(MapCategory mapCategory){
            this.mapCategory = mapCategory;
        }

        public int getType(){return 1;}
    }

    /**
     * Row payload for one map point; `getType` is always 2, matching the single case in
     * `getChildViewHolder`.
     */
    public static class ChildObject{
        MapPoint mapPoint;
        ChildObject(MapPoint mapPoint){
            this.mapPoint = mapPoint;
        }
        public int getType(){return 2;}
    }

    public static class MyChildObjectViewHolder extends ExpandableFragmentAdapter.ChildObjectViewHolder<ChildObject>{
        public MyChildObjectViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public static class MyParentObjectViewHolder
            extends ExpandableFragmentAdapter.ParentObjectViewHolder<ExpandableObject<ParentObject, ChildObject>>{
        public MyParentObjectViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    @Override
    public Call<Global> getCallback(ApiInterface apiInterface) {
        return apiInterface.getGlobalEventAll(getLang());
    }

    @Override
    public boolean dataFromGlobalResponse() {
        return false;
    }

    @Override
    public boolean onRightResponse(Global body) {
        // Both the body and its exhibitor list must be non-null, and only then is the response
        // saved to MenuManager.
        boolean isSuccess = body!=null&&body.getExhibitiors()!=null;
        if(isSuccess){
            MenuManager.INSTANCE.saveGlobal(body);
        }
        return
                isSuccess;
    }

    @Override
    public List<ExpandableObject<ParentObject, ChildObject>>
    onGetObject(Global body) {
        return getList(body);
    }

    @Override
    public List<ExpandableObject<ParentObject, ChildObject>>
    onGetObject(Global body, String search) {
        return getList(body, search);
    }

    @Override
    public MyParentObjectViewHolder getParentViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        // Any type other than 1 returns null; because ParentObject always reports 1, only the
        // header layout is reached here.
        if(viewType==1) return new MapCategoryHolder(
                layoutInflater.inflate(R.layout.header_layout, viewGroup, false));
        return null;
    }

    @Override
    public MyChildObjectViewHolder getChildViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        // Type 2 is the only child type produced by ChildObject, so other values fall through to
        // null.
        if(viewType==2) return new MapPointHolder(
                layoutInflater.inflate(R.layout.view_map_point, viewGroup, false));
        return null;
    }

    @Override
    public int getParentViewType_(int parentPosition) {
        // The type comes from the payload at `parentPosition` in the adapter's current list, so
        // positions must index that list.
        return
                adapter.getParentList().get(parentPosition).getParent().getType();
    }

    @Override
    public boolean isParentViewType_(int viewType) {
        return viewType==1;
    }

    @Override
    public int getChildViewType_(int parentPosition, int childPosition) {
        return adapter.getParentList().get(parentPosition).getChildList().get(childPosition).getType();
    }

    /**
     * Inner class, so it can reach fragment members, with its view fields filled by the generated
     * binding.
     */
    public class MapCategoryHolder extends MyParentObjectViewHolder{

        @BindView(R.id.frameLayout)FrameLayout frameLayout;
        @BindView(R.id.image1)ImageView image1;
        @BindView(R.id.view1)View view1;
        @BindView(R.id.view2)View view2;
        @BindView(R.id.text1)TextView text1;

        public MapCategoryHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bind(int parentPosition, @NonNull ExpandableObject<ParentObject, ChildObject> object) {
            MapCategory mapCategory = object.getParent().mapCategory;
            // Header colours come from the global Definitions scheme; the SRC_IN filter recolours
            // the icon's opaque pixels to the contrast colour.
            frameLayout.setBackgroundColor(Definitions.INSTANCE.getSecond_color());
            text1.setText(mapCategory.getName());
            text1.setTextColor(Definitions.INSTANCE.getSecond_contrast_color());
            image1.setImageResource(R.drawable.icon_header_places);
            image1.setColorFilter(Definitions.INSTANCE.getSecond_contrast_color(), PorterDuff.Mode.SRC_IN);
            view1.setBackgroundColor(Definitions.INSTANCE.getSecond_contrast_color());
            view2.setBackgroundColor(Definitions.INSTANCE.getSecond_contrast_color());
        }
    }

    public class MapPointHolder extends MyChildObjectViewHolder{

        @BindView(R.id.linearLayout)LinearLayout linearLayout;
        @BindView(R.id.image1)ImageView image1;
        @BindView(R.id.image2)ImageView image2;
        @BindView(R.id.image3)ImageView image3;
        @BindView(R.id.text1)TextView text1;
        @BindView(R.id.text2)TextView text2;

        public MapPointHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bind(int parentPosition, int childPosition, @NonNull ChildObject object) {
            MapPoint mapPoint = object.mapPoint;
            linearLayout.setBackgroundColor(Definitions.INSTANCE.getContent_main_background_color());
            // Tapping the row hides the keyboard first, then opens the detail screen for this
            // point.
            linearLayout.setOnClickListener(v->{
                getOuterFragment().hideKeyboardIfVisible();
                ReadFragment.readFragment(
                        getOuterFragment().getActivity(), mapPoint, getOuterFragment());
            });

            text1.setText(mapPoint.getName());
            text1.setTextColor(Definitions.INSTANCE.getContent_title_color());
            // The stand line shows only for a non-empty stand number; for example, "B12" gives the
            // R.string.stand text, a space, then "B12".
            if(!TextUtils.isEmpty(mapPoint.getStand_number())){
                text2.setVisibility(View.VISIBLE);
                text2.setText(String.format("%s %s", getString(R.string.stand), mapPoint.getStand_number()));
                text2.setTextColor(Definitions.INSTANCE.getContent_text_color());
            }else{
                text2.setVisibility(View.GONE);
            }
            ImageUtil.setImage(image1, image1.getContext(), mapPoint.getLogo(), R.drawable.placeholder_place);
            // The second icon is fully opaque when the point has content and faded to 0.3 when it
            // does not.
            image2.setAlpha(mapPoint.getHas_content()?1:0.3f);
            image2.setColorFilter(Definitions.INSTANCE.getContent_title_color(), PorterDuff.Mode.SRC_IN);
            image3.setColorFilter(Definitions.INSTANCE.getContent_title_color(), PorterDuff.Mode.SRC_IN);

            // The area is resolved once at bind time and captured by the click listener below, so
            // a tap uses the data as it was when the row was bound.
            MapArea properMapArea = getProperMapArea(mapPoint);

            // Without a map for the point's area, fall back to the details screen
            image3.setOnClickListener(v->{ getOuterFragment().hideKeyboardIfVisible();
                if(properMapArea==null||properMapArea.getMap_url()==null) {
                    ReadFragment.readFragment(
                            getOuterFragment().getActivity(),
                            mapPoint,
                            getOuterFragment());
                }
                else{
                    // The area is stored in AppSingleton before MapFragment is added; the cast
                    // requires the host activity to be a MenuActivity.
                    AppSingleton.INSTANCE.setMapArea(properMapArea);
                    ((MenuActivity)getOuterFragment().getActivity())
                            .addChild(MapFragment.class,
                                    MapFragment.getBundle(mapPoint));
                }
            });

        }

        /**
         * Lets the lambdas and calls inside the holder reach the enclosing fragment instance.
         */
        private ExpandableExhibitorsFragment getOuterFragment(){
            return ExpandableExhibitorsFragment.this;
        }

    }

    /**
     * Linear scan of the loaded data's map areas for the first one whose id equals the point's
     * `map_area_id`. It returns null when the data, the area list or a match is missing.
     */
    protected MapArea getProperMapArea(MapPoint mapPoint){
        if(getData()==null||getData().getMap_areas()==null) return null;
        for(MapArea ma: getData().getMap_areas()){
            if(mapPoint.getMap_area_id()==ma.getId()){
                return ma;
            }
        }
        return null;
    }

    public List<ExpandableObject<ParentObject, ChildObject>>  getList(Global body){
        // A null search disables filtering, so every exhibitor point is kept.
        return getList(body, null);
    }

    public List<ExpandableObject<ParentObject, ChildObject>>  getList(Global body, String search){

        List<ExpandableObject<ParentObject, ChildObject>> list = new ArrayList<>();
        // A null body or exhibitor list yields an empty list, not null.
        if(body!=null&&body.getExhibitiors()!=null){

            for(MapCategory mapCategory: body.getExhibitiors()){
                // Categories whose point list is null are skipped entirely.
                if(mapCategory.getMap_points()!=null){

                    ParentObject parent = new ParentObject(mapCategory);
                    List<ChildObject> childList = new ArrayList<>();

                    for(MapPoint mapPoint: mapCategory.getMap_points()){

                        boolean filterOn = search != null;

                        boolean searchResult = false;
                        if(search!=null)
                            searchResult =
                                    TestVariable.searchAlgorythm(search, Arrays.asList(mapPoint.getName(), mapPoint.getStand_number()));

                        // A point is kept only if it is an exhibitor and either no filter is set
                        // or its name or stand number matched the search; a non-exhibitor is
                        // dropped even without a search.
                        if((!filterOn||searchResult)&&mapPoint.is_exhibitor()){
                            childList.add(new ChildObject(mapPoint));
                        }
                    }

                    // Categories left with no children are not added; for example, a category of
                    // three non-exhibitor points produces no header.
                    if(childList.size()>0)
                        list.add(new ExpandableObject<ParentObject, ChildObject>(parent, childList));
                }
            }
        }
        // The result keeps the server's category and point order.
        return list;
    }

    @Override
    public boolean showSearchLayout() {
        return true;
    }
}
