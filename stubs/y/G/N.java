// Stand-in for the obfuscated graph library (packages y.*), written from this project's calls.
package y.G;

import java.util.List;

// A path through a list of points (W).
public class N {
    final List points;

    public N(List points) {
        this.points = points;
    }

    public int f_4() {
        return points.size();
    }

    public double y_13() {
        double sum = 0;
        for (int i = 0; i + 1 < points.size(); i++)
            sum += y(i).y_6();
        return sum;
    }

    public O y_4() {
        return new O(points);
    }

    // Segment i, from point i to point i + 1.
    public E y(int i) {
        return new E((W) points.get(i), (W) points.get(i + 1));
    }

    public k y_12() {
        return new k(this);
    }
}
