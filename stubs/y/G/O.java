// Stand-in for the obfuscated graph library (packages y.*), written from this project's calls.
package y.G;

import java.util.List;

// Cursor over the points of a path.
public class O {
    private final List points;
    private int i;

    O(List points) {
        this.points = points;
    }

    public W y() {
        return (W) points.get(i);
    }

    public void t() {
        i++;
    }

    public boolean y_4() {
        return i < points.size();
    }
}
