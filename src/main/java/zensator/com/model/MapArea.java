/*
 * Describes a map area: its metadata, its pixel size, the geographic coordinates of its four
 * corners and a coarse walkable grid. getGeoMapPosition turns a latitude and longitude inside the
 * corner quadrilateral into a pixel position on the map image. getPath splits the map into square
 * cells of obstacle_size pixels and marks obstacle cells. It flood-fills the free cells reachable
 * from path_point_coordinates as PATH and snaps both endpoints to PATH cells, then hands the grid
 * to AStar for the route. The obstacles, path_point_coordinates and map size must be set before
 * getPath is called.
 */
package zensator.com.model;

import android.content.Context;
import android.graphics.PointF;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import zensator.com.R;
import zensator.com.fragments.map.library.GeoGeometry;
import zensator.com.fragments.map.library.layer.AStar;
import zensator.com.fragments.map.library.layer.PointG;

public class MapArea {
    int id;
    String name;
    String description;
    String details;
    Address address;
    String map_url;
    List<MapCategory> map_categories;
    int map_width;
    int map_height;
    /**
     * The eight corner values form the quadrilateral used by getGeoMapPosition, with longitude as
     * x and latitude as y; the top edge sets the map's x axis and the left edge sets its y axis.
     */
    double lat_left_top_corner;
    double lon_left_top_corner;
    double lat_left_bottom_corner;
    double lon_left_bottom_corner;
    double lat_right_top_corner;
    double lon_right_top_corner;
    double lat_right_bottom_corner;
    double lon_right_bottom_corner;
    /**
     * Each entry is "column:row" in grid cells, not pixels.
     */
    List<String> obstacles;
    /**
     * A "column:row" cell that seeds the flood fill; only free cells connected to it can be
     * snapped to and routed through.
     */
    String path_point_coordinates;
    /**
     * Edge length of one grid cell in map pixels.
     */
    int obstacle_size = 50;
    boolean is_outdoor_map;

    /**
     * Grid cell values: 0 means free but unreached, 3 means obstacle, and PATH means reachable
     * from the seed cell.
     */
    public static final int PATH = 9;

