package app.edges;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Something that paints itself and tells the area it covers, or null when it does not say.
 */
interface Paintable {

    void paint(Graphics2D g);

    Rectangle getBounds();
}
