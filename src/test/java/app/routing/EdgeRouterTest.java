/*
 * Exercises the router that joins edges sharing a source or target group through group nodes in
 * inserted layers, then moves the layout back onto the original edges. Each test builds a
 * three-layer graph with the helpers and calls routeEdges. Where needed, it places the group nodes
 * by hand before calling adjustPortOffsets or smoothAllEdges. The graph, layer list, data provider
 * and router are per-test fields shared by every helper.
 */
package app.routing;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.jupiter.api.Test;
import y.G.W;

class EdgeRouterTest {
    /**
     * These fields are rebuilt for each test, so every test starts with three empty layers.
     */
    private final y.k.fW graph = new y.k.fW();
    private final LayerList layers = new LayerList();
    private final LayoutDataProvider data = new LayoutDataProvider();
    private final EdgeRouter router = new EdgeRouter();

    EdgeRouterTest() {
        // Creates layers of type 0 at indexes 0 to 2; routing inserts further layers between them.
        for (int i = 0; i < 3; ++i) layers.insertLayer((byte) 0, i);
    }

    /**
     * Creates a 20 by 20 node and registers it in both the layer's node list and the data
     * provider, which routeEdges reads.
     */
    private y.z.s node(int layer, double x, double y, Lane lane) {
        y.z.s n = graph.createNode(x, y, 20, 20);
        layers.getLayer(layer).getNodes().add(n);
        data.setNodeData(n, new NodeData(layers.getLayer(layer), lane));
        return n;
    }

    /** Ports at the bottom centre of the source and the top centre of the target. */
    private y.z.q edge(y.z.s s, y.z.s t, Object sourceGroup, Object targetGroup, int style) {
        // Each test's expectations depend on the group objects and the style byte stored in
        // EdgeData. Group edges of style 1 get rounded in the smoothing test, while style 3 is
        // left alone.
        y.z.q e = graph.createEdge(s, t);
        graph.y_10(e).f(new W(0, 10));
        graph.y_10(e).y(new W(0, -10));
        data.setEdgeData(e, new EdgeData(sourceGroup, targetGroup, false,
                new EdgeLayoutDescriptor(new RoutingStyle((byte) style), 20)));
        return e;
    }

    /** a (lane 5) to t1 (lane 2) and b (lane 7) to t2 (lane 6), layer 0 to 2, source group S. */
    private y.z.q[] bundle(LaneModel m) {
        y.z.s a = node(0, 0, 0, m == null ? null : m.getLane(5));
        y.z.s b = node(0, 100, 0, m == null ? null : m.getLane(7));
        y.z.s t1 = node(2, 0, 200, m == null ? null : m.getLane(2));
        y.z.s t2 = node(2, 100, 200, m == null ? null : m.getLane(6));
        return new y.z.q[] {edge(a, t1, "S", null, 1), edge(b, t2, "S", null, 1)};
    }

    private void route(EdgeHintMap hints) {
        // Every call builds a fresh GroupingFactory over the same graph and data.
        router.routeEdges(graph, layers, data, new GroupingFactory(graph, data), new y.z.B(), null, hints);
    }

    private y.z.s only(int layer) {
        y.z.t nodes = layers.getLayer(layer).getNodes();
        // Fails the test unless the layer holds exactly one node.
        assertEquals(1, nodes.size());
        return (y.z.s) nodes.get(0);
    }

    @Test
    void routeEdgesBundlesSourceGroupThroughInsertedLayer() {
        y.z.q[] e = bundle(null);
        route(null);
        // One layer of type 2 is inserted at index 1, so the targets' layer index moves from 2 to
        // 3.
        assertEquals(4, layers.size());
        assertEquals(2, layers.getLayer(1).getType());
        assertEquals(3, data.getNodeData(e[0].y_6()).getLayer());
        y.z.s g = only(1);
        for (y.z.q orig : e) {
            assertFalse(graph.y_15(orig));
            // Each original is replaced by an edge into g and another out of it. The new ends at g
            // get port (0, 0), while the original ports stay at the outer ends.
            y.k.fI in = graph.y_10(orig.f_4().y(g));
            y.k.fI out = graph.y_10(g.y(orig.y_6()));
            assertEquals(new W(0, 10), in.y_5());
            assertEquals(new W(0, 0), in.f());
            assertEquals(new W(0, 0), out.y_5());
            assertEquals(new W(0, -10), out.f());
        }
    }

