// Stand-in for the obfuscated graph library (packages y.*), written from this project's calls.
package y.k;

import java.util.ArrayList;
import java.util.List;

import y.G.N;
import y.G.W;

// Edge paths.
public class fa {

    // The absolute path source port, bends, target port, cut where it leaves the source box and
    // where it enters the target box; empty when no part of it lies outside both boxes.
    public static N y(fI edge, fE source, fE target, double unused) {
        List p = new ArrayList();
        p.add(new W(source.f_6() + source.t() / 2 + edge.y_5().y, source.Z() + source.y_7() / 2 + edge.y_5().f));
        for (int i = 0; i < edge.y_4(); i++)
            p.add(edge.y(i));
        p.add(new W(target.f_6() + target.t() / 2 + edge.f().y, target.Z() + target.y_7() / 2 + edge.f().f));
        int n = p.size(), a = 0, b = n - 1;
        while (a < n && inside((W) p.get(a), source))
            a++;
        while (b >= 0 && inside((W) p.get(b), target))
            b--;
        List out = new ArrayList();
        if (a == n || b < 0 || a > b + 1)
            return new N(out);
        if (a == b + 1) {
            // both cuts fall on the segment from point b to point a
            double ts = cut((W) p.get(b), (W) p.get(a), source, true);
            double te = cut((W) p.get(b), (W) p.get(a), target, false);
            if (ts >= te)
                return new N(out);
            out.add(at((W) p.get(b), (W) p.get(a), ts));
            out.add(at((W) p.get(b), (W) p.get(a), te));
            return new N(out);
        }
        if (a > 0)
            out.add(at((W) p.get(a - 1), (W) p.get(a), cut((W) p.get(a - 1), (W) p.get(a), source, true)));
        out.addAll(p.subList(a, b + 1));
        if (b < n - 1)
            out.add(at((W) p.get(b), (W) p.get(b + 1), cut((W) p.get(b), (W) p.get(b + 1), target, false)));
        return new N(out);
    }

    private static boolean inside(W p, fE b) {
        return p.y >= b.f_6() && p.y <= b.f_6() + b.t() && p.f >= b.Z() && p.f <= b.Z() + b.y_7();
    }

    // Parameter along p->q where the segment leaves (exit) or enters (!exit) the closed box.
    private static double cut(W p, W q, fE b, boolean exit) {
        double[] o = {p.y, p.f}, d = {q.y - p.y, q.f - p.f};
        double[] lo = {b.f_6(), b.Z()}, hi = {b.f_6() + b.t(), b.Z() + b.y_7()};
        double t = exit ? 1 : 0;
        for (int k = 0; k < 2; k++) {
            if (d[k] == 0)
                continue;
            double s = ((d[k] > 0 == exit ? hi[k] : lo[k]) - o[k]) / d[k];
            t = exit ? Math.min(t, s) : Math.max(t, s);
        }
        return t;
    }

    private static W at(W p, W q, double t) {
        return new W(p.y + (q.y - p.y) * t, p.f + (q.f - p.f) * t);
    }
}
