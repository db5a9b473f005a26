/*
 * Static helpers shared across screens: reformatting date-time text, caching downloaded files in
 * the app cache, building address and nickname text, converting between dp and px, encoding,
 * decoding, scaling and sharing bitmaps, matching keywords, comparing strings by locale, and
 * setting up an osmdroid map. getPath and writeResponseBodyToDisk form a pair: both derive the
 * same cache file from a URL, so a body written for a URL can later be found by its path. setMap
 * builds a MarkerWithLabel whose second label comes from getAddress, and the marker places its
 * text with pxFromDp.
 */
package zensator.com.additional.method;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.Collator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.osmdroid.api.IMapController;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;

import zensator.com.R;
import zensator.com.model.Address;

public class TestVariable {

    /**
     * Input pattern for server timestamps with no zone, so parsing uses the device's default time
     * zone.
     */
    public static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    public static SimpleDateFormat stf = new SimpleDateFormat("HH:mm:ss");

    /**
     * Reformats a timestamp in the sdf pattern as weekday name, day.month.year and hour:minute in
     * the default locale; any exception, such as unparseable or null text, yields an empty string.
     */
    public static String getFormatedTime(String time) {
        try {
            Date date = sdf.parse(time);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            date = calendar.getTime();
            SimpleDateFormat df = new SimpleDateFormat("EEEE, dd.MM.yyyy, HH:mm", Locale.getDefault());
            return df.format(date);
        } catch (Exception e) {
            return "";
        }
    }

    /*   Image Load   */
    public static String getPath(Context context, String url) {
        // The name is the MD5 hex of the URL, so the same URL always maps to the same cache file
        // and a new download replaces the old one.
        File file = new File(context.getCacheDir(), md5(url));
        return file.getAbsolutePath();
    }

    /**
     * Copies the body in 4096-byte chunks into the file from getPath; a read or write error
     * returns false, and the streams are closed in finally, whose own close failures reach the
     * outer catch and also return false.
     */
    public static boolean writeResponseBodyToDisk(Context context, ResponseBody body, String url) {
        try {
            InputStream is = null;
            OutputStream os = null;
            try {
                File futureStudioIconFile = new File(getPath(context, url));
                byte[] fileReader = new byte[4096];

                body.contentLength();
                is = body.byteStream();
                os = new FileOutputStream(futureStudioIconFile);

                while (true) {
                    int read = is.read(fileReader);
                    if (read == -1)
                        break;
                    os.write(fileReader, 0, read);
                }
                os.flush();
            } catch (IOException e) {
                return false;
            } finally {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            }
            return true;
        } catch (IOException e) {
            // closing the streams failed
            return false;
        }
    }

