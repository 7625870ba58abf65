// Stand-in for the obfuscated graph library (packages y.*), written from this project's calls.
package y.k;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import y.G.W;
import y.z.q;
import y.z.s;
import y.z.t;
import y.z.y_2;

// A layout graph: node boxes, edge layouts, data providers. A hidden edge leaves its nodes' edge
// lists but keeps its layout until it is brought back.
public class fW {
    private final Map boxes = new HashMap();
    private final Map layouts = new HashMap();   // every edge, hidden ones included
    private final List edges = new ArrayList();  // visible edges
    private final Map providers = new HashMap();
    private int nodeCount;

    public s createNode(double x, double y, double w, double h) {
        s n = new s(nodeCount++);
        boxes.put(n, createBox(x, y, w, h));
        return n;
    }

    protected fE createBox(double x, double y, double w, double h) {
        return new fE(x, y, w, h);
    }

    public q createEdge(s source, s target) {
        q e = new q(source, target);
        layouts.put(e, new fI());
        f(e);
        return e;
    }

    public void addDataProvider(Object key, y.z.e provider) {
        providers.put(key, provider);
    }

    public boolean y_14(s n) {
        return boxes.containsKey(n);
    }

    public boolean y_15(q e) {
        return edges.contains(e);
    }

    public void a(s n) {
        for (Iterator i = layouts.keySet().iterator(); i.hasNext(); ) {
            q e = (q) i.next();
            if (e.f_4() == n || e.y_6() == n) {
                i.remove();
                if (edges.remove(e))
                    e.link(false);
            }
        }
        boxes.remove(n);
    }

    public void Z(q e) {
        edges.remove(e);
        e.link(false);
    }

    public void f(q e) {
        edges.add(e);
        e.link(true);
    }

    // Cursor over a snapshot of the visible edges.
    public y_2 y_21() {
        return new y_2(new ArrayList(edges));
    }

    public fE y_9(s n) {
        return (fE) boxes.get(n);
    }

    public fI y_10(q e) {
        return (fI) layouts.get(e);
    }

    public W y_42(q e) {
        return plus(centre(e.f_4()), y_10(e).y_5(), 1);
    }

    public W Z_6(q e) {
        return plus(centre(e.y_6()), y_10(e).f(), 1);
    }

    // Absolute points: source port, bends, target port.
    public t y_41(q e) {
        fI l = y_10(e);
        t points = new t();
        points.add(y_42(e));
        for (int i = 0; i < l.y_4(); i++)
            points.add(l.y(i));
        points.add(Z_6(e));
        return points;
    }

    // Sets the points back: first is the source port, last the target port, the rest bends.
    public void y(q e, t points) {
        fI l = y_10(e);
        l.f(plus((W) points.get(0), centre(e.f_4()), -1));
        l.y(plus((W) points.Z(), centre(e.y_6()), -1));
        l.y();
        for (int i = 1; i < points.size() - 1; i++)
            l.y(((W) points.get(i)).y, ((W) points.get(i)).f);
    }

    public y.z.e y(Object key) {
        return (y.z.e) providers.get(key);
    }

    private W centre(s n) {
        fE b = y_9(n);
        return new W(b.f_6() + b.t() / 2, b.Z() + b.y_7() / 2);
    }

    private static W plus(W p, W o, int sign) {
        return new W(p.y + sign * o.y, p.f + sign * o.f);
    }
}
