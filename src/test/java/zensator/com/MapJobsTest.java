/*
 * Tests for the maps: the area list, points on an indoor and an outdoor map, the legend filter and
 * search, the point dialog, the user's own point, routes, GPS, QR codes that open a point, and the
 * map icon in the exhibitors lists. What the map shows is read through Drawing, a Canvas that
 * MapView draws into. Drawing collects the colour of every point disc and the route's line ends,
 * which assertions compare with map pixel positions. Gestures are fed to the view as raw
 * MotionEvents by touch, and idle runs the work they post on the main looper before the next
 * Drawing is taken.
 */
package zensator.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubhost.Host.clickText;
import static stubhost.Host.texts;
import static stubhost.Host.waitFor;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import stubhost.Host;
import zensator.com.activities.menu.MenuActivity;
import zensator.com.activities.qrcode.QrCodeActivity;
import zensator.com.additional.method.AppSingleton;
import zensator.com.additional.method.MenuManager;
import zensator.com.fragments.exhibitors.ExhibitorsFragment;
import zensator.com.fragments.exhibitors.ExpandableExhibitorsFragment;
import zensator.com.fragments.map.MapFragment;
import zensator.com.fragments.map.library.MapView;
import zensator.com.model.MapPoint;

/** The maps, a QR scan of a map point, the exhibitors. */
public class MapJobsTest extends AppTest {

    /**
     * The colour in which points of the Services legend category are drawn. Hall A has two of
     * them.
     */
    private static final int SERVICES = Color.parseColor("#1E88E5");
    /**
     * The colour of the user's own saved point.
     */
    private static final int MY_POSITION = Color.RED;
    /**
     * The colour of the point drawn at the GPS fix.
     */
    private static final int GPS = Color.BLUE;

