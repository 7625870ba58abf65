// Stand-in for the obfuscated graph library (packages y.*), written from this project's calls.
package y.geom;

// A point.
public class Point2 {
    private final double x, y;

    public Point2(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
