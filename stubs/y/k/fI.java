// Stand-in for the obfuscated graph library (packages y.*), written from this project's calls.
package y.k;

import java.util.ArrayList;
import java.util.List;

import y.G.W;

// An edge layout: source and target points relative to their node's centre, bends absolute.
public class fI {
    private W source = new W(0, 0), target = new W(0, 0);
    private final List bends = new ArrayList();

    public W y_5() {
        return source;
    }

    public W f() {
        return target;
    }

    public void f(W p) {
        source = p;
    }

    public void y(W p) {
        target = p;
    }

    public void y() {
        bends.clear();
    }

    public void y(double x, double y) {
        bends.add(new W(x, y));
    }

    public int y_4() {
        return bends.size();
    }

    public W y(int i) {
        return (W) bends.get(i);
    }
}
