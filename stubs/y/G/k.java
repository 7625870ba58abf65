// Stand-in for the obfuscated graph library (packages y.*), written from this project's calls.
package y.G;

// Cursor over the segments of a path.
public class k {
    private final N path;
    private int i;

    k(N path) {
        this.path = path;
    }

    public boolean y_4() {
        return i < path.f_4() - 1;
    }

    public E y_7() {
        return path.y(i);
    }

    public void t() {
        i++;
    }
}
