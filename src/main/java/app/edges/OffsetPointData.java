package app.edges;

/**
 * Port point data holding the offset from the owner's center, taken from the first point.
 */
final class OffsetPointData implements PortPointData {
    final PortPointModel model;
    final y.G.W targetPoint;
    final double offsetX;
    final double offsetY;

    OffsetPointData(final PortPointModel model, final y.G.W sourcePoint, final y.G.W targetPoint) {
        this.model = model;
        this.targetPoint = targetPoint;
        this.offsetX = sourcePoint.y;
        this.offsetY = sourcePoint.f;
    }
}
