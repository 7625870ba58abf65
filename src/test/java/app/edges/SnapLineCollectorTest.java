/*
 * Feeds pairs and groups of graph nodes to SnapLineCollector and checks the snap lines it appends
 * to two shared lists: nodeLines for node-to-node lines and segmentLines for the main line. Every
 * collector gets a layouter built with 5 and two switches that turn main and centre lines on or
 * off. The tests then read the x locations, weights and spans of the collected lines.
 */
package app.edges;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import org.junit.jupiter.api.Test;

class SnapLineCollectorTest {
    /**
     * JUnit rebuilds these fields for each test. Tests that collect twice clear nodeLines by hand
     * between the runs.
     */
    private final LayoutGraph graph = new LayoutGraph();
    private final List nodeLines = new ArrayList();
    private final List segmentLines = new ArrayList();

    private SnapLineCollector collector(final boolean main, final boolean center) {
        return new SnapLineCollector(new SnapLineLayouter(5, main, center), graph, nodeLines, segmentLines);
    }

    /**
     * Turning each line into text lets a TreeSet compare two runs regardless of the order in which
     * lines were added. The key shows up only through its hash code.
     */
    private static String describe(final SnapLine l) {
        return l.type + "@" + l.location.getX() + "," + l.location.getY() + " " + l.from + ".." + l.to
                + " w" + l.weight + " " + l.key.hashCode();
    }

    private TreeSet lines() {
        final TreeSet set = new TreeSet();
        for (final Object l : nodeLines) {
            set.add(describe((SnapLine) l));
        }
        return set;
    }

    private TreeSet locations() {
        final TreeSet set = new TreeSet();
        for (final Object l : nodeLines) {
            set.add(((SnapLine) l).location.getX());
        }
        return set;
    }

    @Test
    void sweepAlongXTurnsFacingNodesIntoSnapLines() {
        final y.z.s a = graph.createNode(0, 0, 10, 20);
        final y.z.s b = graph.createNode(30, 10, 20, 30);
        collector(true, true).computeOverlaps(graph, Arrays.asList(a, b), null, true);

        assertEquals(1, segmentLines.size());
        final SnapLine main = (SnapLine) segmentLines.get(0);
        // a ends at x 10 and b starts at 30, so the main line sits at the gap middle 20. The nodes
        // share y 10 to 20, which gives y 15.
        assertEquals(20, main.location.getX());
        assertEquals(15, main.location.getY());
        // The span -5 to 45 reaches 5 beyond the nodes' joint y range 0 to 40.
        assertEquals(-5, main.from);
        assertEquals(45, main.to);
        // 20 is the gap middle, and 70 and -20 repeat the gap of 20 past b's right edge 50 and a's
        // left edge 0. 22.5 is the middle of the centres 5 and 40, and 75 and -30 repeat their
        // distance of 35 past those centres.
        assertEquals(new TreeSet(Arrays.asList(20.0, 70.0, -20.0, 75.0, -30.0, 22.5)), locations());
        for (final Object o : nodeLines) {
            final SnapLine l = (SnapLine) o;
            final double x = l.location.getX();
            // Weights fall from 1.0 for the main line to 0.5 for its repeats, 0.25 for the centre
            // middle and 0.1 for the centre repeats.
            assertEquals(x == 20 ? 1.0 : x == 70 || x == -20 ? 0.5 : x == 22.5 ? 0.25 : 0.1, l.weight);
            assertEquals(-5, l.from);
            assertEquals(45, l.to);
        }
    }

    @Test
    void eitherOrderOfTheTwoNodesGivesTheSameLines() {
        final y.z.s a = graph.createNode(0, 0, 10, 20);
        final y.z.s b = graph.createNode(30, 10, 20, 30);
        // 10 and 20 match the y stretch the two nodes share.
        collector(true, true).handleOverlap(a, b, true, 10, 20);
        final TreeSet forward = lines();
        nodeLines.clear();
        collector(true, true).handleOverlap(b, a, true, 10, 20);
        assertEquals(forward, lines());
    }

    @Test
    void switchesTurnMainAndCenterLinesOff() {
        final y.z.s a = graph.createNode(0, 0, 10, 20);
        final y.z.s b = graph.createNode(30, 10, 20, 30);
        collector(false, true).handleOverlap(b, a, true, 10, 20);
        // With main lines off, only the centre-based locations remain and no segment line is made.
        // With centres off, only 20, 70 and -20 remain.
        assertEquals(new TreeSet(Arrays.asList(75.0, -30.0, 22.5)), locations());
        assertTrue(segmentLines.isEmpty());
        nodeLines.clear();
        collector(true, false).handleOverlap(b, a, true, 10, 20);
        assertEquals(new TreeSet(Arrays.asList(20.0, 70.0, -20.0)), locations());
    }

    @Test
    void sharedStretchUnderTenMakesNoLines() {
        final y.z.s a = graph.createNode(0, 0, 10, 20);
        // Moving b down to y 15 leaves a shared stretch of 15 to 20, only 5 long.
        final y.z.s b = graph.createNode(30, 15, 20, 30);
        collector(true, true).computeOverlaps(graph, Arrays.asList(a, b), null, true);
        assertTrue(nodeLines.isEmpty());
    }

    @Test
    void aNodeHiddenBehindANearerOneIsReportedOnlyForTheStretchLeft() {
        final y.z.s a = graph.createNode(0, 0, 10, 40);
        final y.z.s b = graph.createNode(30, 0, 20, 20);
        final y.z.s c = graph.createNode(70, 0, 10, 40);
        // Lines at 20 and 60 are the middles of the gaps a-b (10 to 30) and b-c (50 to 70).
        collector(true, false).computeOverlaps(graph, Arrays.asList(a, b, c), null, true);
        // a and c share 20..40 past b: their main line lies at 40.
        assertTrue(locations().containsAll(Arrays.asList(20.0, 60.0, 40.0)));

        nodeLines.clear();
        // Growing b to y 35 leaves a and c sharing only 35 to 40 past it, which is too short for a
        // line at 40.
        graph.y_9(b).setFrame(30, 0, 20, 35);
        collector(true, false).computeOverlaps(graph, Arrays.asList(a, b, c), null, true);
        assertTrue(locations().containsAll(Arrays.asList(20.0, 60.0)));
        assertFalse(locations().contains(40.0));
    }

    @Test
    void aBoxLimitsTheNodesThatTakePart() {
        final y.z.s a = graph.createNode(0, 0, 10, 20);
        final y.z.s b = graph.createNode(30, 0, 20, 20);
        final y.z.s c = graph.createNode(70, 0, 10, 20);
        collector(true, false).computeOverlaps(graph, Arrays.asList(a, b, c),
                new Rectangle2D.Double(0, 0, 55, 20), true);
        assertTrue(locations().contains(20.0));
        assertFalse(locations().contains(60.0));
    }
}
