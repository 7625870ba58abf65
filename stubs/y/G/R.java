// Stand-in for the obfuscated graph library (packages y.*), written from this project's calls.
package y.G;

// An axis-parallel rectangle.
public class R {
    private final double x, y, w, h;

    public R(double x, double y, double w, double h) {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
    }

    public double f() {
        return w;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getWidth() {
        return w;
    }

    public double getHeight() {
        return h;
    }
}
