// Stand-in for the obfuscated graph library (packages y.*), written from this project's calls.
package y.k;

// A node box: f_6() x, Z() y, t() width, y_7() height.
public class fE {
    private double x, y, w, h;

    public fE(double x, double y, double w, double h) {
        setFrame(x, y, w, h);
    }

    public double f_6() {
        return x;
    }

    public double Z() {
        return y;
    }

    public double t() {
        return w;
    }

    public double y_7() {
        return h;
    }

    public void setFrame(double x, double y, double w, double h) {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
    }
}
