/*
 * Draws every point of a MapArea's categories whose id is in visibilityList, each in its
 * category's colour, and hit-tests the same points for taps and drags through the base helpers.
 * The point whose id equals underlinedMapPoint is drawn with the touch marker. Both draw and
 * onTouchMove do nothing when the layer is hidden or the area has no categories.
 */
package zensator.com.fragments.map.library.layer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.MotionEvent;

import java.util.List;

import zensator.com.fragments.map.library.MapView;
import zensator.com.model.MapArea;
import zensator.com.model.MapCategory;
import zensator.com.model.MapPoint;

public class MapPointsLayer extends MapBaseLayer {
    private final MapArea mapArea;
    /**
     * Compared by id against each point while drawing; the default 0 marks any point whose id is
     * 0.
     */
    private int underlinedMapPoint;
    /**
     * Must be set before draw or a touch whenever categories exist, since both call contains() on
     * it.
     */
    private List<Integer> visibilityList;

    public MapPointsLayer(MapView mapView, MapArea mapArea, MapPointClick mapPointClick) {
        super(mapView, mapPointClick);
        this.mapArea = mapArea;
    }

    @Override
    public boolean onTouchMove(MotionEvent event) {
        if (isVisible) {
            if (hasAnyPoints()) {
                for (MapCategory mapCategory : mapArea.getMap_categories()) {
                    // As in draw, only categories whose id is in visibilityList are hit-tested.
                    if (!visibilityList.contains(mapCategory.getId())) continue;
                    for (MapPoint mapPoint : mapCategory.getMap_points()) {
                        // The first point hit stops the scan, so later points don't see the event.
                        // The layer still returns false.
                        if (onTouchMove_(event, mapPoint, mapPointClick, true))
                            return false;
                    }
                }
            }
        }

        return false;
    }

    @Override
    public void draw(Canvas canvas, Matrix matrix, float currentZoom, float currentZoomY) {
        if (isVisible) {
            if (hasAnyPoints()) {

                    canvas.save();

                    for (MapCategory mapCategory : mapArea.getMap_categories()) {
                        if (visibilityList.contains(mapCategory.getId()))
                            for (MapPoint mapPoint : mapCategory.getMap_points()) {
                                // The colour string is parsed for every point on every frame;
                                // Color.parseColor throws on a string it cannot parse.
                                drawMapPoint(canvas, matrix, currentZoom, currentZoomY, mapPoint, Color.parseColor(mapCategory.getColor()), (underlinedMapPoint == mapPoint.getId()), false);
                            }
                    }

                    canvas.restore();
                }
        }

    }

    private boolean hasAnyPoints(){
        // Guards both draw and onTouchMove against a null area, a null category list or no
        // categories; a category with an empty point list simply draws nothing.
        return mapArea != null && mapArea.getMap_categories() != null && mapArea.getMap_categories().size() > 0;
    }

    public void setUnderlinedMapPoint(int underlinedMapPoint) {
        this.underlinedMapPoint = underlinedMapPoint;
    }

    /**
     * The list is kept by reference, so later changes to it show on the next draw and touch.
     */
    public void setVisibilityList(List<Integer> visibilityList) {
        this.visibilityList = visibilityList;
    }

    public List<Integer> getVisibilityList() {
        return visibilityList;
    }
}
