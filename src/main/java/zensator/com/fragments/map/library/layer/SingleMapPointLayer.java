/*
 * Draws one MapPoint in a fixed colour given as a string and passes touches to the base hit test.
 * onTouchMove returns true only when moving is enabled and the touch lands on the point, so a drag
 * reports the event as taken while taps report false.
 */
package zensator.com.fragments.map.library.layer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.MotionEvent;

import zensator.com.fragments.map.library.MapView;
import zensator.com.model.MapPoint;

public class SingleMapPointLayer extends MapBaseLayer {
    private MapPoint mapPoint;
    private String color;

    public SingleMapPointLayer(MapView mapView, MapPoint mapPoint, String color, MapPointClick mapPointClick) {
        super(mapView, mapPointClick);
        this.mapPoint = mapPoint;
        this.color = color;
    }

    @Override
    public boolean onTouchMove(MotionEvent event) {
        if (canMoveMapPoint) {
            if (onTouchMove_(event, mapPoint, mapPointClick, false))
                return true;
        } else if (onTouchMove_(event, mapPoint, mapPointClick, false))
            return false;

        return false;
    }

    @Override
    public void draw(Canvas canvas, Matrix matrix, float currentZoom, float currentZoomY) {
        // Color.parseColor runs on each draw and throws for a colour string it cannot parse.
        drawMapPoint(canvas, matrix, currentZoom, currentZoomY, mapPoint, Color.parseColor(color), false, false);

    }

    public MapPoint getMapPoint() {
        return mapPoint;
    }

    public void setMapPoint(MapPoint mapPoint) {
        this.mapPoint = mapPoint;
    }
}
