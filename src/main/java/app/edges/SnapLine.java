package app.edges;

import y.geom.Point2;

/**
 * A snap line candidate at a location, spanning from to to on the other axis, tagged with a key.
 */
class SnapLine {
    final byte orientation;
    final byte type;
    final Point2 location;
    final double from;
    final double to;
    final Object key;
    final double weight;

    SnapLine(final byte orientation, final byte type, final Point2 location, final double from,
             final double to, final Object key, final double weight) {
        this.orientation = orientation;
        this.type = type;
        this.location = location;
        this.from = from;
        this.to = to;
        this.key = key;
        this.weight = weight;
    }
}
