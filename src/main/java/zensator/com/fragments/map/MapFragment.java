/*
 * Shows one map area with interactive layers: its points of interest, the user's saved position in
 * red, a temporary navigation marker, the live GPS position in blue and a computed route. loadData
 * builds these layers, and the button, location and result handlers use them afterwards. A point
 * is placed by dropping a movable marker and entering a move mode, whose accept and cancel buttons
 * either keep or discard it. Navigation starts from the GPS fix when there is one, otherwise from
 * a marker the user drags into place. The route is computed from the map area on a background
 * AsyncTask, and each new request cancels the previous one.
 */
package zensator.com.fragments.map;

import android.app.Activity;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import zensator.com.R;
import zensator.com.activities.menu.MenuActivity;
import zensator.com.additional.method.AppSingleton;
import zensator.com.additional.method.MenuManager;
import zensator.com.fragments.access.AccessFragment;
import zensator.com.fragments.map.library.layer.MapPointsLayer;
import zensator.com.fragments.map.library.layer.RouteLayer;
import zensator.com.fragments.map.library.layer.SingleMapPointLayer;
import zensator.com.model.MapArea;
import zensator.com.model.MapPoint;

public class MapFragment extends BaseMapFragment {


    /**
     * Created in loadData; onChangeVisibility and onFragmentResults rely on it afterwards.
     */
    MapPointsLayer mapPointsLayer;
    /**
     * The user's own point; a new layer replaces it each time a point is placed or restored.
     */
    SingleMapPointLayer myPointLayer;
    /**
     * Temporary start marker for navigation without GPS; it is removed once a path has been drawn.
     */
    SingleMapPointLayer myTargetPointLayer;
    /**
     * Null until the first GPS fix, and null again after the fix is lost.
     */
    SingleMapPointLayer gpsPointLayer;
    RouteLayer routeLayer;
    /**
     * The latest path request, kept so that a newer request or the view's destruction can cancel
     * it.
     */
    ShowPathTask mTask;

    @Override
    public void loadData(MapArea mapArea) {
        Pair<Float, Float> pair = addMapAreaLayer();

        // The saved position is restored fixed in place, not movable; with no saved position the
        // layer stays null.
        myPointLayer = addMyPointLayer(myPointLayer, MenuManager.INSTANCE.getSavedMapPosition(mapArea), false, "#ff0000");
        addRouteLayer();

        // Coordinates passed in the arguments decide the centering; without them the map is only
        // redrawn.
        if (pair != null) {
            centerMap(pair.first, pair.second);
        } else {
            mapView.refresh();
        }

        if (mapArea.is_outdoor_map()) {
            startOrTurnOnGps(false);
        }
    }

    private Pair<Float, Float> addMapAreaLayer() {
        // -1 marks a missing argument, so a real coordinate of exactly -1 counts as absent and
        // centering is skipped.
        int mapPointSelectedId = getArguments() != null ? getArguments().getInt(MAP_POINT_ID, -1) : -1;
        float x = getArguments() != null ? getArguments().getFloat(MAP_X, -1) : -1;
        float y = getArguments() != null ? getArguments().getFloat(MAP_Y, -1) : -1;

        // Tapping a point of interest opens its alert with the false flag, while the single-point
        // layers pass true.
        mapPointsLayer = new MapPointsLayer(mapView, mapArea, mapPoint -> showAlert(mapPoint, false));

        mapPointsLayer.setUnderlinedMapPoint(mapPointSelectedId);
        // Starts with all of the area's categories visible.
        mapPointsLayer.setVisibilityList(mapArea.getMapCategoryIds());

        mapView.addLayer(mapPointsLayer);

        if (x != -1 && y != -1) return new Pair<>(x, y);
        return null;
    }

    private SingleMapPointLayer addMyPointLayer(SingleMapPointLayer singleMapPointLayer, MapPoint mapPoint, boolean moveEnabled, String markerColor) {
        // The given layer, which the returned one replaces, is taken off the map first. Returns
        // null for a null point. Otherwise the returned layer is already on the map.
        mapView.removeLayer(singleMapPointLayer);
        if (mapPoint != null) {
            SingleMapPointLayer pointLayer = new SingleMapPointLayer(mapView, mapPoint, markerColor, mp -> showAlert(mp, true));
            pointLayer.setCanMoveMapPoint(moveEnabled);
            mapView.addLayer(pointLayer);
            return pointLayer;
        }
        return null;
    }

    private void removeMyPointLayer(SingleMapPointLayer singleMapPointLayer) {
        mapView.removeLayer(singleMapPointLayer);
        mapView.refresh();
    }

    private void addRouteLayer() {
        routeLayer = new RouteLayer(mapView, new ArrayList<>());
        mapView.addLayer(routeLayer);
    }

    private void centerMap(float x, float y) {
        // Centering on a single point zooms all the way in.
        mapView.setCurrentZoom(mapView.getMaxZoom());
        mapView.mapCenterWithPoint(x, y);
        mapView.refresh();
    }

