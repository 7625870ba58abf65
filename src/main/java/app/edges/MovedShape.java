package app.edges;

/**
 * A shape taking part in a drag, given by its box before moving.
 */
class MovedShape {
    private final double x;
    private final double y;
    private final double width;
    private final double height;

    MovedShape(final double x, final double y, final double width, final double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    double getWidth() {
        return width;
    }

    double getHeight() {
        return height;
    }

    /** The center of the box moved by (dx, dy). */
    y.G.W movedCenter(final double dx, final double dy) {
        return new y.G.W(x + width / 2.0 + dx, y + height / 2.0 + dy);
    }
}
