package app.edges;

/**
 * Turns port points into stored data and back.
 */
interface PortPointModel {

    PortPointData createSegment(y.G.W sourcePoint, y.G.W targetPoint);

    PortPointData createOffsetSegment(LayoutNode anchoredOwner, y.G.W anchor);

    y.G.W resolvePoint(NodePort port, PortPointData data);
}
