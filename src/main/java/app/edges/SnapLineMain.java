package app.edges;

import y.geom.Point2;

/**
 * The line in the middle of the gap between two boxes.
 */
class SnapLineMain extends SnapLine {
    final double gapStart;
    final double gapEnd;

    SnapLineMain(final byte orientation, final byte type, final Point2 location, final double from,
                 final double to, final Object key, final double weight, final double gapStart,
                 final double gapEnd) {
        super(orientation, type, location, from, to, key, weight);
        this.gapStart = gapStart;
        this.gapEnd = gapEnd;
    }
}
