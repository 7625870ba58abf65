package app.edges;

/**
 * A label's anchor point on the path and the path's angle there.
 */
final class PointState {
    double x;
    double y;
    double angle;

    /** The argument is not used; callers pass null. */
    PointState(final Object owner) {
    }
}
