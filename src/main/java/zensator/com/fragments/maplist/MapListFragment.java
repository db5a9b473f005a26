/*
 * Shows the map areas from the global event data as a list sorted by name, and lets the user open
 * an area on the map or scan a QR code that names a map point. Loading runs through
 * SimpleFragment: getCallback builds the request, onRightResponse accepts only a response with a
 * map-area list, and onGetObject sorts that list and keeps it in mapAreas. A scan starts after a
 * camera permission check and launches QrCodeActivity. onActivityResult then parses the returned
 * JSON into a QrCode, finds the area holding its point, and either opens MapFragment or shows an
 * error dialog.
 */
package zensator.com.fragments.maplist;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;

import zensator.com.R;
import zensator.com.activities.menu.MenuActivity;
import zensator.com.activities.qrcode.QrCodeActivity;
import zensator.com.additional.base.SimpleFragment;
import zensator.com.additional.dialogs.MyAlertDialog;
import zensator.com.additional.imageutil.ImageUtil;
import zensator.com.additional.method.AppSingleton;
import zensator.com.additional.method.MenuManager;
import zensator.com.additional.method.TestVariable;
import zensator.com.additional.viewholder.MyRowHolder;
import zensator.com.fragments.map.MapFragment;
import zensator.com.model.Global;
import zensator.com.model.MapArea;
import zensator.com.model.MapCategory;
import zensator.com.model.MapPoint;
import zensator.com.model.QrCode;
import zensator.com.network.ApiInterface;
import zensator.com.network.Definitions;

public class MapListFragment extends SimpleFragment<MapArea, Global, MapListFragment.Holder> {
   /**
     * Request code for the QR code scanner activity.
     */
    private static final int MY_CAMERA_REQUEST_CODE = 888;

    /**
     * Set by onGetObject and null until then; a scan result arriving while it is null makes
     * hasMapAreasWithPoint return false, so the not-found dialog appears.
     */
    List<MapArea> mapAreas;

    @BindView(R.id.scan_container)
    public RelativeLayout scanContainer;
    @BindView(R.id.scan_image)
    public ImageView scan_image;
    @BindView(R.id.scan_text)
    public TextView scan_text;