    @Test
    void routeEdgesJoinsBothGroupsByConnectorAndMarksSimple() {
        y.z.s a = node(0, 0, 0, null);
        y.z.s t = node(2, 0, 200, null);
        y.z.q e = edge(a, t, "S", "T", 1);
        EdgeHintMap hints = new EdgeHintMap();
        hints.set(e, EdgeHint.SIMPLE);
        route(hints);
        // Grouping both ends adds two layers: gs at index 1 and gt at index 3, the latter of type
        // 3.
        assertEquals(5, layers.size());
        assertEquals(3, layers.getLayer(3).getType());
        y.z.s gs = only(1);
        y.z.s gt = only(3);
        assertFalse(graph.y_15(e));
        assertEquals(new W(0, -10), graph.y_10(gt.y(t)).f());
        // The SIMPLE hint on e is expected on each of the three edges of the chain a, gs, gt, t.
        for (y.z.q n : new y.z.q[] {a.y(gs), gs.y(gt), gt.y(t)}) {
            assertSame(EdgeHint.SIMPLE, hints.get(n));
        }
    }

    @Test
    void routeEdgesKeepsGroupEdgesPlainWhenOneEdgeIsNotSimple() {
        y.z.q[] e = bundle(null);
        EdgeHintMap hints = new EdgeHintMap();
        EdgeHint other = new EdgeHint(2);
        hints.set(e[0], EdgeHint.SIMPLE);
        hints.set(e[1], other);
        route(hints);
        y.z.s g = only(1);
        // Because only e[0] is SIMPLE, the shared edge into g gets no hint, while each edge out of
        // g keeps the hint of its own original.
        assertNull(hints.get(e[0].f_4().y(g)));
        assertSame(EdgeHint.SIMPLE, hints.get(g.y(e[0].y_6())));
        assertSame(other, hints.get(g.y(e[1].y_6())));
    }

    @Test
    void routeEdgesLeavesEdgesExcludedByActiveFilter() {
        y.z.q[] e = bundle(null);
        // The filter names e[1], so only e[0] is routed through the group node.
        EdgeFilter filter = new EdgeFilter(true, Set.of(e[1]));
        graph.addDataProvider(LayoutKeys.EDGE_FILTER_KEY, k -> filter);
        route(null);
        y.z.s g = only(1);
        assertTrue(graph.y_15(e[1]));
        // No edge joins e[1]'s source to g.
        assertNull(e[1].f_4().y(g));
        assertFalse(graph.y_15(e[0]));
    }

    @Test
    void routeEdgesPutsGroupNodeOnTargetLaneMiddleWithinSourceLanes() {
        LaneModel lanes = new LaneModel(10);
        router.setLaneModel(lanes);
        // The test depends on RoutingSettings(true) being served under ROUTING_SETTINGS_KEY along
        // with the router's lane model.
        graph.addDataProvider(LayoutKeys.ROUTING_SETTINGS_KEY, k -> new RoutingSettings(true));
        bundle(lanes);
        route(null);
        // The expected lane 5 matches the middle 4 of target lanes 2 and 6, moved up into the
        // source lanes 5 to 7.
        assertSame(lanes.getLane(5), data.getNodeData(only(1)).getLane());
    }

    @Test
    void adjustPortOffsetsPutsRouteBackOnOriginalsAndPullsSharedPointsDown() {
        y.z.q[] e = bundle(null);
        route(null);
        y.z.s g = only(1);
        // the caller's placement: group node centre (60, 15), above the source ports at y 20
        graph.y_9(g).setFrame(50, 10, 20, 10);
        graph.y_10(e[0].f_4().y(g)).f(new W(5, 10));
        graph.y_10(g.y(e[0].y_6())).y(new W(2, -10));
        HashSet keys = new HashSet();
        // After the call, e[0] takes its ports from the two group edges. Its single bend sits
        // below the group node centre at the source-port height y 20 rather than y 15, and both
        // points are recorded in keys.
        router.adjustPortOffsets(graph, layers, data, keys);
        y.k.fI l = graph.y_10(e[0]);
        assertTrue(graph.y_15(e[0]));
        assertEquals(new W(5, 10), l.y_5());
        assertEquals(new W(2, -10), l.f());
        assertEquals(1, l.y_4());
        assertEquals(new W(60, 20), l.y(0));
        assertTrue(keys.contains(new EdgePointKey(e[0], new W(60, 15), null)));
        assertTrue(keys.contains(new EdgePointKey(e[0], new W(60, 20), null)));
        assertFalse(graph.y_14(g));
    }

