// Stand-in for the obfuscated graph library (packages y.*), written from this project's calls.
package y.z;

import java.util.List;

// An edge.
public class q {
    private final s source, target;

    public q(s source, s target) {
        this.source = source;
        this.target = target;
    }

    public s f_4() {
        return source;
    }

    public s y_6() {
        return target;
    }

    // Next outgoing edge of the source.
    public q Z() {
        return next(source.out);
    }

    // Next incoming edge of the target.
    public q f_5() {
        return next(target.in);
    }

    public boolean y_7() {
        return source == target;
    }

    // Used by y.k.fW: puts this edge into (or takes it out of) its nodes' edge lists.
    public void link(boolean on) {
        if (on) {
            source.out.add(this);
            target.in.add(this);
        } else {
            source.out.remove(this);
            target.in.remove(this);
        }
    }

    private q next(List edges) {
        int i = edges.indexOf(this);
        return i >= 0 && i + 1 < edges.size() ? (q) edges.get(i + 1) : null;
    }
}