    @Test
    public void anAreaShowsItsPointsWithLegendFilterSearchAndPointDialog() {
        MenuActivity menu = startApp();
        Fragment list = openFromMenu(menu, "Maps");
        waitFor(() -> texts(list.getView()).contains("Hall A"));
        // The list starts with the scan row, followed by the areas.
        assertEquals(Arrays.asList("Scan QR code", "Campus", "Hall A"), texts(list.getView()));
        MapFragment map = openArea(menu, list, "Hall A");
        MapView view = map.getView().findViewById(R.id.mapview);
        assertEquals("Hall A", ((TextView) menu.findViewById(R.id.toolbar_title)).getText().toString());
        // Each new Drawing redraws the current view, so counts reflect the state at that moment: 5
        // points, 2 of them in the Services colour.
        assertEquals(5, new Drawing(view).points.size());
        assertEquals(2, new Drawing(view).points.stream().filter(c -> c == SERVICES).count());
        clickText(map.getView(), "Info desk"); // the map centres on it
        clickText(map.getView(), "Services"); // the legend row: unticked, its points leave the map
        // Unticking Services removes its 2 points and leaves 5 - 2 = 3.
        assertEquals(3, new Drawing(view).points.size());
        assertFalse(new Drawing(view).points.contains(SERVICES));
        Dialog shown = ShadowDialog.getLatestDialog();
        touch(view, view.getWidth() / 2f, view.getHeight() / 2f); // where the info desk was
        // The centre was where the centred info desk lay, and because that point is now hidden the
        // tap opens no dialog, so the latest dialog is the same object as before.
        assertSame(shown, ShadowDialog.getLatestDialog()); // a hidden point opens nothing
        EditText search = map.getView().findViewById(R.id.searchEditText);
        search.setText("acme");
        // The legend filters after the posted work runs, keeping only points whose names match
        // "acme" regardless of case.
        idle();
        List<String> legend = texts(map.getView().findViewById(R.id.rv));
        assertTrue(legend.contains("Acme") && !legend.contains("Birch Ltd") && !legend.contains("Room 1"));
        clickText(map.getView(), "Acme"); // the map centres on it
        touch(view, view.getWidth() / 2f, view.getHeight() / 2f);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(dialog).containsAll(Arrays.asList("Acme", "Navigate", "Show details", "Close")));
        clickText(dialog, "Show details");
        // Show details replaces the map with another resumed fragment, which then loads the
        // exhibitor's name.
        waitFor(() -> menu.getFlowr().getCurrentFragment() != map && menu.getFlowr().getCurrentFragment().isResumed());
        waitFor(() -> texts(menu.getFlowr().getCurrentFragment().getView()).contains("Acme")); // its details
    }

    @Test
    public void myPositionIsAddedMovedAcceptedAndRemoved() {
        MenuActivity menu = startApp();
        MapFragment map = openArea(menu, openFromMenu(menu, "Maps"), "Hall A");
        MapView view = map.getView().findViewById(R.id.mapview);
        // The centre of the view, where a centred point lies on screen.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        map.getView().findViewById(R.id.myPositionButton).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.edit_text)).setText("Stand 5");
        clickText(add.getWindow().getDecorView(), "Add");
        // the new point is shown at the centre, large: the finger drags it 30 px right (10 map px)
        touch(view, x, y, x + 30, y);
        map.getView().findViewById(R.id.acceptPositionButton).performClick();
        MapPoint saved = MenuManager.INSTANCE.getSavedMapPosition(AppSingleton.INSTANCE.getMapArea());
        assertEquals("Stand 5", saved.getName());
        // The drag added 10 map px, so the point started at map (500, 300) and is saved at x = 510
        // and an unchanged y = 300, each within 1 px.
        assertEquals(510, saved.getMap_x(), 1);
        assertEquals(300, saved.getMap_y(), 1);
        assertEquals(View.VISIBLE, map.getView().findViewById(R.id.myPositionButton).getVisibility());
        // GPS is hidden on this indoor area, while the own-point button stays available.
        assertEquals(View.GONE, map.getView().findViewById(R.id.gpsButton).getVisibility()); // indoors
        assertTrue(new Drawing(view).points.contains(MY_POSITION));
        // The tap lands where the point was dragged, 30 px right of centre, and opens its dialog
        // with the remove option.
        touch(view, x + 30, y);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Remove my point");
        assertNull(MenuManager.INSTANCE.getSavedMapPosition(AppSingleton.INSTANCE.getMapArea()));
        assertFalse(new Drawing(view).points.contains(MY_POSITION));
    }

    @Test
    public void navigationDrawsTheRouteFromTheStartMarkerToThePoint() {
        MenuActivity menu = startApp();
        MapFragment map = openArea(menu, openFromMenu(menu, "Maps"), "Hall A");
        MapView view = map.getView().findViewById(R.id.mapview);
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        clickText(map.getView(), "Room 1"); // at (150,500): the start marker comes 50 map px right of it
        // After the click in the legend, Room 1 is centred, so tapping the centre opens its
        // dialog.
        touch(view, x, y);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Navigate");
        touch(view, x, y, x + 30, y); // the marker, now centred, dragged to (210,500)
        map.getView().findViewById(R.id.acceptPositionButton).performClick();
        View clear = map.getView().findViewById(R.id.clearButton);
        // The clear button becomes visible once a route has been computed and drawn.
        waitFor(() -> clear.getVisibility() == View.VISIBLE);
        List<PointF> route = new Drawing(view).route;
        // The numbers fit route corners at the centres of 50 map px cells. The marker at x 210
        // lies in cell 210 / 50 = 4, drawn at 4 * 50 + 25 = 225. Its y of 500 is cell 10, drawn at
        // 525. Room 1 at x 150 is cell 3, drawn at 175.
        assertEquals(225, route.get(0).x, 1); // the marker's cell (4,10)
        assertEquals(175, route.get(route.size() - 1).x, 1); // Room 1's cell (3,10)
        assertEquals(525, route.get(0).y, 1);
        clear.performClick();
        // Clear removes every route line, so a new Drawing records none.
        assertTrue(new Drawing(view).route.isEmpty());
    }

    @Test
    public void gpsShowsMyPlaceOnTheOutdoorMapAndRoutesFromIt() {
        // Location permissions are granted before the app starts.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MenuActivity menu = startApp();
        MapFragment map = openArea(menu, openFromMenu(menu, "Maps"), "Campus");
        MapView view = map.getView().findViewById(R.id.mapview);
        // Campus spans lon 21.010..21.015 and lat 52.231..52.228 on 800x800 map px: this is (275,175)
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(21.01171875);
        fix.setLatitude(52.23034375);
        fix.setTime(System.currentTimeMillis());
        ShadowLocationManager gps = shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE));
        gps.simulateLocation(fix);
        idle();
        // The first simulated fix adds a point in the GPS colour.
        assertTrue(new Drawing(view).points.contains(GPS));
        // After the button, the following fix moves the map so the GPS point lies in the middle of
        // the view.
        map.getView().findViewById(R.id.gpsButton).performClick(); // the next fix is centred
        gps.simulateLocation(fix);
        idle();
        float[] centre = view.convertMapXYToScreenXY(view.getWidth() / 2f, view.getHeight() / 2f);
        assertEquals(275, centre[0], 1);
        assertEquals(175, centre[1], 1);
        // to the main entrance (400,700): the route goes round the block at cells 4..6 x 4..5
        clickText(map.getView(), "Main entrance");
        touch(view, view.getWidth() / 2f, view.getHeight() / 2f);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Navigate");
        waitFor(() -> map.getView().findViewById(R.id.clearButton).getVisibility() == View.VISIBLE);
        List<PointF> route = new Drawing(view).route;
        assertEquals(new PointF(275, 175), round(route.get(0)));
        // The route starts at the GPS point's cell centre (275, 175) and ends at the entrance's
        // cell centre. With 50 px cells, 400 falls in cell 8, drawn at 425, and 700 falls in cell
        // 14, drawn at 725.
        assertEquals(new PointF(425, 725), round(route.get(route.size() - 1)));
        // Cells 4..6 by 4..5 cover x 200..350 and y 200..300 on the map. No recorded route corner
        // may fall inside that range, though the segments between corners are not checked.
        for (PointF p : route) assertFalse(p.toString(), p.x > 200 && p.x < 350 && p.y > 200 && p.y < 300);
    }

    @Test
    public void aScannedMapPointOpensItsMap() {
        MenuActivity menu = startApp();
        Fragment list = openFromMenu(menu, "Maps");
        // The QR code is JSON naming a map area id and a point id. Here point 3 of area 1 is
        // scanned, and that area is Hall A.
        scan(menu, list, "{\"map_area_id\":1,\"map_point_id\":3}");
        waitFor(() -> menu.getFlowr().getCurrentFragment() instanceof MapFragment
                && menu.getFlowr().getCurrentFragment().isResumed());
        assertEquals("Hall A", ((TextView) menu.findViewById(R.id.toolbar_title)).getText().toString());
    }

    @Test
    public void aWrongOrUnknownCodeIsAnswered() {
        MenuActivity menu = startApp();
        Fragment list = openFromMenu(menu, "Maps");
        // A code that is not the expected JSON gets the unknown-code dialog.
        scan(menu, list, "https://example.com/not-a-map-point");
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Unknown QR code"));
        ShadowDialog.getLatestDialog().dismiss();
        scan(menu, list, "{\"map_area_id\":2,\"map_point_id\":3}"); // point 3 is in Hall A
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Point not found"));
        // Neither failure navigates away, so the area list is still the current fragment.
        assertSame(list, menu.getFlowr().getCurrentFragment());
    }

    @Test
    public void expandableExhibitorsSearchAndTheMapIconOpensThePoint() {
        MenuActivity menu = startApp();
        Fragment list = openFromMenu(menu, "Exhibitors");
        assertTrue(list instanceof ExpandableExhibitorsFragment);
        waitFor(() -> texts(list.getView()).contains("Exhibitors"));
        clickText(list.getView(), "Exhibitors"); // the category opens
        assertTrue(texts(list.getView()).containsAll(Arrays.asList("Acme", "Birch Ltd", "Taco Truck")));
        EditText search = list.getView().findViewById(R.id.searchEditText);
        search.setText("taco");
        // The search runs on the keyboard's search action.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        // Found categories come back collapsed and are opened again here.
        clickText(list.getView(), "Exhibitors"); // the found ones come closed
        // The visible texts are, in order: the search field's text, the category, the one matching
        // exhibitor and its stand.
        assertEquals(Arrays.asList("taco", "Exhibitors", "Taco Truck", "Stand O1"), texts(list.getView()));
        list.getView().findViewById(R.id.image3).performClick();
        // The exhibitor's map icon opens the Campus map centred on the exhibitor's point at (650,
        // 300).
        assertPointCentred(menu, "Campus", 650, 300);
    }

    @Test
    public void flatExhibitorsOfTheSecondEventAndTheMapIconOpensThePoint() {
        // The second event lists its exhibitors flat under "Partners" instead of by category.
        MenuActivity menu = startApp("Second Event");
        Fragment list = openFromMenu(menu, "Partners");
        assertTrue(list instanceof ExhibitorsFragment);
        waitFor(() -> texts(list.getView()).containsAll(Arrays.asList("Partners", "Pizza Place")));
        list.getView().findViewById(R.id.image3).performClick();
        assertPointCentred(menu, "Meetup room", 300, 200);
    }

    /** The map screen opened at the point: its area's title, the point in the middle at the largest zoom. */
    private static void assertPointCentred(MenuActivity menu, String area, float x, float y) {
        waitFor(() -> menu.getFlowr().getCurrentFragment() instanceof MapFragment);
        MapView view = menu.getFlowr().getCurrentFragment().getView().findViewById(R.id.mapview);
        // The wait ensures the map has loaded and drawn its points before the zoom and centre are
        // read.
        waitFor(() -> !new Drawing(view).points.isEmpty());
        assertEquals(area, ((TextView) menu.findViewById(R.id.toolbar_title)).getText().toString());
        // The zoom must equal the view's maximum to within 0.01.
        assertEquals(view.getMaxZoom(), view.getCurrentZoom(), 0.01);
        float[] centre = view.convertMapXYToScreenXY(view.getWidth() / 2f, view.getHeight() / 2f);
        assertEquals(x, centre[0], 1);
        assertEquals(y, centre[1], 1);
    }

    /** The scan button, then the scanner that reads the code, its answer handed back as the system does. */
    private static void scan(MenuActivity menu, Fragment list, String code) {
        // The camera permission is granted before the scan row is tapped.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        waitFor(() -> texts(list.getView()).contains("Hall A"));
        clickText(list.getView(), "Scan QR code");
        QrCodeActivity scanner = Host.next(menu, QrCodeActivity.class);
        // The decoded code is handed straight to the scanner as a zxing QR_CODE result, with no
        // camera frame involved, and the scanner must then finish.
        scanner.handleResult(new Result(code, null, null, BarcodeFormat.QR_CODE));
        assertTrue(scanner.isFinishing());
        // The scanner's result code and data are delivered back to the menu activity as an
        // activity result, and idling then runs whatever that result posts.
        shadowOf(menu).receiveResult(scanner.getIntent(), shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        idle();
    }

    private static MapFragment openArea(MenuActivity menu, Fragment list, String area) {
        waitFor(() -> texts(list.getView()).contains(area));
        clickText(list.getView(), area);
        waitFor(() -> menu.getFlowr().getCurrentFragment() instanceof MapFragment
                && menu.getFlowr().getCurrentFragment().isResumed());
        MapView view = menu.getFlowr().getCurrentFragment().getView().findViewById(R.id.mapview);
        // The wait returns the map only after its first drawing contains points.
        waitFor(() -> !new Drawing(view).points.isEmpty());
        return (MapFragment) menu.getFlowr().getCurrentFragment();
    }

    /** One finger on the map: down at the first point, moves through the others, up at the last. */
    private static void touch(MapView view, float... xy) {
        // Every event shares one timestamp. Two values make a tap at one spot, and four make a
        // drag from the first pair to the second.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, xy[i], xy[i + 1], 0));
        }
        // The up event is sent at the last x,y pair.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1], 0));
        idle();
    }

    private static PointF round(PointF p) {
        // Coordinates are rounded to whole pixels so that PointF equality works for the route's
        // ends.
        return new PointF(Math.round(p.x), Math.round(p.y));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the map view draws: the colour of each point (a coloured disc on a white one) and the route's corners in map px. */
    private static class Drawing extends Canvas {
        /**
         * One entry per point disc drawn, holding its paint colour.
         */
        final List<Integer> points = new ArrayList<>();
        /**
         * The route as a chain of corners, passed through convertMapXYToScreenXY.
         */
        final List<PointF> route = new ArrayList<>();
        private final MapView view;

        Drawing(MapView view) {
            this.view = view;
            // The view draws into this canvas during construction, so each instance is a snapshot
            // of one frame.
            view.draw(this);
        }

        @Override
        public void drawCircle(float x, float y, float radius, Paint paint) {
            // White discs and circles with a radius of 2 or less are skipped, so only coloured
            // point discs are counted.
            if (paint.getColor() != Color.WHITE && radius > 2) points.add(paint.getColor());
        }

        @Override
        public void drawLine(float x0, float y0, float x1, float y1, Paint paint) {
            // The first line contributes both of its ends and each later line only its end, which
            // yields the corners when the lines connect end to start. Any other line the view
            // draws would also be recorded.
            if (route.isEmpty()) route.add(toMap(x0, y0));
            route.add(toMap(x1, y1));
        }

        private PointF toMap(float x, float y) {
            float[] p = view.convertMapXYToScreenXY(x, y);
            return new PointF(p[0], p[1]);
        }
    }
}