    @Test
    void adjustPortOffsetsWalksConnectorOfSingleEdgeWithoutRecording() {
        y.z.s a = node(0, 0, 0, null);
        y.z.s t = node(2, 0, 200, null);
        y.z.q e = edge(a, t, "S", "T", 1);
        route(null);
        y.z.s gs = only(1);
        y.z.s gt = only(3);
        // Zero-size frames make each group node's position equal to its centre, so the bends
        // should land at (30, 10) and (30, 150).
        graph.y_9(gs).setFrame(30, 10, 0, 0);
        graph.y_9(gt).setFrame(30, 150, 0, 0);
        graph.y_10(gt.y(t)).y(new W(3, -10));
        HashSet keys = new HashSet();
        router.adjustPortOffsets(graph, layers, data, keys);
        y.k.fI l = graph.y_10(e);
        assertEquals(new W(3, -10), l.f());
        assertEquals(2, l.y_4());
        assertEquals(new W(30, 10), l.y(0));
        assertEquals(new W(30, 150), l.y(1));
        // For a lone edge through both group nodes, nothing is recorded in keys.
        assertTrue(keys.isEmpty());
        assertFalse(graph.y_14(gs) || graph.y_14(gt));
    }

    @Test
    void smoothAllEdgesRoundsCornersOfOrthogonalGroupEdgesOnly() {
        // The ports put the edge ends at (100, 0) below a's centre and at (200, 100) above t's
        // centre. With bends at (100, 50) and (200, 50), the route has two right-angle corners.
        y.z.s a = node(0, 90, -20, null);
        y.z.s t = node(2, 190, 100, null);
        y.z.q e = edge(a, t, "S", null, 1);
        y.z.q styled = edge(a, t, "S", null, 3);
        y.z.q ungrouped = edge(a, t, null, null, 1);
        for (y.z.q q : new y.z.q[] {e, styled, ungrouped}) {
            graph.y_10(q).y(100, 50);
            graph.y_10(q).y(200, 50);
        }
        // a recorded point would let smoothEdge round the style 3 edge too
        HashSet keys = new HashSet();
        keys.add(new EdgePointKey(styled, new W(100, 50), null));
        double[] weight = new double[1];
        router.smoothAllEdges(graph, data, keys, w -> {
            weight[0] = w;
            return 10;
        });
        // The callback receives 20 / sqrt(2), about 14.14, and returns 10, which matches the cut
        // at each corner. (100, 50) becomes (100, 40) and (110, 50), and (200, 50) becomes (190,
        // 50) and (200, 60).
        assertEquals(20 / Math.sqrt(2), weight[0], 1e-9);
        assertEquals(List.of(new W(100, 0), new W(100, 40), new W(110, 50), new W(190, 50),
                new W(200, 60), new W(200, 100)), graph.y_41(e));
        List unchanged = List.of(new W(100, 0), new W(100, 50), new W(200, 50), new W(200, 100));
        assertEquals(unchanged, graph.y_41(styled));
        // The style 3 edge and the edge without groups keep their square corners.
        assertEquals(unchanged, graph.y_41(ungrouped));
    }

    @Test
    void smoothAllEdgesKeepsTheCornerBeforeAClosingHorizontalRun() {
        y.z.q e = edge(node(0, 90, -20, null), node(2, 190, 40, null), "S", null, 1);
        y.z.t path = new y.z.t();
        // The path's last run goes horizontally from the corner (100, 50) through (150, 50) to
        // (200, 50).
        path.addAll(List.of(new W(100, 0), new W(100, 50), new W(150, 50), new W(200, 50)));
        graph.y(e, path);
        router.smoothAllEdges(graph, data, new HashSet(), w -> 10);
        // The corner at (100, 50) is kept, so the path comes back point for point.
        assertEquals(path, graph.y_41(e));
    }

    @Test
    void resetRequiresRouteEdgesBeforeAdjustPortOffsets() {
        bundle(null);
        route(null);
        // After reset, adjustPortOffsets lacks the state routeEdges left for it and fails with a
        // NullPointerException.
        router.reset(graph);
        assertThrows(NullPointerException.class,
                () -> router.adjustPortOffsets(graph, layers, data, new HashSet()));
    }
}
