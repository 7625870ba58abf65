// Stand-in for the obfuscated graph library (packages y.*), written from this project's calls.
package y.k;

import y.G.A;

// A label layout.
public class yd {
    private final A box;

    public yd(A box) {
        this.box = box;
    }

    public A y_4() {
        return box;
    }
}
