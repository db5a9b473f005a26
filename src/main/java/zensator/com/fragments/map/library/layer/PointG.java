package zensator.com.fragments.map.library.layer;

/**
 * Mutable pair of double coordinates with public fields.
 */
public class PointG {
    public double x, y;

    public PointG(double _x, double _y) {
        x = _x;
        y = _y;
    }
}
