/*
 * Shared base for overlay layers drawn on a MapView: it owns the paints, the marker bitmap and the
 * touch-tracking state, and provides two helpers that subclasses call per point. drawMapPoint maps
 * a point through the view matrix and draws a two-tone disc, a name label that fades in with zoom,
 * and the marker bitmap for a highlighted point. onTouchMove_ hit-tests a touch against a point
 * and turns down/up pairs into clicks or, when moving is enabled, drags the point. Subclasses
 * supply draw and may override onTouchMove.
 */
package zensator.com.fragments.map.library.layer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;

import zensator.com.R;
import zensator.com.fragments.map.library.MapView;
import zensator.com.model.MapPoint;

public abstract class MapBaseLayer {

    /**
     * Static, so changing it resizes points on every layer; both helpers scale it by zoom.
     */
    public static float circlePxSize = 15.0f;
    protected MapView mapView;
    public Paint paint;
    public Paint fillPaint;
    public Paint strokePaint;
    float fontDpSize = 10.0f;
    float fontPxSize = 0.0f;
    /**
     * When true, ACTION_MOVE drags the point and tap clicks are suppressed.
     */
    boolean canMoveMapPoint = false;
    public boolean isVisible = true;
    public boolean isClickEnabled = true;
    protected MapPointClick mapPointClick;
    Bitmap bmpMarkTouch;

    /**
     * Where the last in-box ACTION_DOWN landed, shared by all points of this layer; ACTION_UP
     * compares against it to tell a tap from a drag.
     */
    float action_down_x;
    float action_down_y;

    MapBaseLayer(MapView _mapView, MapPointClick _mapPointClick) {
        this.mapView = _mapView;
        this.mapPointClick = _mapPointClick;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);

        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(10);

        fontPxSize = getPxValueFromDpValue(fontDpSize);