    private void centerMap(MapPoint mapPoint) {
        mapView.setCurrentZoom(mapView.getMaxZoom());
        mapView.mapCenterWithPoint(mapPoint.getMap_x(), mapPoint.getMap_y());
        mapView.refresh();
    }

    private void centerMap(PointF start, PointF finish) {
        // A route is framed at the initial zoom around the midpoint of its ends: start (100, 200)
        // and finish (300, 400) center on (200, 300).
        mapView.setCurrentZoom(mapView.getInitZoom());
        mapView.mapCenterWithPoint((start.x + finish.x) / 2, (start.y + finish.y) / 2);
        mapView.refresh();
    }

    /**
     * true enters move mode: only accept and cancel are visible. false restores the normal
     * buttons, access and GPS under the same conditions as defineColors.
     */
    private void showCancelAndAcceptButtons(boolean b) {
        moveEnabled = b;
        accessButton.setVisibility(!b && mapArea != null && mapArea.getAddress() != null ? View.VISIBLE : View.GONE);
        gpsButton.setVisibility(!b && mapArea != null && mapArea.is_outdoor_map() ? View.VISIBLE : View.GONE);
        myPositionButton.setVisibility(b ? View.GONE : View.VISIBLE);
        acceptPositionButton.setVisibility(b ? View.VISIBLE : View.GONE);
        cancelPositionButton.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    private MapPoint getStartMapPoint(String pointName) {
        MapPoint point = new MapPoint();

        // A new point starts in the middle of the map, so a 1000 by 600 map gives (500, 300).
        point.setMap_x(mapView.getMapWidth() / 2.0F);
        point.setMap_y(mapView.getMapHeight() / 2.0F);
        point.setName(pointName);

        return point;
    }

    private MapPoint getStartMapPoint(MapPoint mapPoint) {
        MapPoint point = new MapPoint();

        // The navigation marker starts 50 map units right of the destination at the same height,
        // so (120, 80) gives (170, 80).
        point.setMap_x(mapPoint.getMap_x() + 50);
        point.setMap_y(mapPoint.getMap_y() + 0);

        return point;
    }


    @Override
    public void onChangeVisibility(List<Integer> list) {
        // Visibility changes that arrive before loadData has built the points layer are ignored.
        if (mapPointsLayer != null) {
            mapPointsLayer.setVisibilityList(list);
            mapView.refresh();
        }
    }

    @Override
    public void centerMapPoint(MapPoint mapPoint) {
        centerMap(mapPoint);
    }

    /*------------ Buttons ---------------*/

    @OnClick(R.id.accessButton)
    void accessButton() {
        // The address goes into the shared singleton before AccessFragment is added. The cast
        // requires the host activity to be a MenuActivity.
        AppSingleton.INSTANCE.setAccessItem(mapArea != null ? mapArea.getAddress() : null);
        ((MenuActivity) getActivity()).addChild(AccessFragment.class);
    }

    @OnClick(R.id.myPositionButton)
    void myPositionButton() {
        MapPoint mapPoint = MenuManager.INSTANCE.getSavedMapPosition(mapArea);
        if (mapPoint != null) {
            centerMap(mapPoint);
        } else {
            // With no saved position, the base alert is shown instead.
            showAlert();
        }
    }

    @OnClick(R.id.clearButton)
    void clearButton(View v) {
        // Clearing the route also hides this button; ShowPathTask shows it again when the next
        // route is drawn.
        v.setVisibility(View.GONE);
        routeLayer.setNodeList(new ArrayList<>());
        mapView.refresh();
    }

    /*-----------------Point Logic -------------*/

    @Override
    public void addPoint(String name) {
        // An empty or null name falls back to the default title.
        MapPoint pointToAdd = getStartMapPoint(TextUtils.isEmpty(name) ? getString(R.string.add_map_point_default_title) : name);
        myPointLayer = addMyPointLayer(myPointLayer, pointToAdd, true, "#ff0000");
        startTutorialAnimation(pointToAdd.getName() + " " + getString(R.string.move_point_alert_2));
        // mapChanged is true here, so accepting saves the point as the area's position and
        // cancelling clears that saved position.
        movePoint(myPointLayer, true, null);
    }

    @Override
    public void navigate(MapPoint mapPoint) {
        // With a GPS fix, the path is computed at once from the chosen point to the current
        // location.
        if (gpsPointLayer != null && gpsPointLayer.getMapPoint() != null) {
            showPath(mapPoint, gpsPointLayer.getMapPoint());
        } else {
            MapPoint pointToAdd = getStartMapPoint(mapPoint);
            myTargetPointLayer = addMyPointLayer(myTargetPointLayer, pointToAdd, true, "#ff0000");
            startTutorialAnimation(getString(R.string.move_point_alert));
            // Without a fix, the user drags a marker to where they are. The path is requested only
            // after accept, and mapChanged false keeps this marker out of the saved position.
            movePoint(myTargetPointLayer, false, () -> showPath(mapPoint, myTargetPointLayer.getMapPoint()));
        }
    }

    @Override
    public void locationChange(MapPoint mapPoint, boolean needZoom) {
        if (mapPoint != null) {
            // The GPS layer is created on the first fix and is only moved after that; it ignores
            // taps.
            if (gpsPointLayer == null) {
                gpsPointLayer = addMyPointLayer(gpsPointLayer, mapPoint, false, "#0000ff");
                gpsPointLayer.setClickEnabled(false);
            }
            gpsPointLayer.setMapPoint(mapPoint);
            if (needZoom) centerMap(mapPoint);
        } else {
            if (gpsPointLayer != null) {
                mapView.removeLayer(gpsPointLayer);
                gpsPointLayer = null;
            }
        }
        mapView.refresh();
    }

    private void movePoint(SingleMapPointLayer singleMapPointLayer, boolean mapChanged, PositionSet set) {
        this.moveEnabled = true;

        centerMap(singleMapPointLayer.getMapPoint());

        if (mapChanged) myPositionButton.setVisibility(View.GONE);

        showCancelAndAcceptButtons(true);

        // The listeners are set anew on each call and capture this call's layer and flags,
        // replacing those of any earlier move.
        cancelPositionButton.setOnClickListener(v -> {
            if (mapChanged) {
                MenuManager.INSTANCE.saveMapPosition(null, mapArea);
                changeMyPositionButtonImageResource(false);
            }
            // Cancel takes the marker off the map in both modes.
            removeMyPointLayer(singleMapPointLayer);
            showCancelAndAcceptButtons(false);
        });

        acceptPositionButton.setOnClickListener(v -> {
            if (mapChanged) {
                MenuManager.INSTANCE.saveMapPosition(singleMapPointLayer.getMapPoint(), mapArea);
                changeMyPositionButtonImageResource(true);
            }
            // Accept freezes the marker and leaves move mode, then runs the follow-up, such as the
            // path request.
            singleMapPointLayer.setCanMoveMapPoint(false);
            showCancelAndAcceptButtons(false);
            if (set != null) {
                set.onPositionSet();
            }
        });
    }

    @Override
    public void removePoint() {
        // Forgets the saved position for this area and takes the marker off the map.
        changeMyPositionButtonImageResource(false);
        MenuManager.INSTANCE.saveMapPosition(null, mapArea);
        removeMyPointLayer(myPointLayer);
    }

    private void showPath(MapPoint start, MapPoint finish) {
        // Only the latest request should draw, so a task still pending or running is cancelled;
        // AsyncTask then skips its onPostExecute.
        if (mTask != null && mTask.getStatus() != AsyncTask.Status.FINISHED) {
            mTask.cancel(true);
        }
        // Arguments go in the order doInBackground reads them: start, then finish.
        mTask = (ShowPathTask) new ShowPathTask().execute(start, finish);
    }

    private class ShowPathTask extends AsyncTask<MapPoint, Integer, List<PointF>> {
        @Override
        protected List<PointF> doInBackground(MapPoint... mapPoints) {
            MapPoint start = mapPoints[0];
            MapPoint finish = mapPoints[1];

            // Runs off the main thread and hands the raw map coordinates of both ends to the map
            // area's path search.
            return mapArea.getPath(start.getMap_x(), start.getMap_y(), finish.getMap_x(), finish.getMap_y());
        }

        @Override
        protected void onPostExecute(List<PointF> points) {
            // A null or empty path leaves the current route and markers as they are and only shows
            // a toast.
            if (points != null && points.size() > 0) {
                routeLayer.setNodeList(points);
                // Once a route exists, the temporary navigation marker is taken off the map.
                removeMyPointLayer(myTargetPointLayer);
                clearButton.setVisibility(View.VISIBLE);
                // The map is framed on the first and last nodes of the route.
                centerMap(points.get(0), points.get(points.size() - 1));
            } else {
                Toast.makeText(getContext(), getString(R.string.no_path_title), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onFragmentResults(int requestCode, int resultCode, @Nullable Bundle data) {
        super.onFragmentResults(requestCode, resultCode, data);
        // Only results for this fragment's request code with RESULT_OK are handled, and only when
        // they carry a point id.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getInt(MAP_POINT_ID, -1) != -1) {
                mapPointsLayer.setUnderlinedMapPoint(data.getInt(MAP_POINT_ID, -1));

                if (data.getFloat(MAP_X, -1) != -1 && data.getFloat(MAP_Y, -1) != -1) {
                    centerMap(data.getFloat(MAP_X, -1), data.getFloat(MAP_Y, -1));
                } else {
                    mapView.refresh();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here keeps onPostExecute from touching views that no longer exist.
        if (mTask != null && mTask.getStatus() != AsyncTask.Status.FINISHED) {
            mTask.cancel(true);
            mTask = null;
        }
        // A tutorial hint still bouncing would otherwise run on forever.
        if (tutorialAnimator != null) tutorialAnimator.cancel();

        if (mapView != null) mapView = null;
        // Location updates sent to this fragment stop together with its view.
        mLocationManager.removeUpdates(this);
    }

}
