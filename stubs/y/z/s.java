// Stand-in for the obfuscated graph library (packages y.*), written from this project's calls.
package y.z;

import java.util.ArrayList;
import java.util.List;

// A node with its outgoing and incoming edges in insertion order.
public class s {
    final List out = new ArrayList(), in = new ArrayList();
    private final int index;

    public s(int index) {
        this.index = index;
    }

    public q Z_3() {
        return out.isEmpty() ? null : (q) out.get(0);
    }

    public q t_3() {
        return in.isEmpty() ? null : (q) in.get(0);
    }

    // The edge from this node to other, or null.
    public q y(s other) {
        for (Object e : out)
            if (((q) e).y_6() == other)
                return (q) e;
        return null;
    }

    // The edge from other to this node, or null.
    public q f(s other) {
        for (Object e : in)
            if (((q) e).f_4() == other)
                return (q) e;
        return null;
    }

    public int getIndex() {
        return index;
    }
}
