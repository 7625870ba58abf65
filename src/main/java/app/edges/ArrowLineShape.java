/*
 * Draws an arrow mark made only of the vertical line at x -10.
 */
package app.edges;

import java.awt.Graphics2D;

class ArrowLineShape extends ArrowPainter {

    void paintBody(final Graphics2D g) {
        paintLine(g);
    }

}