    public void setAddress(Address address) {
        this.address = address;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setId(int id) { this.id = id; }

    public void setLat_left_bottom_corner(double lat_left_bottom_corner) {
        this.lat_left_bottom_corner = lat_left_bottom_corner;
    }

    public void setLat_left_top_corner(double lat_left_top_corner) {
        this.lat_left_top_corner = lat_left_top_corner;
    }

    public void setLat_right_bottom_corner(double lat_right_bottom_corner) {
        this.lat_right_bottom_corner = lat_right_bottom_corner;
    }

    public void setLat_right_top_corner(double lat_right_top_corner) {
        this.lat_right_top_corner = lat_right_top_corner;
    }

    public void setLon_left_bottom_corner(double lon_left_bottom_corner) {
        this.lon_left_bottom_corner = lon_left_bottom_corner;
    }

    public void setLon_left_top_corner(double lon_left_top_corner) {
        this.lon_left_top_corner = lon_left_top_corner;
    }

    public void setLon_right_bottom_corner(double lon_right_bottom_corner) {
        this.lon_right_bottom_corner = lon_right_bottom_corner;
    }

    public void setLon_right_top_corner(double lon_right_top_corner) {
        this.lon_right_top_corner = lon_right_top_corner;
    }

    public void setMap_categories(List<MapCategory> map_categories) {
        this.map_categories = map_categories;
    }

    public void setMap_height(int map_height) {
        this.map_height = map_height;
    }

    public void setMap_url(String map_url) {
        this.map_url = map_url;
    }

    public void setMap_width(int map_width) {
        this.map_width = map_width;
    }

    public void setName(String name) { this.name = name; }

    public void setObstacle_size(int obstacle_size) {
        this.obstacle_size = obstacle_size;
    }

    public void setObstacles(List<String> obstacles) {
        this.obstacles = obstacles;
    }

    public void setPath_point_coordinates(String path_point_coordinates) {
        this.path_point_coordinates = path_point_coordinates;
    }

    public void set_outdoor_map(boolean is_outdoor_map) {
        this.is_outdoor_map = is_outdoor_map;
    }

    public int getId() {
        return id;
    }

    public String getName() { return name; }

    public String getDescription() {
        return description;
    }

    public String getDetails() {
        return details;
    }

    public Address getAddress() {
        return address;
    }

    public String getMap_url() {
        return map_url;
    }

    public List<MapCategory> getMap_categories() {
        return map_categories;
    }

    public int getMap_height() {
        return map_height;
    }

    public int getMap_width() {
        return map_width;
    }

    public double getLat_left_top_corner() {
        return lat_left_top_corner;
    }

    public double getLon_left_top_corner() {
        return lon_left_top_corner;
    }

    public double getLat_left_bottom_corner() {
        return lat_left_bottom_corner;
    }

    public double getLon_left_bottom_corner() {
        return lon_left_bottom_corner;
    }

    public double getLat_right_top_corner() {
        return lat_right_top_corner;
    }

    public double getLon_right_top_corner() {
        return lon_right_top_corner;
    }

    public double getLat_right_bottom_corner() {
        return lat_right_bottom_corner;
    }

    public double getLon_right_bottom_corner() {
        return lon_right_bottom_corner;
    }

    public boolean is_outdoor_map() {
        return is_outdoor_map;
    }

    public List<String> getObstacles() {
        return obstacles;
    }

    public int getObstacle_size() {
        return obstacle_size;
    }

    public String getPath_point_coordinates() {
        return path_point_coordinates;
    }

    public MapPoint getGeoMapPosition(Context context, double latitude, double longitude) {
        double[][] polygon = new double[4][2];
        polygon[0][0] = lon_left_top_corner;
        polygon[0][1] = lat_left_top_corner;
        polygon[1][0] = lon_right_top_corner;
        polygon[1][1] = lat_right_top_corner;
        polygon[2][0] = lon_right_bottom_corner;
        polygon[2][1] = lat_right_bottom_corner;
        polygon[3][0] = lon_left_bottom_corner;
        polygon[3][1] = lat_left_bottom_corner;
        PointG leftTop = new PointG(polygon[0][0], polygon[0][1]);
        PointG rightTop = new PointG(polygon[1][0], polygon[1][1]);
        PointG rightBottom = new PointG(polygon[2][0], polygon[2][1]);
        PointG leftBottom = new PointG(polygon[3][0], polygon[3][1]);
        PointG point = new PointG(longitude, latitude);
        if (GeoGeometry.polygonContains(latitude, longitude, polygon[0], polygon[1], polygon[2], polygon[3])) {
            // Length of the top edge in degree units, measured as if longitude and latitude were
            // planar; this is the full width that x is divided by.
            double max_x = Math.sqrt(Math.pow((rightTop.x - leftTop.x), 2) + Math.pow((rightTop.y - leftTop.y), 2));
            float vertical_side = (float) Math.sqrt(Math.pow((leftBottom.x - leftTop.x), 2) + Math.pow((leftBottom.y - leftTop.y), 2));
            // distance from the point to the left edge (leftTop - leftBottom)
            double leftA = leftTop.y - leftBottom.y;
            double leftB = leftBottom.x - leftTop.x;
            double leftC = leftTop.x * leftBottom.y - leftBottom.x * leftTop.y;
            // With A, B and C from the two-point line form, both corners satisfy A*x+B*y+C=0, so
            // |A*px+B*py+C|/sqrt(A²+B²) is the perpendicular distance from the point to that edge.
            double x = Math.abs(point.x * leftA + point.y * leftB + leftC) / Math.sqrt(Math.pow(leftA, 2) + Math.pow(leftB, 2));
            // distance from the point to the top edge (leftTop - rightTop)
            double topA = leftTop.y - rightTop.y;
            double topB = rightTop.x - leftTop.x;
            double topC = leftTop.x * rightTop.y - rightTop.x * leftTop.y;
            double y = Math.abs(point.x * topA + point.y * topB + topC) / Math.sqrt(Math.pow(topA, 2) + Math.pow(topB, 2));
            MapPoint mapPoint = new MapPoint();
            mapPoint.setName(context.getString(R.string.my_location));
            // Scales each distance by its edge length to a 0..1 fraction, then by the pixel size:
            // with a top edge of 0.01, x = 0.0025 and map_width 800, map_x is 200.
            mapPoint.setMap_x((float) ((x / max_x) * map_width));
            mapPoint.setMap_y((float) ((y / vertical_side) * map_height));
            return mapPoint;
        } else {
            // Positions outside the quadrilateral give no map point.
            return null;
        }
    }

    public List<PointF> getPath(float toX, float toY, float fromX, float fromY) {
        // Integer division truncates, so a width of 1020 with size 50 gives 20 columns and the
        // last 20 pixels fall outside the grid; findNearestPointOnPath clamps such points back in.
        int mapWidth = getMap_width() / getObstacle_size();
        int mapHeight = getMap_height() / getObstacle_size();
        int[][] map = new int[mapWidth][mapHeight];
        if (getObstacles() != null && getObstacles().size() > 0) {
            for (String c : getObstacles()) {
                String[] point = c.split(":");
                // Any nonzero value stops the flood fill, which only replaces 0; a duplicate entry
                // is harmless, but an index outside the grid throws.
                map[Integer.parseInt(point[0])][Integer.parseInt(point[1])] = 3;
            }
        }
        String[] point = path_point_coordinates.split(":");
        int pathX = Integer.parseInt(point[0]);
        int pathY = Integer.parseInt(point[1]);
        // Every free cell connected to the seed through up, down, left and right neighbours
        // becomes PATH, so free cells cut off by obstacles stay 0 and are never snap targets.
        floodFild(pathX, pathY, 0, PATH, map);

        // Pixels map to cells by division and truncation, for example fromX 130 with size 50 gives
        // column 2.
        Pair<Integer, Integer> from = findNearestPointOnPath((int) (fromX / obstacle_size),
                (int) (fromY / obstacle_size), map);
        // This is the centre of the cell holding the raw start, (2 + 0.5) * 50 = 125 in the
        // example, not the centre of the snapped cell.
        PointF fromPoint = new PointF((float) (((int) (fromX / obstacle_size) + 0.5) * obstacle_size),
                (float) (((int) (fromY / obstacle_size) + 0.5) * obstacle_size));

        Pair<Integer, Integer> to = findNearestPointOnPath((int) (toX / obstacle_size),
                (int) (toY / obstacle_size), map);
        PointF toPoint = new PointF((float) (((int) (toX / obstacle_size) + 0.5) * obstacle_size),
                (float) (((int) (toY / obstacle_size) + 0.5) * obstacle_size));

        // A route starts with the snapped start point and ends with the snapped target point, with
        // the A* points in between. Without a route the list is empty.
        List<PointF> path = new ArrayList<>();
        // Null means no PATH cell exists in the row or column of that endpoint's clamped cell.
        if (from == null || to == null) return path;
        // The target cell is passed before the start cell, and the obstacle strings are passed
        // along with the grid size.
        AStar aStar = new AStar(mapWidth, mapHeight, to.first, to.second, from.first, from.second, getObstacles());
        path.addAll(aStar.getPath(obstacle_size));
        if (path.isEmpty()) return path;
        // Inserting at index 0 puts the start point before the A* points.
        path.add(0, fromPoint);
        path.add(toPoint);
        return path;
    }

    /**
     * Clamps (x, y) into the grid, then looks for a PATH cell along the same row and column only,
     * stepping outward one cell at a time until every direction has left the grid. Diagonals are
     * never checked. Returns null when none is found.
     */
    private Pair<Integer, Integer> findNearestPointOnPath(int x, int y, int[][] map) {
        int mapXLen = map.length;
        // Reads map[0], so the grid needs at least one column.
        int mapYLen = map[0].length;

        // Clamping lets a point off the map edge, for example column -3, be searched from column
        // 0.
        if (x < 0) x = 0;
        else if (x >= mapXLen) x = mapXLen - 1;
        if (y < 0) y = 0;
        else if (y >= mapYLen) y = mapYLen - 1;

        if (map[x][y] == PATH) {
            return new Pair<>(x, y);
        }

        // j is the distance from the clamped cell; at each distance the search checks left, right,
        // up and down in that order, so a tie goes to that order. Each direction is flagged once
        // it leaves the grid, and the loop ends when all four have.
        int j = 1, x2, y2, mX = map.length - 1, mY = map[0].length - 1;
        boolean leftE = false, rightE = false, upE = false, downE = false;
        while (!(leftE && rightE && upE && downE)) {
            x2 = x - j;
            if (x2 >= 0) {
                if (map[x2][y] == PATH) return new Pair<>(x2, y);
            } else {
                leftE = true;
            }

            x2 = x + j;
            if (x2 <= mX) {
                if (map[x2][y] == PATH) return new Pair<>(x2, y);
            } else {
                rightE = true;
            }

            y2 = y - j;
            if (y2 >= 0) {
                if (map[x][y2] == PATH) return new Pair<>(x, y2);
            } else {
                upE = true;
            }

            y2 = y + j;
            if (y2 <= mY) {
                if (map[x][y2] == PATH) return new Pair<>(x, y2);
            } else {
                downE = true;
            }
            j++;
        }
        return null;
    }

    // Stack-based flood fill: replaces every cell connected to (X, Y) holding TARGET with REPLACEMENT
    private static void floodFild(int X, int Y, final int TARGET, final int REPLACEMENT, int[][] arr) {
        int mX = arr.length - 1, mY = arr[0].length - 1, x, y;
        // Each cell is marked before it is pushed, so it is pushed at most once and the stack
        // never needs more entries than there are cells; this depends on REPLACEMENT differing
        // from TARGET.
        int[][] s = new int[(mX + 1) * (mY + 1)][2];
        int sP = 0;
        s[sP][0] = X;
        s[sP][1] = Y;
        // The seed is overwritten whatever its value, so a seed on an obstacle still becomes PATH
        // and spreads to its free neighbours.
        arr[X][Y] = REPLACEMENT;
        while (sP >= 0) {

            x = s[sP][0];
            y = s[sP][1];
            // Popping before pushing neighbours reuses the freed slot, so the pointer falls below
            // zero only when no cells are pending.
            sP--;

            if (x > 0 && arr[x - 1][y] == TARGET) {
                arr[x - 1][y] = REPLACEMENT;
                sP++;
                s[sP][0] = x - 1;
                s[sP][1] = y;
            }
            if (x < mX && arr[x + 1][y] == TARGET) {
                arr[x + 1][y] = REPLACEMENT;
                sP++;
                s[sP][0] = x + 1;
                s[sP][1] = y;
            }

            if (y > 0 && arr[x][y - 1] == TARGET) {
                arr[x][y - 1] = REPLACEMENT;
                sP++;
                s[sP][0] = x;
                s[sP][1] = y - 1;
            }

            if (y < mY && arr[x][y + 1] == TARGET) {
                arr[x][y + 1] = REPLACEMENT;
                sP++;
                s[sP][0] = x;
                s[sP][1] = y + 1;
            }
        }
    }

    /**
     * Always returns a new list; it is empty when categories are null or empty, and otherwise
     * holds the ids in category order.
     */
    public List<Integer> getMapCategoryIds() {
        List<Integer> list = new ArrayList<>();
        if(getMap_categories() != null && getMap_categories().size() > 0) {
            for (MapCategory mapCategory : getMap_categories()) {
                list.add(mapCategory.getId());
            }
        }
        return list;
    }
}
