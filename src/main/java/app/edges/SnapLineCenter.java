package app.edges;

import y.geom.Point2;

/**
 * A line at a mirrored or middle center of two boxes.
 */
class SnapLineCenter extends SnapLine {

    SnapLineCenter(final byte orientation, final byte type, final Point2 location, final double from,
                   final double to, final Object key, final double weight) {
        super(orientation, type, location, from, to, key, weight);
    }
}