    @Override
    public Global getData() {
        return MenuManager.INSTANCE.getGlobal();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (data.hasExtra("result")) {
                // Any exception thrown inside this block, such as malformed JSON in the result
                // extra, ends in the wrong-QR-code dialog rather than propagating.
                try {
                    Gson gson = new Gson();
                    QrCode qrCode = gson.fromJson(data.getStringExtra("result"), QrCode.class);
                    // hasMapAreasWithPoint leaves the found area in AppSingleton before
                    // MapFragment is added, so the area travels through the singleton while the
                    // point id travels in the bundle.
                    if (MapListFragment.hasMapAreasWithPoint(mapAreas, qrCode)) {
                        ((MenuActivity) getActivity()).addChild(MapFragment.class, MapFragment.getBundle(qrCode.getMap_point_id()));
                    } else {
                        // Reached when mapAreas is null or empty, the JSON parsed to null, or no
                        // area pairs the code's area id with its point id.
                        new MyAlertDialog(getActivity(),
                                Definitions.INSTANCE.getError_color(),
                                R.drawable.icon_alert_info,
                                Arrays.asList
                                        (
                                                getString(R.string.no_map_point_found_title),
                                                getString(R.string.no_map_point_found_content)
                                        )).show();
                    }
                } catch (Exception ex) {
                    new MyAlertDialog(getActivity(),
                            Definitions.INSTANCE.getError_color(),
                            R.drawable.icon_alert_info,
                            Arrays.asList
                                    (
                                            getString(R.string.wrong_map_point_qr_code_title),
                                            getString(R.string.wrong_map_point_qr_code_content)
                                    )).show();
                }
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The scanner button is shown only when the scanner is enabled in Definitions; its
        // background, label and icon follow the main colour and its contrast colour.
        scanContainer.setVisibility(Definitions.INSTANCE.getMap_points_scanner_enabled() ? View.VISIBLE : View.GONE);
        ViewCompat.setBackgroundTintList(scanContainer, ColorStateList.valueOf(Definitions.INSTANCE.getMain_color()));
        scan_text.setTextColor(Definitions.INSTANCE.getMain_contrast_color());
        scan_image.setColorFilter(Definitions.INSTANCE.getMain_contrast_color(), PorterDuff.Mode.SRC_IN);
        return view;
    }

    @OnClick(R.id.scan_container)
    void scan_container() {
        // The scanner is started through checkPerm, which is given the CAMERA permission, request
        // code 113 and a missing-permission title and content.
        checkPerm(this::scanQrCoderResult, 113, Arrays.asList(
                getString(R.string.no_required_permission_title),
                getString(R.string.no_required_permission_content)
        ), android.Manifest.permission.CAMERA);
    }

    public boolean dataFromGlobalResponse() {
        return false;
    }

    void scanQrCoderResult() {
        Intent intent = new Intent(getActivity(), QrCodeActivity.class);
        // The reply arrives in onActivityResult, which checks resultCode and the result extra but
        // not this request code.
        startActivityForResult(intent, MY_CAMERA_REQUEST_CODE);
    }

    @Override
    public Call<Global> getCallback(ApiInterface ai) {
        return ai.getGlobalEventAll(getLang());
    }

    @Override
    public boolean onRightResponse(Global data) {
        // Rejecting a response without map areas also keeps onGetObject from sorting a null list.
        return data != null && data.getMap_areas() != null;
    }

    @Override
    public List<MapArea> onGetObject(Global data) {
        this.mapAreas = data.getMap_areas();
        // Sorts in place with String.compareTo, so order is case-sensitive: "Zoo" comes before
        // "art" because uppercase letters sort first; a null name would throw.
        Collections.sort(mapAreas, (s1, s2) -> s1.getName().compareTo(s2.getName()));
        return this.mapAreas;
    }

    // Also stores the matching area (or null) in AppSingleton.
    public static boolean hasMapAreasWithPoint(List<MapArea> list, QrCode qrCode) {
        // A null or empty list or a null code returns before AppSingleton is touched, leaving the
        // stored area unchanged; otherwise the stored area is overwritten, with null when nothing
        // matches.
        if (list == null) return false;
        if (list.size() == 0) return false;
        if (qrCode == null) return false;
        MapArea mapAreaWithPoint = MapListFragment.getMapAreasWithPoint(list, qrCode);
        AppSingleton.INSTANCE.setMapArea(mapAreaWithPoint);
        return mapAreaWithPoint != null;
    }

    /**
     * Returns the first area whose id equals the code's area id and whose categories contain a
     * point with the code's point id. For example, code (area 3, point 12) returns area 3 only if
     * some category of it lists point 12. An area with the right id but without the point does not
     * end the search, and null comes back when nothing matches. qrCode must be non-null whenever
     * the list has elements.
     */
    public static MapArea getMapAreasWithPoint(List<MapArea> list, QrCode qrCode) {
        if (list != null) {
            if (list.size() > 0) {
                for (MapArea mapArea : list) {
                    if (mapArea.getId() == qrCode.getMap_area_id()) {
                        if (mapArea.getMap_categories() != null) {
                            if (mapArea.getMap_categories().size() > 0) {
                                for (MapCategory mapCategory : mapArea.getMap_categories()) {
                                    if (mapCategory.getMap_points() != null) {
                                        if (mapCategory.getMap_points().size() > 0) {
                                            for (MapPoint mapPoint : mapCategory.getMap_points()) {
                                                if (mapPoint.getId() == qrCode.getMap_point_id()) {
                                                    return mapArea;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    @Override
    public Holder getViewHolder_(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot, int viewType) {
        // Inflating with attachToRoot false takes layout params from parent without adding the row
        // to it; this method's own attachToRoot and viewType arguments are unused.
        return new Holder(inflater.inflate(R.layout.view_point_row, parent, false));
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_background_bottom_button;
    }

    /**
     * Non-static so bind can reach the fragment's getActivity for image loading and navigation.
     */
    public class Holder extends MyRowHolder<MapArea> {
        @BindView(R.id.text1)
        TextView text1;
        @BindView(R.id.text2)
        TextView text2;
        @BindView(R.id.image1)
        ImageView image1;
        @BindView(R.id.image2)
        ImageView image2;
        @BindView(R.id.linearLayout1)
        LinearLayout linearLayout1;

        public Holder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bind(final MapArea mapArea) {
            linearLayout1.setBackgroundColor(Definitions.INSTANCE.getContent_main_background_color());
            // A row tap stores that area in AppSingleton and opens MapFragment with a null bundle
            // argument, unlike the scan path, which passes the scanned point id.
            linearLayout1.setOnClickListener(v -> {
                AppSingleton.INSTANCE.setMapArea(mapArea);
                ((MenuActivity) getActivity()).addChild(MapFragment.class, MapFragment.getBundle(null));
            });
            // No URL is passed, so each row image comes from R.drawable.placeholder_place.
            ImageUtil.setImage(image1, getActivity(), null, R.drawable.placeholder_place);
            text1.setText(mapArea.getName());
            text1.setTextColor(Definitions.INSTANCE.getContent_title_color());

            // Both branches set visibility explicitly, so a holder bound earlier for an area with
            // an address is reset when the next area has none, and vice versa.
            String address = TestVariable.getAddress(mapArea.getAddress());
            if (!TextUtils.isEmpty(address)) {
                text2.setVisibility(View.VISIBLE);
                text2.setText(address);
                text2.setTextColor(Definitions.INSTANCE.getContent_text_color());
            } else {
                text2.setVisibility(View.GONE);
            }

            image2.setColorFilter(Definitions.INSTANCE.getContent_title_color(), PorterDuff.Mode.SRC_IN);
        }
    }
}
