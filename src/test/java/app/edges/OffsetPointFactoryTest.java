/*
 * Checks that a point made with createOffsetSegment keeps its place relative to the owner node
 * when the node moves.
 */
package app.edges;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class OffsetPointFactoryTest {

    @Test
    void offsetPointsFollowTheirOwnerNode() {
        final OffsetPointFactory factory = new OffsetPointFactory(new PortPointModels());
        final LayoutNode owner = new LayoutNode(70, 40, 20, 20);
        final NodePort port = new NodePort(owner);
        final PortPointData data = factory.createOffsetSegment(owner, new y.G.W(90, 45));
        assertEquals(new y.G.W(90, 45), factory.resolvePoint(port, data));

        owner.setFrame(100, 100, 20, 20);
        assertEquals(new y.G.W(120, 105), factory.resolvePoint(port, data));
        // The point (90, 45) lies (10, -5) from the first centre (80, 50). After the move the
        // centre is (110, 110), so the stored data and a segment built directly from (10, -5) both
        // resolve to (120, 105).
        assertEquals(new y.G.W(120, 105),
                factory.resolvePoint(port, factory.createSegment(new y.G.W(10, -5), new y.G.W(0, 0))));
    }
}
