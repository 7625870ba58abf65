// Stand-in for the obfuscated graph library (packages y.*), written from this project's calls.
package y.k;

// Bend style: whether the bend belongs at the edge's source end or target end.
public class fn {
    private final boolean atSource, atTarget;

    public fn(boolean atSource, boolean atTarget) {
        this.atSource = atSource;
        this.atTarget = atTarget;
    }

    public boolean H() {
        return atSource;
    }

    public boolean t_3() {
        return atTarget;
    }
}
