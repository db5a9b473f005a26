/*
 * Draws a route as red line segments joining consecutive positions of nodeList, each mapped
 * through the view matrix, with a small dot at each segment's end. It takes no click listener and
 * keeps the base touch handling, which ignores events.
 */
package zensator.com.fragments.map.library.layer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;

import java.util.List;

import zensator.com.fragments.map.library.MapView;

public class RouteLayer extends MapBaseLayer {

    private List<PointF> nodeList;
    /**
     * Hides the base class paint, so draw uses only this red stroke of width 10.
     */
    private Paint paint;

    public RouteLayer(MapView mapView, List<PointF> nodeList) {
        super(mapView, null);
        this.nodeList = nodeList;
        initLayer();
    }

    private void initLayer() {
        paint = new Paint();
        paint.setColor(Color.parseColor("#FF0000"));
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(10);
    }

    @Override
    public void draw(Canvas canvas, Matrix matrix, float currentZoom, float currentZoomY) {
        if (nodeList != null) {
            canvas.save();
            if (!nodeList.isEmpty()) {
                // n nodes give n-1 segments, so a single node draws nothing; the dots have radius
                // 10*0.125 = 1.25 px.
                for (int i = 0; i < nodeList.size() - 1; i++) {
                    float[] startPoint = new float[]{nodeList.get(i).x, nodeList.get(i).y};
                    float[] endPoint = new float[]{nodeList.get(i + 1).x, nodeList.get(i + 1).y};
                    matrix.mapPoints(startPoint);
                    matrix.mapPoints(endPoint);
                    canvas.drawLine(startPoint[0], startPoint[1], endPoint[0], endPoint[1], paint);
                    canvas.drawCircle(endPoint[0], endPoint[1], paint.getStrokeWidth() * 0.125f, paint);
                }
            }
            canvas.restore();
        }
    }

    /**
     * Replaces the route; the change shows on the next draw, and null draws nothing.
     */
    public void setNodeList(List<PointF> nodeList) {
        this.nodeList = nodeList;
    }
}
