// Stand-in for the obfuscated graph library (packages y.*), written from this project's calls.
package y.G;

// An oriented box: anchor is the lower-left corner, up the unit vector from it along the height,
// (0, -1) when not turned; the width runs along (-upY, upX).
public class A {
    private final double ax, ay, w, h;
    private double ux, uy;

    public A(double anchorX, double anchorY, double width, double height, double upX, double upY) {
        ax = anchorX;
        ay = anchorY;
        w = width;
        h = height;
        ux = upX;
        uy = upY;
    }

    public A(double x, double y, double w, double h) {
        this(x, y, w, h, 0, -1);
    }

    public double y_5() {
        return w;
    }

    public double f_5() {
        return h;
    }

    public void y(double angle) {
        ux = Math.sin(angle);
        uy = -Math.cos(angle);
    }

    // Axis-parallel bounds of the four corners.
    public R y() {
        double[] xs = {ax, ax + ux * h, ax - uy * w, ax + ux * h - uy * w};
        double[] ys = {ay, ay + uy * h, ay + ux * w, ay + uy * h + ux * w};
        double x0 = xs[0], x1 = xs[0], y0 = ys[0], y1 = ys[0];
        for (int i = 1; i < 4; i++) {
            x0 = Math.min(x0, xs[i]);
            x1 = Math.max(x1, xs[i]);
            y0 = Math.min(y0, ys[i]);
            y1 = Math.max(y1, ys[i]);
        }
        return new R(x0, y0, x1 - x0, y1 - y0);
    }

    public double getAnchorX() {
        return ax;
    }

    public double getAnchorY() {
        return ay;
    }

    public double getUpX() {
        return ux;
    }

    public double getUpY() {
        return uy;
    }
}
