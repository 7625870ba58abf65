package app.edges;

import java.awt.BasicStroke;
import java.awt.Stroke;

/**
 * Strokes shared by the painters.
 */
final class LineStyle {
    /** The stroke of marker lines. */
    static final Stroke MARKER = new BasicStroke(2.0f);

    private LineStyle() {
    }
}
