// Stand-in for the obfuscated graph library (packages y.*), written from this project's calls.
package y.z;

import java.util.List;

// Cursor over edges.
public class y_2 {
    private final List edges;
    private int i;

    public y_2(List edges) {
        this.edges = edges;
    }

    public boolean y_4() {
        return i < edges.size();
    }

    public q y() {
        return (q) edges.get(i);
    }

    public void t() {
        i++;
    }
}
