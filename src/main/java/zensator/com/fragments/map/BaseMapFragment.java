/*
 * Shows the current area's map image and leaves data loading, point actions, location handling and
 * category visibility to subclasses through abstract methods. onCreateView binds the views, reads
 * the area from AppSingleton, tints and shows the buttons, builds the category legend and starts a
 * Glide load of the map bitmap. When MapView reports the map as loaded, loadData receives the
 * area. Location fixes go through onLocationChanged to locationChange, and three fields track
 * whether a centring request from the GPS button is still waiting for a fix. Legend checkboxes
 * edit the area's category id list, pass it to onChangeVisibility and redraw the map.
 */
package zensator.com.fragments.map;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;
import androidx.core.widget.CompoundButtonCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.annimon.stream.Stream;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import zensator.com.R;
import zensator.com.additional.base.flowr.AbstractFragment;
import zensator.com.additional.dialogs.MyAlertDialog;
import zensator.com.additional.imageutil.GlideApp;
import zensator.com.additional.imageutil.ImageUtil;
import zensator.com.additional.interfaces.OnSweetClickListener;
import zensator.com.additional.method.AppSingleton;
import zensator.com.additional.method.MenuManager;
import zensator.com.additional.method.TestVariable;
import zensator.com.fragments.map.library.MapView;
import zensator.com.fragments.map.library.MapViewListener;
import zensator.com.fragments.map.library.layer.MapBaseLayer;
import zensator.com.fragments.read.ReadFragment;
import zensator.com.model.MapArea;
import zensator.com.model.MapCategory;
import zensator.com.model.MapPoint;
import zensator.com.network.Definitions;

public abstract class BaseMapFragment extends AbstractFragment implements LocationListener, MapViewListener {