        // Rasterised once per layer; the bitmap is null if the drawable cannot be loaded.
        bmpMarkTouch = getBitmapFromVectorDrawable(mapView.getContext(), R.drawable.a_location);
    }

    /**
     * Returns whether the touch lies in the point's hit box; only events inside the box record a
     * press, fire a click or move the point, so a release outside it is ignored.
     */
    boolean onTouchMove_(MotionEvent event, MapPoint mapPoint, MapPointClick mapPointClick, boolean hasCircle) {
        boolean isTouchMapPoint;
        float maxZoom = mapView.getMaxZoom();
        float currentZoom = mapView.getCurrentZoom();

        // The size grows with zoom up to half of maxZoom, then stays fixed; for example
        // circlePxSize 15 and maxZoom 8 give 30 at zoom 2 and 60 at any zoom from 4 up.
        float zoomCircleSize = MapBaseLayer.circlePxSize * ((currentZoom < (maxZoom / 2.0f)) ? mapView.getCurrentZoom() : maxZoom / 2.0f);

        float[] mapPointArray = new float[]{event.getX(), event.getY()};
        mapPointArray = mapView.convertMapXYToScreenXY(mapPointArray[0], mapPointArray[1]);
        // The converted touch position is tested against a square of side zoomCircleSize centred
        // on the point's map_x/map_y; the bounds are strict, so the edges miss.
        isTouchMapPoint = mapPointArray[0] > mapPoint.getMap_x() - (zoomCircleSize / 2.0f) && mapPointArray[0] < mapPoint.getMap_x() + (zoomCircleSize / 2.0f) &&
                mapPointArray[1] > mapPoint.getMap_y() - (zoomCircleSize / 2.0f) && mapPointArray[1] < mapPoint.getMap_y() + (zoomCircleSize / 2.0f);

        if (isTouchMapPoint) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    action_down_x = event.getX();
                    action_down_y = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    // A release within 10 px of the press on both axes counts as a tap; a click
                    // also needs clicks enabled, moving off and a listener set.
                    boolean isSameTouchPoint = Math.abs(action_down_x - event.getX()) < 10 && Math.abs(action_down_y - event.getY()) < 10;

                    mapView.refresh();

                    if (isSameTouchPoint)
                        if (isClickEnabled && !canMoveMapPoint && mapPointClick != null)
                            mapPointClick.onMapPointClick(mapPoint);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (canMoveMapPoint) {
                        mapPointArray = new float[]{event.getX(), event.getY()};
                        mapPointArray = mapView.convertMapXYToScreenXY(mapPointArray[0], mapPointArray[1]);
                        // Overwrites the point's stored coordinates with the converted finger
                        // position, so the drag changes the MapPoint object itself.
                        mapPoint.setMap_x(mapPointArray[0]);
                        mapPoint.setMap_y(mapPointArray[1]);
                        mapView.refreshAllWithoutMapPoints();
                    }
                    break;
            }
        }

        return isTouchMapPoint;
    }

    void drawMapPoint(Canvas canvas, Matrix matrix, float currentZoom, float currentZoomY, MapPoint mapPoint, int color, boolean isTouch, boolean isUnderlined) {
        float[] mapPointArray = new float[]{mapPoint.getMap_x(), mapPoint.getMap_y()};
        // Converts the point to screen coordinates in place; the circle size below repeats the
        // zoom capping used in onTouchMove_.
        matrix.mapPoints(mapPointArray);
        float maxZoom = mapView.getMaxZoom();
        float zoomCircleSize = MapBaseLayer.circlePxSize * ((currentZoom < (maxZoom / 2.0f)) ? currentZoom : maxZoom / 2.0f);

        paint.setColor(Color.WHITE);
        // Both discs are centred half a size above the point; the coloured one, at 0.8 of the
        // radius, leaves a white ring.
        canvas.drawCircle(mapPointArray[0], mapPointArray[1] - (zoomCircleSize / 2.0f), zoomCircleSize, paint);

        paint.setColor(color);
        canvas.drawCircle(mapPointArray[0], mapPointArray[1] - (zoomCircleSize / 2.0f), (float) (zoomCircleSize * 0.8), paint);

        // Labels appear only above zoom 1; alpha is 255*zoom/maxZoom, so zoom 4 of 8 gives 127.
        if (currentZoom > 1) {
            if (!TextUtils.isEmpty(mapPoint.getName())) {
                TextPaint textPaint = new TextPaint();
                textPaint.setTextSize(zoomCircleSize);
                textPaint.setTypeface(getTypeface());
                textPaint.setColor(ColorUtils.setAlphaComponent(Color.WHITE, (int) ((255 * currentZoom) / mapView.getMaxZoom())));
                // The label wraps at four circle sizes wide and sits below the disc, inside a box
                // padded by 15 px on each side.
                int textWidth = (int) (zoomCircleSize * 4);

                StaticLayout textLayout = new StaticLayout(mapPoint.getName(), textPaint, textWidth, Layout.Alignment.ALIGN_CENTER, 1.0f, 1.0f, false);
                canvas.save();
                int textHeight = textLayout.getHeight();
                fillPaint.setColor(ColorUtils.setAlphaComponent(Color.BLACK, (int) ((255 * currentZoom) / mapView.getMaxZoom())));

                canvas.drawRoundRect(new RectF(mapPointArray[0] - textWidth / 2 - 15,
                        mapPointArray[1] + zoomCircleSize / 2 - 15,
                        mapPointArray[0] + textWidth / 2 + 15,
                        mapPointArray[1] + zoomCircleSize / 2 + 15 + textHeight), 6, 6, fillPaint);

                strokePaint.setColor(ColorUtils.setAlphaComponent(Color.WHITE, (int) ((255 * currentZoom) / mapView.getMaxZoom())));
                // Same rectangle as the fill, outlined in white with the 10 px stroke paint.
                canvas.drawRoundRect(new RectF(mapPointArray[0] - textWidth / 2 - 15,
                        mapPointArray[1] + zoomCircleSize / 2 - 15,
                        mapPointArray[0] + textWidth / 2 + 15,
                        mapPointArray[1] + zoomCircleSize / 2 + 15 + textHeight), 6, 6, strokePaint);

                // Moves the origin to the label's top-left so the StaticLayout draws from (0,0);
                // restore undoes the move.
                canvas.translate(mapPointArray[0] - textWidth / 2, mapPointArray[1] + zoomCircleSize / 2);
                textLayout.draw(canvas);

                canvas.restore();
            }
        }

        // The marker is centred horizontally, and its bottom edge rests on the disc centre.
        if (isTouch)
            canvas.drawBitmap(bmpMarkTouch, mapPointArray[0] - bmpMarkTouch.getWidth() / 2, mapPointArray[1] - (zoomCircleSize / 2) - bmpMarkTouch.getHeight(), paint);
    }

    private Typeface getTypeface() {
        return ResourcesCompat.getFont(mapView.getContext(), R.font.oswald_light);
    }

    private float getPxValueFromDpValue(float dpValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, mapView.getResources().getDisplayMetrics());
    }

    public abstract void draw(Canvas canvas, Matrix matrix, float currentZoom, float currentZoomY);

    /**
     * The default reports every event as not taken; subclasses override it to hit-test their
     * points.
     */
    public boolean onTouchMove(MotionEvent event) {
        return false;
    }

    public void setCanMoveMapPoint(boolean canMoveMapPoint) {
        this.canMoveMapPoint = canMoveMapPoint;
    }

    private static Bitmap getBitmapFromVectorDrawable(Context context, int drawableId) {
        Drawable drawable = AppCompatResources.getDrawable(context, drawableId);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && drawable != null) {
            drawable = (DrawableCompat.wrap(drawable)).mutate();
        }
        Bitmap bitmap = null;

        if (drawable != null) {
            // Draws the drawable at its intrinsic size into a fresh ARGB_8888 bitmap.
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }

        return bitmap;
    }

    public void setClickEnabled(boolean clickEnabled) {
        isClickEnabled = clickEnabled;
    }

    public interface MapPointClick {
        void onMapPointClick(MapPoint mapPoint);
    }
}
