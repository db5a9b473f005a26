/*
 * Checks MapArea route search on text grids and GeoGeometry's polygon test. route turns the rows
 * into obstacle cells, a path seed and a map size in pixels, asks for a route between two cell
 * centres and maps each returned point back to its cell.
 */
package zensator.com.fragments.map.library;

import android.graphics.PointF;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import zensator.com.model.MapArea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Route search on small grids of 50 px cells drawn as text: '#' an obstacle, 'P' the path seed.
 * A route is given as the cells of its points: the user's end, the path cells, the target's end.
 */
public class RouteSearchTest {

    private static List<String> route(int fromX, int fromY, int toX, int toY, String... rows) {
        MapArea area = new MapArea();
        List<String> obstacles = new ArrayList<>();
        for (int y = 0; y < rows.length; y++)
            for (int x = 0; x < rows[y].length(); x++) {
                if (rows[y].charAt(x) == '#') obstacles.add(x + ":" + y);
                // If a grid held several 'P' cells, each call would overwrite the last, so only
                // the final one would count.
                if (rows[y].charAt(x) == 'P') area.setPath_point_coordinates(x + ":" + y);
            }
        area.setObstacles(obstacles);
        // Width comes from the first row alone, so every row must be the same length.
        area.setMap_width(rows[0].length() * 50);
        area.setMap_height(rows.length * 50);
        List<String> cells = new ArrayList<>();
        // The target's centre goes first and the user's second; for cell 11:3 that is pixel 575,
        // 175.
        for (PointF p : area.getPath(toX * 50 + 25, toY * 50 + 25, fromX * 50 + 25, fromY * 50 + 25))
            cells.add((int) (p.x / 50) + ":" + (int) (p.y / 50));
        return cells;
    }

    @Test
    public void routeIsShortest() {
        List<String> cells = route(1, 0, 11, 3,
                "P...........",
                "............",
                ".........##.",
                "......#.##..",
                "........#...",
                "............");
        // 10 steps: 11 path cells between the two end points.
        assertEquals(13, cells.size());
    }

    @Test
    public void unreachableTargetHasNoRoute() {
        List<String> cells = route(3, 3, 0, 0,
                ".....",
                ".....",
                "..###",
                "..#..",
                "..#.P");
        // The target 0:0 lies outside the walls around the path seed at 4:4, so the route is empty
        // rather than partial.
        assertEquals("[]", cells.toString());
    }

    @Test
    public void endPointsNextToBorderReachPathInLastColumn() {
        List<String> cells = route(0, 2, 0, 0,
                "###P",
                "###.",
                "###.");
        // Both end points are obstacle cells in column 0, yet each is joined to the path column 3
        // in its own row, 2 and 0, with the user's end listed first.
        assertEquals("[0:2, 3:2, 3:1, 3:0, 0:0]", cells.toString());
    }

    @Test
    public void polygonContainsPointsInside() {
        // Corners are written as pairs with the first value from 20 to 24 and the second from 50
        // to 51, while the point is passed second value first: 50.5, 23 is inside, 25 is past the
        // range, and the swapped 23, 50.5 falls outside.
        double[][] p = {{20, 50}, {24, 50}, {24, 51}, {20, 51}};
        assertTrue(GeoGeometry.polygonContains(50.5, 23, p[0], p[1], p[2], p[3]));
        assertFalse(GeoGeometry.polygonContains(50.5, 25, p[0], p[1], p[2], p[3]));
        assertFalse(GeoGeometry.polygonContains(23, 50.5, p[0], p[1], p[2], p[3]));
    }
}
