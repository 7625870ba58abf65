// Stand-in for the obfuscated graph library (packages y.*), written from this project's calls.
package y.G;

// A size: y_3 is the width, f the height.
public class Y {
    public double y_3, f;

    public Y(double w, double h) {
        y_3 = w;
        f = h;
    }
}
