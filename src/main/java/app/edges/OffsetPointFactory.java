/*
 * Stores a port point relative to its owner node's center and turns it back into an absolute point
 * by adding the owner's current center, so the point follows the node.
 */
package app.edges;

// Stores port points as offsets from the center of the owning node.
final class OffsetPointFactory implements PortPointModel {

    private OffsetPointFactory() {
    }

    public PortPointData createSegment(final y.G.W sourcePoint, final y.G.W targetPoint) {
        return new OffsetPointData(this, sourcePoint, targetPoint);
    }

    public PortPointData createOffsetSegment(final LayoutNode owner, final y.G.W anchor) {
        // For example, anchor (110, 60) on a node centered at (100, 50) gives offset (10, 10), and
        // after the node moves to (200, 50) resolvePoint yields (210, 60).
        final y.G.W offset = new y.G.W(anchor.y() - owner.getCenterX(),
                anchor.f() - owner.getCenterY());
        return new OffsetPointData(this, offset, offset);
    }

    public y.G.W resolvePoint(final NodePort port, final PortPointData data) {
        final OffsetPointData p = (OffsetPointData) data;
        final LayoutNode owner = port.getOwnerNode();
        return new y.G.W(p.offsetX + owner.getCenterX(), p.offsetY + owner.getCenterY());
    }

    OffsetPointFactory(final PortPointModels models) {
        this();
    }

}
