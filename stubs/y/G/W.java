// Stand-in for the obfuscated graph library (packages y.*), written from this project's calls.
package y.G;

// A point: y is x, f is y.
public class W {
    public double y, f;

    public W(double x, double y) {
        this.y = x;
        this.f = y;
    }

    public double y() {
        return y;
    }

    public double f() {
        return f;
    }

    public boolean equals(Object o) {
        return o instanceof W && ((W) o).y == y && ((W) o).f == f;
    }

    // + 0.0 turns -0.0 into 0.0, which equals treats as the same value.
    public int hashCode() {
        return 31 * Double.hashCode(y + 0.0) + Double.hashCode(f + 0.0);
    }
}
