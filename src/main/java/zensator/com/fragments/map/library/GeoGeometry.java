package zensator.com.fragments.map.library;

public class GeoGeometry {

    /**
     * Whether the point lies inside the polygon, each polygon point given as {longitude, latitude}.
     * Even-odd rule: a ray from the point towards growing longitude crosses the edges an odd
     * number of times.
     */
    public static boolean polygonContains(double latitude, double longitude, double[]... polygonPoints) {
        boolean inside = false;
        for (int i = 0, j = polygonPoints.length - 1; i < polygonPoints.length; j = i++) {
            double[] a = polygonPoints[i], b = polygonPoints[j];
            if ((a[1] > latitude) != (b[1] > latitude)
                    && longitude < a[0] + (b[0] - a[0]) * (latitude - a[1]) / (b[1] - a[1]))
                inside = !inside;
        }
        return inside;
    }
}
