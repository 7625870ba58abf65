package app.edges;

import y.geom.Point2;

/**
 * A line one gap away from a box's side, for equal gaps.
 */
class SnapLineSide extends SnapLine {
    final double gapEnd;
    final double gapStart;
    final double side;

    SnapLineSide(final byte orientation, final byte type, final Point2 location, final double from,
                 final double to, final Object key, final double weight, final double gapEnd,
                 final double gapStart, final double side) {
        super(orientation, type, location, from, to, key, weight);
        this.gapEnd = gapEnd;
        this.gapStart = gapStart;
        this.side = side;
    }
}
