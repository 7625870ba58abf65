/*
 * Draws small marks in a local frame around the origin, mostly at negative x, built from fixed
 * line pieces, a clipped head and a white-filled circle. paint sets the marker stroke, lets the
 * subclass's paintBody combine the pieces, then restores the caller's stroke.
 */
package app.edges;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Ellipse2D;

/**
 * Paints small arrow-like marks; subclasses choose which parts to draw.
 */
abstract class ArrowPainter implements Paintable {
    private final Ellipse2D ellipse;

    ArrowPainter() {
        this.ellipse = new Ellipse2D.Double(-20.0, -5.0, 10.0, 10.0);
    }

    public Rectangle getBounds() {
        return null;
    }

    public void paint(final Graphics2D g) {
        // The stroke is saved and put back so that drawing a mark leaves the caller's stroke as it
        // was.
        final Stroke oldStroke = g.getStroke();
        g.setStroke(LineStyle.MARKER);
        paintBody(g);
        g.setStroke(oldStroke);
    }

    void paintBody(Graphics2D g) {
    }

    void paintStem(Graphics2D g) {
        g.drawLine(-15, -8, -15, 8);
    }

    void paintHead(Graphics2D g) {
        g.drawLine(-10, 0, 2, 8);
        g.drawLine(-10, 0, 2, 0);
        g.drawLine(-10, 0, 2, -8);
    }

    void paintBar(Graphics2D g) {
        g.drawLine(-6, -8, -6, 8);
    }

    void paintLine(Graphics2D g) {
        g.drawLine(-10, -8, -10, 8);
    }

    void paintClipped(Graphics2D g) {
        final Shape clip = g.getClip();
        // Keeps only x from -12 to 0, so the head's lines, which run from x -10 to 2, are cut off
        // at x 0.
        g.clipRect(-12, -10, 12, 20);
        paintHead(g);
        g.setClip(clip);
    }

    void paintDot(final Graphics2D g) {
        final Color color = g.getColor();
        // The circle is filled white first and then outlined in the caller's color, so it covers
        // whatever lies beneath it.
        g.setColor(Color.WHITE);
        g.fill(ellipse);
        g.setColor(color);
        g.draw(ellipse);
    }
}