    private static String md5(String s) {
        try {
            MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest)
                hexString.append(Integer.toHexString(0xFF & aMessageDigest));
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Joins the non-empty street and city with ", ": street "Main 1" and city "Oslo" give "Main 1,
     * Oslo", a city alone gives "Oslo", and a null address or two empty parts give "".
     */
    public static String getAddress(Address address) {
        if (address == null) return "";
        List<String> addressSplit = new LinkedList<>();

        if (!TextUtils.isEmpty(address.getStreet())) {
            addressSplit.add(address.getStreet());
        }
        if (!TextUtils.isEmpty(address.getCity())) {
            addressSplit.add(address.getCity());
        }


        String finalString = "";
        for (int i = 0; i < addressSplit.size(); i++) {
            finalString = finalString + addressSplit.get(i);
            if (i != addressSplit.size() - 1) {
                finalString = finalString + ", ";
            }
        }
        return finalString;
    }

    public static String getNickString(String nick) {
        if (nick != null && nick.length() != 0)
            return "(" + nick + ")";
        else return "";
    }

    /**
     * Divides by the screen density: at density 2.0, 96 px gives 48 dp.
     */
    public static float dpFromPx(final Context context, final float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static float pxFromDp(final Context context, final float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Compresses as JPEG at quality 100; Base64.DEFAULT inserts line breaks into the encoded text.
     */
    public static String getBase64(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayBitmapStream);
        return Base64.encodeToString(byteArrayBitmapStream.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Treats the URI's path as a file path; decodeFile returns null when that file cannot be
     * decoded.
     */
    public static Bitmap getBitmapFromUri(Uri path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeFile(path.getPath(), options);
    }

    /**
     * Stretches src to exactly width by height, without keeping its aspect ratio: src is drawn
     * centred on the pivot, then the canvas scales about that pivot. For a 200x100 source and a
     * 100x100 target, scaleX is 0.5, src is drawn at x -50, and its edges map to 0 and 100.
     */
    public static Bitmap getScaledBitmap(Bitmap src, int width, int height) {
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        float scaleX = width / (float) src.getWidth();
        float scaleY = height / (float) src.getHeight();
        float pivotX = width / 2f;
        float pivotY = height / 2f;

        Matrix matrix = new Matrix();
        matrix.setScale(scaleX, scaleY, pivotX, pivotY);

        Canvas canvas = new Canvas(result);
        canvas.setMatrix(matrix);
        canvas.drawBitmap(src, pivotX - src.getWidth() / 2, pivotY - src.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static void setMap(MapView mapView, Address address) {
        if (mapView != null && address != null) {
            IMapController mapController = mapView.getController();
            mapController.setZoom(14);
            MarkerWithLabel startMarker = new MarkerWithLabel(mapView, address.getName(), getAddress(address));
            // Replacing the default click handler with one returning false means a tap opens no
            // info window and is not consumed by this marker.
            startMarker.setOnMarkerClickListener((marker, map) -> false);
            startMarker.setPosition(new GeoPoint(address.getLat(), address.getLon()));
            // Anchoring at the centre puts the icon's middle on the coordinate.
            startMarker.setAnchor(0.5f, 0.5f);
            startMarker.setIcon(AppCompatResources.getDrawable(mapView.getContext(), R.drawable.a_location));
            mapView.getOverlays().add(startMarker);
            mapController.setCenter(new GeoPoint(address.getLat(), address.getLon()));
        }
    }

    /**
     * Writes the bitmap as a PNG with a timestamped name, so each call creates a new cache file,
     * and returns a content URI for sharing, or null on an IOException. The authority must match a
     * FileProvider declared in the manifest, or getUriForFile throws an IllegalArgumentException
     * that is not caught here.
     */
    public static Uri getLocalBitmapUri(Context context, Bitmap bmp) {
        Uri bmpUri = null;
        try {
            File file = new File(context.getCacheDir(), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            bmpUri = FileProvider.getUriForFile(context,
                    "com.zensator.KonferencjaRODO2019.easyphotopicker.fileprovider", file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }

    /**
     * Splits keyword on spaces and returns true as soon as a token and a non-empty search word
     * contain each other, ignoring case: "Data Protection" matches "prot" because "protection"
     * contains it. An empty keyword returns false.
     */
    public static boolean searchAlgorythm(String keyword, List<String> searchWord) {
        if (TextUtils.isEmpty(keyword)) return false;
        List<String> stringsList = new ArrayList<>(Arrays.asList(keyword.split(" ")));
        for (String string : stringsList) {
            for (String s : searchWord) {
                if (!TextUtils.isEmpty(s)) {
                    if (string.toLowerCase().contains(s.toLowerCase()) || s.toLowerCase().contains(string.toLowerCase())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * PRIMARY strength ignores case and accents, so "e", "E" and "é" compare equal; a new Collator
     * is built on every call.
     */
    public static int compare(String s1, String s2) {
        Collator c = Collator.getInstance(Locale.getDefault());
        c.setStrength(Collator.PRIMARY);
        return c.compare(s1, s2);
    }

    /**
     * osmdroid Marker that draws two centred lines of text below its icon.
     */
    public static class MarkerWithLabel extends Marker{
        /**
         * Black, 40 px, centred text in the font from R.font.oswald_regular, with a shadow layer
         * of radius 5 and no offset behind each glyph.
         */
        Paint textPaint = null;
        String mLabel = null;
        String mSecondLabel = null;


        MarkerWithLabel(final MapView map, String label, String secondLabel) {
            super(map);
            mLabel = label;
            mSecondLabel=secondLabel;
            textPaint = new Paint();
            textPaint.setColor(Color.BLACK);
            textPaint.setTextSize(40);
            textPaint.setAntiAlias(true);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setShadowLayer(5, 0, 0, Color.parseColor("#F7F6F2"));
            textPaint.setTypeface(ResourcesCompat.getFont(map.getContext(), R.font.oswald_regular));
        }

        /**
         * Ignores pOnlyOptimize and always draws fully, so the labels are painted on every pass.
         */
        @Override
        public void draw(Canvas pCanvas, MapView pMapView, boolean pOnlyOptimize) {
            draw(pCanvas,pMapView);
        }

        /**
         * super.draw must come first because it computes mPositionPixels for the current map
         * projection, which the text position reads. The first line sits 0.8 of 48 dp below the
         * marker point, 76.8 px at density 2.0, and the second sits 1.1 text heights (44 px)
         * lower.
         */
        void draw(Canvas pCanvas, MapView pMapView) {
            super.draw(pCanvas, pMapView, false);
            final Point pixel = this.mPositionPixels;
            float textYPos = pixel.y + pxFromDp(pMapView.getContext(), 48) * 0.8f;
            float textXPos = pixel.x;
            pCanvas.drawText(mLabel, textXPos, textYPos, textPaint);
            pCanvas.drawText(mSecondLabel, textXPos, textYPos + textPaint.getTextSize() * 1.1f, textPaint);
        }
    }
}
