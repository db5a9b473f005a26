package zensator.com.fragments.map.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import zensator.com.fragments.map.library.layer.MapBaseLayer;
import zensator.com.fragments.map.library.layer.MapPointsLayer;

/**
 * Draws a map bitmap and then its layers, in the order added, through one matrix from map pixels
 * to screen pixels. One finger pans, two fingers zoom between the fit zoom and the max zoom.
 */
public class MapView extends View {
    private static final float MAX_ZOOM = 3.0f;
    private final List<MapBaseLayer> layers = new ArrayList<>();
    private final Matrix currentMatrix = new Matrix();
    private final Matrix savedMatrix = new Matrix();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap mapBitmap;
    private boolean isMapLoaded;
    private boolean skipMapPoints;
    private MapViewListener mapViewListener;
    private Runnable layerInitTouch;
    private float currentZoom = 1.0f;
    private float initZoom = 1.0f;
    private float savedZoom, startX, startY, startDistance;
    /**
     * 0: no gesture, 1: pan, 2: zoom.
     */
    private int touchMode;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Keeps the bitmap; the fit and the success callback wait until the view has a size.
     */
    public void loadMap(Bitmap bitmap) {
        mapBitmap = bitmap;
        isMapLoaded = false;
        if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            post(() -> {
                if (mapViewListener != null) mapViewListener.onMapLoadFail();
            });
        } else if (getWidth() > 0 && getHeight() > 0) {
            initMap();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mapBitmap != null && !isMapLoaded && w > 0 && h > 0) initMap();
    }

    private void initMap() {
        initZoom = Math.min(MAX_ZOOM, Math.min(getWidth() / getMapWidth(), getHeight() / getMapHeight()));
        currentZoom = initZoom;
        currentMatrix.setScale(initZoom, initZoom);
        currentMatrix.postTranslate((getWidth() - getMapWidth() * initZoom) / 2, (getHeight() - getMapHeight() * initZoom) / 2);
        isMapLoaded = true;
        post(() -> {
            if (mapViewListener != null) mapViewListener.onMapLoadSuccess();
            refresh();
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!isMapLoaded) return;
        canvas.drawBitmap(mapBitmap, currentMatrix, bitmapPaint);
        for (MapBaseLayer layer : layers) {
            if (layer.isVisible && !(skipMapPoints && layer instanceof MapPointsLayer))
                layer.draw(canvas, currentMatrix, currentZoom, currentZoom);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchMode = 0;
            if (layerInitTouch != null) layerInitTouch.run();
        }
        // A layer may open a dialog or remove a layer while handling the event.
        for (MapBaseLayer layer : new ArrayList<>(layers)) {
            if (layer.onTouchMove(event)) return true;
        }
        if (!isMapLoaded) return true;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(currentMatrix);
                startX = event.getX();
                startY = event.getY();
                touchMode = 1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    savedMatrix.set(currentMatrix);
                    savedZoom = currentZoom;
                    startDistance = distance(event);
                    startX = (event.getX(0) + event.getX(1)) / 2;
                    startY = (event.getY(0) + event.getY(1)) / 2;
                    touchMode = startDistance > 0 ? 2 : 0;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == 1) {
                    currentMatrix.set(savedMatrix);
                    currentMatrix.postTranslate(event.getX() - startX, event.getY() - startY);
                    refresh();
                } else if (touchMode == 2 && event.getPointerCount() >= 2) {
                    float zoom = Math.max(initZoom, Math.min(getMaxZoom(), savedZoom * distance(event) / startDistance));
                    currentMatrix.set(savedMatrix);
                    currentMatrix.postScale(zoom / savedZoom, zoom / savedZoom, startX, startY);
                    currentZoom = zoom;
                    refresh();
                }
                break;
            default:
                // Up, cancel, or a finger lifted: the gesture ends, and the area points hidden
                // while a point was dragged show again.
                touchMode = 0;
                refresh();
        }
        return true;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    public void addLayer(MapBaseLayer layer) {
        layers.add(layer);
    }

    public void removeLayer(MapBaseLayer layer) {
        layers.remove(layer);
    }

    public void refresh() {
        skipMapPoints = false;
        invalidate();
    }

    /**
     * Redraws while a point is dragged, leaving out the area points until the next refresh().
     */
    public void refreshAllWithoutMapPoints() {
        skipMapPoints = true;
        invalidate();
    }

    public float getCurrentZoom() {
        return currentZoom;
    }

    public float getMaxZoom() {
        return MAX_ZOOM;
    }

    public float getInitZoom() {
        return initZoom;
    }

    /**
     * Scales about the view centre to the absolute zoom.
     */
    public void setCurrentZoom(float zoom) {
        currentMatrix.postScale(zoom / currentZoom, zoom / currentZoom, getWidth() / 2.0f, getHeight() / 2.0f);
        currentZoom = zoom;
    }

    /**
     * Moves the map so that map point (x, y) lands at the view centre.
     */
    public void mapCenterWithPoint(float x, float y) {
        float[] point = {x, y};
        currentMatrix.mapPoints(point);
        currentMatrix.postTranslate(getWidth() / 2.0f - point[0], getHeight() / 2.0f - point[1]);
    }

    public float getMapWidth() {
        return mapBitmap == null ? 0 : mapBitmap.getWidth();
    }

    public float getMapHeight() {
        return mapBitmap == null ? 0 : mapBitmap.getHeight();
    }

    /**
     * Despite its name, turns a screen point (a touch) into map coordinates, which is what the
     * layers need.
     */
    public float[] convertMapXYToScreenXY(float x, float y) {
        Matrix inverse = new Matrix();
        float[] point = {x, y};
        currentMatrix.invert(inverse);
        inverse.mapPoints(point);
        return point;
    }

    public void setMapViewListener(MapViewListener mapViewListener) {
        this.mapViewListener = mapViewListener;
    }

    public void setLayerInitTouch(Runnable layerInitTouch) {
        this.layerInitTouch = layerInitTouch;
    }
}
