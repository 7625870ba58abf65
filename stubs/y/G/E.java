// Stand-in for the obfuscated graph library (packages y.*), written from this project's calls.
package y.G;

// A segment between two points.
public class E {
    private final W a, b;

    E(W a, W b) {
        this.a = a;
        this.b = b;
    }

    public W f_4() {
        return a;
    }

    public W y_5() {
        return b;
    }

    public double y_6() {
        return Math.hypot(b.y - a.y, b.f - a.f);
    }
}
