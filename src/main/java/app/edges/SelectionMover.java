package app.edges;

import java.util.List;

/**
 * A drag of selected shapes: the shapes being moved and the point where the drag started.
 */
class SelectionMover {
    private final List shapes;
    private final y.G.W startPoint;

    SelectionMover(final List shapes, final y.G.W startPoint) {
        this.shapes = shapes;
        this.startPoint = startPoint;
    }

    /** The moved shapes, a List of MovedShape. */
    static List shapesOf(final SelectionMover mover) {
        return mover.shapes;
    }

    static y.G.W startPointOf(final SelectionMover mover) {
        return mover.startPoint;
    }
}
