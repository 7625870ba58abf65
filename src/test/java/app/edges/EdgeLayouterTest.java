/*
 * Checks label placement on edges against hand-worked numbers: each test builds end nodes and an
 * edge view, calls the layouter, and compares anchors, up vectors, sizes, parameters, candidate
 * counts or angles.
 */
package app.edges;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class EdgeLayouterTest {
    private static final double EPS = 1e-9;
    /**
     * A new layouter for each test method, since JUnit makes a test instance per method, so
     * setters called in one test never reach another.
     */
    private final EdgeLayouter layouter = new EdgeLayouter();
    private final y.G.Y size = new y.G.Y(40, 20);

    /**
     * Compares only anchor and up vector within EPS; tests check width and height separately where
     * they need them.
     */
    private static void assertBox(final double x, final double y, final double upX, final double upY,
                                  final y.G.A box) {
        assertEquals(x, box.getAnchorX(), EPS);
        assertEquals(y, box.getAnchorY(), EPS);
        assertEquals(upX, box.getUpX(), EPS);
        assertEquals(upY, box.getUpY(), EPS);
    }

    /** Two 20 by 20 nodes centered at (10, 50) and (190, 50): the path runs from x 20 to 180. */
    private final LayoutNode left = new LayoutNode(0, 40, 20, 20);
    private final LayoutNode right = new LayoutNode(180, 40, 20, 20);

    @Test
    void placesTheLabelAtHalfThePathByDefault() {
        final EdgeView edge = new EdgeView(left, right);
        final y.G.A box = layouter.y(size, edge, left, right, layouter.y_4());
        // The anchor (80, 60) is the midpoint (100, 50) less half the 40 width in x and plus half
        // the 20 height in y.
        assertBox(80, 60, 0, -1, box);
        assertEquals(40, box.y_5(), EPS);
        assertEquals(20, box.f_5(), EPS);
    }

    @Test
    void bendOffsetAngleAndRatiosShiftAndTurnTheBox() {
        layouter.setBendOffset(10);
        layouter.setAngle(Math.PI / 2);
        layouter.setArrowRatio(0.25);
        layouter.setTailRatio(1.0);
        // With the arrow ratio, 60 - 0.25 * 40 gives the anchor y 50 while x stays 100; the null
        // parameter still means the middle of the path.
        final EdgeView edge = new EdgeView(left, right);
        // Point (100, 60), up vector (1, 0), anchored a quarter along the width.
        assertBox(100, 50, 1, 0, layouter.y(size, edge, left, right, null));
    }

    @Test
    void anyOtherParameterFallsBackToTheDefault() {
        final EdgeView edge = new EdgeView(left, right);
        assertBox(80, 60, 0, -1, layouter.y(size, edge, left, right, null));
        assertBox(80, 60, 0, -1, layouter.y(size, edge, left, right, "other"));
        // The parameter derived for a box is expected to be the default: ratio 0.5 over the whole
        // path, index -1.
        final EdgeParams param = (EdgeParams) layouter.y(new y.G.A(0, 0, 1, 1), edge, left, right);
        assertEquals(0.5, param.getRatio());
        assertEquals(-1, param.getSegmentIndex());
    }

    @Test
    void segmentParameterPlacesOnThatSegmentAndClampsTooLargeIndices() {
        final LayoutNode source = new LayoutNode(0, 0, 20, 20);
        final LayoutNode target = new LayoutNode(90, 90, 20, 20);
        // Segment 0 is 80 long, so ratio 0.25 gives (40, 10) and the first anchor (40 - 20, 10 +
        // 10).
        final EdgeView edge = new EdgeView(source, target);
        edge.y(100, 10);
        // The path runs (20, 10), (100, 10), (100, 90).
        assertBox(20, 20, 0, -1, layouter.y(size, edge, source, target, new EdgeParams(0.25, 0)));
        // Index 7 falls back to the last segment, (100, 10) to (100, 90): 0.25 of 80 gives (100,
        // 30), so with up (1, 0) the anchor is (100 - 10, 30 - 20).
        final EdgeParams beyond = new EdgeParams(0.25, 7);
        assertBox(90, 10, 1, 0, layouter.y(size, edge, source, target, beyond));
        assertEquals(Math.PI / 2, layouter.computeAngleAt(edge, source, target, beyond), EPS);
    }

    @Test
    void emptyPathFallsBackToTheStraightLineBetweenTheEdgePoints() {
        final LayoutNode node = new LayoutNode(0, 0, 100, 100);
        final EdgeView edge = new EdgeView(node, node);
        // With one node as both ends, the midpoint (10, 0) of these two points gives the anchor
        // (10 - 20, 0 + 10).
        edge.f(new y.G.W(-10, 0));
        edge.y(new y.G.W(30, 0));
        assertBox(-10, 10, 0, -1, layouter.y(size, edge, node, node, null));
    }

    @Test
    void samplesCandidatesAlongEachLongEnoughSegment() {
        final LayoutNode source = new LayoutNode(0, 0, 20, 20);
        final LayoutNode target = new LayoutNode(120, 0, 20, 20);
        final EdgeView edge = new EdgeView(source, target);
        // A 20 by 15 label: half sizes 10 and 7.5 put the first anchor at (20 - 10, 10 + 7.5).
        final y.k.yd label = new y.k.yd(new y.G.A(0, 0, 20, 15));
        final y.z.t candidates = layouter.y(label, edge, source, target);
        // The segment from x 20 to 120 is 100 long; steps of the 20 width give ratios 0, 0.2 up to
        // 1, six candidates.
        assertEquals(6, candidates.size());
        // The first candidate sits at the segment start (20, 10).
        assertBox(10, 17.5, 0, -1, ((y.k.yo) candidates.get(0)).getBox());
        for (int i = 0; i < 6; i++) {
            final EdgeParams p = (EdgeParams) ((y.k.yo) candidates.get(i)).getParameter();
            assertEquals(i * 0.2, p.getRatio(), EPS);
            assertEquals(0, p.getSegmentIndex());
        }
        // Turned back by a quarter turn, the label is 15 wide: 6 steps, 7 candidates.
        layouter.setAngle(Math.PI / 2);
        assertEquals(7, layouter.y(label, edge, source, target).size());
    }

    @Test
    void shortSegmentsGetNoCandidatesButKeepTheirIndex() {
        final LayoutNode source = new LayoutNode(0, 0, 20, 20);
        final LayoutNode target = new LayoutNode(120, 0, 20, 20);
        final EdgeView edge = new EdgeView(source, target);
        edge.y(20.05, 10);
        final y.z.t candidates = layouter.y(new y.k.yd(new y.G.A(0, 0, 20, 15)), edge, source, target);
        // Segment 0, only 0.05 long, gets none; segment 1 is 99.95 long and fits 4 whole steps of
        // 20, so 5 candidates, the first with index 1.
        assertEquals(5, candidates.size());
        assertEquals(1, ((EdgeParams) ((y.k.yo) candidates.get(0)).getParameter()).getSegmentIndex());
    }

    @Test
    void edgeWithoutUsableSegmentGetsOneDefaultCandidate() {
        final LayoutNode node = new LayoutNode(0, 0, 100, 100);
        final y.z.t candidates = layouter.y(new y.k.yd(new y.G.A(0, 0, 20, 15)), new EdgeView(node, node),
                node, node);
        assertEquals(1, candidates.size());
        final EdgeParams p = (EdgeParams) ((y.k.yo) candidates.get(0)).getParameter();
        assertEquals(0.5, p.getRatio());
        assertEquals(-1, p.getSegmentIndex());
    }

    @Test
    void rotationAngleIsThePathAngleOrZeroWhenAPartIsMissing() {
        final LayoutNode top = new LayoutNode(0, 0, 20, 20);
        final LayoutNode bottom = new LayoutNode(0, 100, 20, 20);
        layouter.setAngle(0.5);
        // Centers (10, 10) and (10, 110) make the path run straight down, pi/2, and the set angle
        // 0.5 is added on top.
        assertEquals(Math.PI / 2 + 0.5, layouter.getRotationAngle(new EdgeInfo(new EdgeView(top, bottom), null)), EPS);
        // A missing edge view or end node gives 0; only a null EdgeInfo throws.
        assertEquals(0, layouter.getRotationAngle(new EdgeInfo(null, null)));
        assertEquals(0, layouter.getRotationAngle(new EdgeInfo(new EdgeView(null, bottom), null)));
        assertEquals(0, layouter.getRotationAngle(new EdgeInfo(new EdgeView(top, null), null)));
        assertThrows(NullPointerException.class, () -> layouter.getRotationAngle(null));
    }
}