    /**
     * Bundle keys that getBundle uses for a point's id and its map coordinates.
     */
    public static String MAP_POINT_ID = "MAP_POINT_ID";
    public static String MAP_X = "MAP_X";
    public static String MAP_Y = "MAP_Y";
    @BindView(R.id.mapview)
    MapView mapView;
    @BindView(R.id.gpsButton)
    ImageView gpsButton;
    @BindView(R.id.myPositionButton)
    ImageView myPositionButton;
    @BindView(R.id.acceptPositionButton)
    ImageView acceptPositionButton;
    @BindView(R.id.cancelPositionButton)
    ImageView cancelPositionButton;
    @BindView(R.id.progress)
    ProgressBar progressBar;
    @BindView(R.id.clearButton)
    ImageView clearButton;
    @BindView(R.id.accessButton)
    ImageView accessButton;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.searchEditText)
    EditText searchEditText;
    @BindView(R.id.clear)
    ImageView clearEditText;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.sliding_layout)
    SlidingUpPanelLayout sliding_layout;
    @BindView(R.id.no_items_container)
    ViewGroup noItemsContainer;
    @BindView(R.id.dragView)
    LinearLayout dragView;
    @BindView(R.id.infoContainer)
    LinearLayout infoContainer;
    @BindView(R.id.infoTextView)
    TextView infoTextView;
    /**
     * Assigned in onAttach; isGpsEnabled and initializeGps dereference it, so they can only run
     * after the fragment is attached.
     */
    LocationManager mLocationManager;
    /**
     * While true, showAlert for a point returns without showing its dialog.
     */
    boolean moveEnabled;
    /**
     * Set on the first fix after a GPS-button request. Together with gpsPositionClicked it marks a
     * request still waiting for a fix inside the area.
     */
    boolean isGpsPositionClicked;
    MapArea mapArea;
    /**
     * Counts fixes outside the area while a centring request waits; it is reset to 0 whenever that
     * request ends.
     */
    int isOutAreaCounter = 0;
    /**
     * True from startOrTurnOnGps(true) until a fix inside the area or too many fixes outside it
     * end the request.
     */
    boolean gpsPositionClicked;
    /**
     * The running tutorial hint bounce, cancelled when the hint stops.
     */
    ValueAnimator tutorialAnimator;


    @Override
    public String getTitle() {
        MapArea area = AppSingleton.INSTANCE.getMapArea();
        // The title is empty when no area is set or the area's name is empty.
        return area == null || TextUtils.isEmpty(area.getName()) ? "" : area.getName();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = layoutInflater.inflate(R.layout.fragment_map, container, false);
        // Binding has to happen before any view field is touched below.
        ButterKnife.bind(this, layout);
        // mapArea must be set before defineColors and loadMap read it, and loadMap dereferences
        // it, so a non-null area is required here.
        mapArea = AppSingleton.INSTANCE.getMapArea();
        defineColors();
        mapView.setMapViewListener(this);
        // Gives the map layer a callback that hides the tutorial hint.
        mapView.setLayerInitTouch(this::stopTutorialAnimation);
        loadMap(mapArea.getMap_url());
        return layout;
    }

    @OnClick(R.id.gpsButton)
    void gpsButton() {
        startOrTurnOnGps(true);
    }

    public void startOrTurnOnGps(boolean positionActive) {
        // The flag is stored even when no provider is enabled and only settings are opened.
        gpsPositionClicked = positionActive;
        // If either provider is on, updates start, and a positioned request greys out and disables
        // the button until the first fix. Otherwise the system location settings open, and no
        // updates are requested.
        if (isGpsEnabled()) {
            if (gpsPositionClicked) {
                gpsButton.setEnabled(false);
                gpsButton.setAlpha(0.5f);
            }
            startGPS();
        } else {
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }
    }


    public void startGPS() {
        // initializeGps is only reached through checkPerm, which gets request code 120, the denial
        // title and content strings, and both location permissions.
        checkPerm(this::initializeGps, 120, Arrays.asList(getString(R.string.no_required_permission_title), getString(R.string.no_required_permission_content)), Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @SuppressLint("MissingPermission")
    private void initializeGps() {
        // Both providers are requested with no minimum time or distance. Every fix is delivered to
        // this listener on the main looper, so the view changes in onLocationChanged run on the UI
        // thread.
        mLocationManager.requestLocationUpdates("network", 0L, 0.0F, this, Looper.getMainLooper());
        mLocationManager.requestLocationUpdates("gps", 0L, 0.0F, this, Looper.getMainLooper());
    }

    public abstract void loadData(MapArea area);

    public abstract void navigate(MapPoint point);

    public abstract void addPoint(String name);

    public abstract void removePoint();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The location manager is fetched at attach time so it exists before any GPS button tap.
        mLocationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public void onLocationChanged(Location location) {
        // A null point is treated as a fix outside the map area, as the branch below shows.
        MapPoint mapPoint = mapArea.getGeoMapPosition(getContext(), location.getLatitude(),
                location.getLongitude());
        // The first fix after a button request re-enables the button and moves the request into
        // its waiting state.
        if (gpsPositionClicked) {
            gpsButton.setEnabled(true);
            gpsButton.setAlpha(1f);
            isGpsPositionClicked = true;
        }
        // With no pending request, every fix goes to locationChange without zoom, including a null
        // one outside the area.
        if (!gpsPositionClicked) {
            locationChange(mapPoint, false);
        } else if (isGpsPositionClicked) {
            if (mapPoint == null) {
                // Warn only after repeated fixes outside the map area
                isOutAreaCounter++;
                if (isOutAreaCounter > 10) {
                    new MyAlertDialog(getContext(), Definitions.INSTANCE.getWarning_color(), R.drawable.icon_alert_warning,
                            Collections.singletonList(getString(R.string.outside_map_title)))
                            .show();
                    gpsPositionClicked = false;
                    isGpsPositionClicked = false;
                    isOutAreaCounter = 0;
                }
            } else {
                locationChange(mapPoint, true);
                gpsPositionClicked = false;
                isGpsPositionClicked = false;
                isOutAreaCounter = 0;
            }
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {
        // Turning off any single provider reports no position to the subclass, even if the other
        // provider is still on.
        locationChange(null, false);
    }

    public abstract void locationChange(MapPoint mapPoint, boolean needZoom);

    /**
     * Each provider check is wrapped on its own, so an exception counts as disabled for that
     * provider only. The result is true if either is on.
     */
    public boolean isGpsEnabled() {
        boolean gpsEnabled = false;
        try {
            gpsEnabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ignored) {

        }
        boolean networkEnabled = false;
        try {
            networkEnabled = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ignored) {

        }
        return gpsEnabled || networkEnabled;
    }

    /**
     * Tints the six overlay buttons and sets the position icon from whether a position is saved
     * for the area. The address button shows only for areas with an address, the GPS button only
     * for outdoor maps. The legend reports changes to onChangeVisibility.
     */
    private void defineColors() {
        tintButton(accessButton, clearButton, gpsButton, myPositionButton, acceptPositionButton, cancelPositionButton);
        changeMyPositionButtonImageResource(MenuManager.INSTANCE.hasSavedMapPosition(mapArea));
        accessButton.setVisibility(mapArea != null && mapArea.getAddress() != null ? View.VISIBLE : View.GONE);
        gpsButton.setVisibility(mapArea != null && mapArea.is_outdoor_map() ? View.VISIBLE : View.GONE);
        setLegend(this::onChangeVisibility);
    }

    /**
     * Wraps each category for the expandable list. With no categories it returns null, not an
     * empty list, and setLegend treats that as having no legend. The area must be non-null.
     */
    private List<CustomMapCategory> getList(MapArea area) {
        if (area.getMap_categories() != null && area.getMap_categories().size() > 0) {
            List<CustomMapCategory> list = new ArrayList<>();
            Stream.of(area.getMap_categories()).forEach(mapCategory -> list.add(new CustomMapCategory(mapCategory)));
            return list;
        }
        return null;
    }

    private void setLegend(Visibility visibility) {
        // The area is read again from AppSingleton rather than from the mapArea field.
        MapArea area = AppSingleton.INSTANCE.getMapArea();
        List<CustomMapCategory> list = getList(area);

        // With no categories, the draggable legend panel is hidden instead of getting an adapter.
        if (list != null) {
            // The checkbox listeners add and remove ids on this one list object and pass that same
            // object on, so every row shares it.
            List<Integer> mapCategoryIds = area.getMapCategoryIds();
            rv.setAdapter(new ExpandableAdapter<CustomMapCategory, CustomMapPoint<MapPoint>, MapCategoryViewHolder, MapPointViewHolder>() {

                @Override
                public View noItemsContainer() {
                    ((ImageView) noItemsContainer.findViewById(R.id.noitemsimage)).setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
                    ((TextView) noItemsContainer.findViewById(R.id.noitemstext1)).setTextColor(Color.WHITE);

                    return noItemsContainer;
                }

                @Override
                public List<CustomMapCategory> setData() {
                    return list;
                }

                @Override
                public int sortParentList(CustomMapCategory o1, CustomMapCategory o2) {
                    // Categories are ordered by name using case-sensitive String.compareTo, so a
                    // null name would throw.
                    return o1.mapCategory.getName().compareTo(o2.mapCategory.getName());
                }

                @Override
                public MapCategoryViewHolder getPVH(View view) {
                    return new MapCategoryViewHolder(view);
                }

                @Override
                public MapPointViewHolder getCVH(View view) {
                    return new MapPointViewHolder(view);
                }

                @Override
                public EditText setEditText() {
                    return searchEditText;
                }

                @Override
                public ImageView setClearIcon() {
                    return clearEditText;
                }

                @Override
                public void bind(MapCategoryViewHolder viewHolder, CustomMapCategory customMapCategory, int position) {
                    viewHolder.text.setText(String.format("%s", customMapCategory.mapCategory.getName()));
                    CompoundButtonCompat.setButtonTintList(viewHolder.checkBox, ColorStateList.valueOf(Color.WHITE));
                    viewHolder.checkBox.setChecked(customMapCategory.isSelected);
                    viewHolder.checkBox.setOnCheckedChangeListener((button, isChecked) -> {
                        // Only changes on a row that is on screen touch the ids. The contains
                        // checks keep each id at most once in the list.
                        if (button.isShown()) {
                            if (isChecked && !mapCategoryIds.contains(customMapCategory.mapCategory.getId())) {
                                mapCategoryIds.add(customMapCategory.mapCategory.getId());
                            } else if (!isChecked && mapCategoryIds.contains(customMapCategory.mapCategory.getId())) {
                                mapCategoryIds.remove(Integer.valueOf(customMapCategory.mapCategory.getId()));
                            }
                            if (visibility != null) {
                                visibility.onChangeList(mapCategoryIds);
                            }
                            // The map is redrawn after every tick change so it reflects the new id
                            // list.
                            mapView.refresh();
                        }
                    });
                    // Tapping the row toggles expansion and the checkbox together. Collapsing a
                    // category therefore also removes its id through the checkbox listener, and
                    // expanding adds it back.
                    viewHolder.container.setOnClickListener(v -> {
                        if (viewHolder.isExpanded()) {
                            viewHolder.checkBox.setChecked(false);
                            collapseParent(customMapCategory);
                            customMapCategory.isSelected = false;

                        } else {
                            viewHolder.checkBox.setChecked(true);
                            expandParent(customMapCategory);
                            customMapCategory.isSelected = true;
                        }
                    });
                }

                @Override
                public void bind(MapPointViewHolder holder, CustomMapCategory customMapCategory, CustomMapPoint<MapPoint> customMapPoint, int parentPosition, int childPosition) {
                    // Color.parseColor throws IllegalArgumentException on a malformed category
                    // colour. view2 uses the same colour at alpha 120 of 255, about 47% opaque.
                    holder.view1.setBackgroundColor(Color.parseColor(customMapCategory.mapCategory.getColor()));
                    holder.view2.setBackgroundColor(ColorUtils.setAlphaComponent(Color.parseColor(customMapCategory.mapCategory.getColor()), 120));
                    ImageUtil.setImage(holder.image, holder.image.getContext(), customMapPoint.data.getLogo(), R.drawable.placeholder_place);
                    holder.text.setText(String.format("%s", customMapPoint.data.getName()));
                    // The stand line appears only when a stand number exists. It is hidden
                    // otherwise because a recycled row may still show a previous point's stand.
                    if (!TextUtils.isEmpty(customMapPoint.data.getStand_number())) {
                        holder.text2.setVisibility(View.VISIBLE);
                        holder.text2.setText(String.format("%s %s", getString(R.string.stand), customMapPoint.data.getStand_number()));
                    } else holder.text2.setVisibility(View.GONE);
                    // Tapping a point centres it on the map and collapses the sliding panel so the
                    // map is visible.
                    holder.container.setOnClickListener(v -> {
                        centerMapPoint(customMapPoint.data);
                        sliding_layout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    });
                }

                @Override
                public HashMap<Integer, Integer> getParentDefinition() {
                    // View type 1 maps to the category layout. getParentType must keep returning
                    // the same constant.
                    HashMap<Integer, Integer> hashMap = new HashMap<>();
                    hashMap.put(1, R.layout.expandable_map_category);
                    return hashMap;
                }

                @Override
                public HashMap<Integer, Integer> getChildDefinition() {
                    // View type 2 maps to the point layout and must match getChildType. The two
                    // types differ so parent and child rows are never confused.
                    HashMap<Integer, Integer> hashMap = new HashMap<>();
                    hashMap.put(2, R.layout.expandable_map_point);
                    return hashMap;
                }

                @Override
                public int getChildType(CustomMapPoint<MapPoint> customMapPoint) {
                    return 2;
                }

                @Override
                public int getParentType(CustomMapCategory customMapCategory) {
                    return 1;
                }

                @Override
                public boolean isContinuousSearch() {
                    // Continuous search asks the adapter to filter as the text changes.
                    return true;
                }

                @Override
                public void onEditTextFocusChange(View view, boolean hasFocus) {
                }
            });
            rv.setLayoutManager(new LinearLayoutManager(getContext()));
        } else dragView.setVisibility(View.GONE);
    }

    public abstract void centerMapPoint(MapPoint mapPoint);

    private void tintButton(ImageView... imageViews) {
        for (ImageView imageView : imageViews) {
            // Button backgrounds take the second colour at alpha 230 of 255, nearly opaque. Icons
            // take the contrast colour through SRC_IN, so only their shapes keep it.
            ViewCompat.setBackgroundTintList(imageView, ColorStateList.valueOf(ColorUtils.setAlphaComponent(Definitions.INSTANCE.getSecond_color(), 230)));
            imageView.setColorFilter(Definitions.INSTANCE.getSecond_contrast_color(), PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Subclasses can call this again when a saved position is added or removed. It also forces the
     * button visible.
     */
    protected void changeMyPositionButtonImageResource(boolean added) {
        myPositionButton.setVisibility(View.VISIBLE);
        myPositionButton.setImageResource(added ? R.drawable.a_icon_add_point_added : R.drawable.a_icon_add_point);
    }

    /**
     * On success, the error text and spinner are hidden before the bitmap goes to MapView.
     * loadData only runs later, when MapView calls onMapLoadSuccess.
     */
    private void loadMap(String path) {
        GlideApp
                .with(mapView.getContext())
                .asBitmap()
                .downsample(DownsampleStrategy.AT_MOST)
                .load(path)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        progressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        onSuccess(true);
                        mapView.loadMap(bitmap);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // A failed download hides the legend panel and shows the error text.
                        onSuccess(false);
                    }
                });
    }

    @Override
    public void onMapLoadSuccess() {
        loadData(mapArea);
    }

    @Override
    public void onMapLoadFail() {
        // MapView failing to handle the bitmap gets the same error display as a failed download.
        onSuccess(false);
    }

    /**
     * Both outcomes hide the spinner. Only failure hides the legend panel and shows the error
     * text.
     */
    private void onSuccess(boolean success) {
        if (!success) {
            dragView.setVisibility(View.GONE);
        }
        text.setVisibility(success ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    public abstract void onChangeVisibility(List<Integer> ids);

    /**
     * Carries only the point id, with no map coordinates.
     */
    public static Bundle getBundle(int mapPointId) {
        Bundle bundle = new Bundle();
        bundle.putInt(BaseMapFragment.MAP_POINT_ID, mapPointId);
        return bundle;
    }

    /**
     * A null point gives an empty bundle. Otherwise the bundle holds the id and the map x and y as
     * floats.
     */
    public static Bundle getBundle(MapPoint point) {
        Bundle bundle = new Bundle();
        if (point != null) {
            bundle.putInt(BaseMapFragment.MAP_POINT_ID, point.getId());
            bundle.putFloat(BaseMapFragment.MAP_X, point.getMap_x());
            bundle.putFloat(BaseMapFragment.MAP_Y, point.getMap_y());
        }

        return bundle;
    }

    /**
     * Asks for a name in a text-entry dialog. The add button passes the typed text to addPoint,
     * and cancel just closes.
     */
    public void showAlert() {
        MyAlertDialog dialogv = new MyAlertDialog(getActivity(),
                Definitions.INSTANCE.getInfo_color(),
                R.drawable.icon_alert_edit, 2,
                Arrays.asList(
                        getString(R.string.add_map_point_alert_title),
                        getString(R.string.add_map_point_alert_content)
                ),
                new OnSweetClickListener() {

                    @Override
                    public String displayTitle() {
                        return getString(R.string.add_map_point_alert_add_button);
                    }

                    @Override
                    public void onClick(MyAlertDialog sweetAlertDialog) {
                        addPoint(sweetAlertDialog.getEditText());
                    }
                }, new OnSweetClickListener() {

            @Override
            public String displayTitle() {
                return getString(R.string.add_map_point_alert_cancel_button);
            }

            @Override
            public void onClick(MyAlertDialog sweetAlertDialog) {

            }
        });
        dialogv.show();
        dialogv.setEditTextHint(getString(R.string.add_map_point_alert_hint));
    }


    /**
     * Buttons are added in a fixed order: navigate (if enabled in Definitions), details (only for
     * unsaved points with content), remove (only for saved points), then close. Example: a saved
     * point with navigation on shows navigate, remove, close; an unsaved point with content and
     * navigation off shows details, close. mapPoint must be non-null.
     */
    public void showAlert(final MapPoint mapPoint, boolean isSaved) {
        if (moveEnabled) {
            return;
        }
        List<OnSweetClickListener> onSweetClickListeners = new ArrayList<>();
        if (Definitions.INSTANCE.getMap_navigation_enabled()) {
            onSweetClickListeners.add(new OnSweetClickListener() {
                @Override
                public String displayTitle() {
                    return getString(R.string.navigate);
                }

                @Override
                public void onClick(MyAlertDialog sweetAlertDialog) {
                    navigate(mapPoint);
                }
            });
        }

        if (!isSaved && mapPoint.getHas_content()) {
            onSweetClickListeners.add(new OnSweetClickListener() {
                @Override
                public String displayTitle() {
                    return getString(R.string.show_details);
                }

                @Override
                public void onClick(MyAlertDialog sweetAlertDialog) {
                    // This fragment is passed along with the point to ReadFragment.readFragment.
                    ReadFragment.readFragment(getActivity(), mapPoint, BaseMapFragment.this);
                }
            });
        }
        if (isSaved) {
            onSweetClickListeners.add(new OnSweetClickListener() {
                @Override
                public String displayTitle() {
                    return getString(R.string.remove_map_point_alert_remove_button);
                }

                @Override
                public void onClick(MyAlertDialog sweetAlertDialog) {
                    removePoint();
                }
            });
        }
        onSweetClickListeners.add(new OnSweetClickListener() {
            @Override
            public String displayTitle() {
                return getString(R.string.close_);
            }

            @Override
            public void onClick(MyAlertDialog sweetAlertDialog) {
            }
        });

        // The list is copied into an array of its exact size, so the dialog gets the buttons in
        // the order they were added.
        MyAlertDialog sweetAlertDialog = new MyAlertDialog(getActivity(),
                Definitions.INSTANCE.getInfo_color(), R.drawable.icon_alert_info,
                Arrays.asList(mapPoint.getName()),
                onSweetClickListeners.toArray(new OnSweetClickListener[onSweetClickListeners.size()]));
        sweetAlertDialog.setCancelable(true);
        sweetAlertDialog.show();
    }

    public void startTutorialAnimation(String text) {
        infoContainer.setVisibility(View.VISIBLE);
        infoTextView.setText(text);
        // post defers the work until after layout, so getHeight returns the measured height rather
        // than 0 for a container just made visible.
        infoContainer.post(() -> {
            // The base top padding is half the container height plus zoom times circlePxSize.
            // Example: height 200, zoom 2 and circlePxSize 10 give 100 + 20 = 120, so the padding
            // bounces 120 → 180 → 120 each second.
            int original = (int) (infoContainer.getHeight() / 2 + mapView.getCurrentZoom() * MapBaseLayer.circlePxSize);
            ValueAnimator valueAnimator = ValueAnimator.ofInt(original, original * 3 / 2, original);
            valueAnimator.addUpdateListener(animation -> infoContainer.setPadding(0, (int) animation.getAnimatedValue(), 0, 0));
            valueAnimator.setDuration(1000);
            // Repeats until stopTutorialAnimation hides the container and cancels it.
            valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            // A restart replaces the previous bounce rather than adding another.
            if (tutorialAnimator != null) tutorialAnimator.cancel();
            tutorialAnimator = valueAnimator;
            valueAnimator.start();
        });

    }

    public void stopTutorialAnimation() {
        // Does nothing once the hint is hidden. clearAnimation stops any view animation, and
        // cancel stops the padding ValueAnimator.
        if (infoContainer.getVisibility() == View.VISIBLE) {
            infoContainer.setVisibility(View.GONE);
            infoContainer.clearAnimation();
            if (tutorialAnimator != null) tutorialAnimator.cancel();
        }
    }

    /**
     * An inner class, so each holder is tied to the fragment instance. Its fields are filled by
     * ButterKnife.bind in the constructor.
     */
    public class MapCategoryViewHolder extends ExpandableAdapter.ParentObjectViewHolder {
        @BindView(R.id.container)
        LinearLayout container;
        @BindView(R.id.view1)
        View view1;
        @BindView(R.id.view2)
        View view2;
        @BindView(R.id.checkbox)
        AppCompatCheckBox checkBox;
        @BindView(R.id.text)
        TextView text;

        MapCategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onExpansionToggled(boolean expanded) {
        }
    }

    /**
     * An inner class like the category holder. Its fields match the ids that the point row layout
     * must provide.
     */
    public class MapPointViewHolder extends ExpandableAdapter.ChildObjectViewHolder {

        @BindView(R.id.container)
        LinearLayout container;
        @BindView(R.id.view1)
        View view1;
        @BindView(R.id.view2)
        View view2;
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.text)
        TextView text;
        @BindView(R.id.text2)
        TextView text2;

        MapPointViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * isSelected starts true and isInitiallyExpanded returns true, so every category begins ticked
     * and expanded with its points listed.
     */
    public class CustomMapCategory extends ExpandableAdapter.ParentObject<CustomMapPoint<MapPoint>> {
        MapCategory mapCategory;
        boolean isSelected = true;

        public CustomMapCategory(MapCategory mapCategory) {
            this.mapCategory = mapCategory;
            // The inherited child list is filled here. A category with no points gets an empty
            // list rather than null.
            list = getChildListData();
        }

        private List<CustomMapPoint<MapPoint>> getChildListData() {
            if (mapCategory != null && mapCategory.getMap_points() != null && mapCategory.getMap_points().size() > 0) {
                List<CustomMapPoint<MapPoint>> list = new ArrayList<>();
                Stream.of(mapCategory.getMap_points()).forEach(mapPoint -> list.add(new CustomMapPoint<>(mapPoint)));

                return list;
            }
            return new ArrayList<>();
        }


        @Override
        public void filter(String searchText) {
            // All points hidden by the previous search are restored first, so each search starts
            // from the full list. Points whose name and stand number fail searchAlgorythm then
            // move into filteredList. An empty search leaves every point shown.
            list.addAll(filteredList);
            filteredList.clear();
            if (!TextUtils.isEmpty(searchText)) {
                Iterator<CustomMapPoint<MapPoint>> iterator = list.iterator();
                while (iterator.hasNext()) {
                    CustomMapPoint<MapPoint> customMapPoint = iterator.next();
                    if (!TestVariable.searchAlgorythm(searchText, Arrays.asList(customMapPoint.data.getName(), customMapPoint.data.getStand_number()))) {
                        filteredList.add(customMapPoint);
                        iterator.remove();
                    }
                }
            }
        }


        @Override
        public List<CustomMapPoint<MapPoint>> getDataChildList() {
            return list;
        }

        @Override
        public boolean isInitiallyExpanded() {
            return true;
        }

        @Override
        public int sortChildList(CustomMapPoint<MapPoint> o1, CustomMapPoint<MapPoint> o2) {
            // Points within a category are sorted by name with case-sensitive compareTo; names
            // must be non-null.
            return o1.data.getName().compareTo(o2.data.getName());
        }
    }

    public class CustomMapPoint<GenericType> extends ExpandableAdapter.ChildObject<GenericType> {

        public CustomMapPoint(GenericType data) {
            super(data);
        }
    }

    /**
     * Lets setLegend report the current category id list. onCreateView supplies onChangeVisibility
     * as this callback.
     */
    interface Visibility {
        void onChangeList(List<Integer> ids);
    }

    interface PositionSet {
        void onPositionSet();
    }
}
