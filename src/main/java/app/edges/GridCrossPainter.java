/*
 * Marks where each shape of the owning SelectionMover would sit after moving by the mouse's offset
 * from the drag start point, drawing a grid of small plus-shaped crosses around each moved center.
 * paint and getBounds walk the same shape list and derive the same moved center, so the bounds
 * enclose the drawn crosses. Both read the shared mouse point at call time, so it has to be
 * updated before the next repaint.
 */
package app.edges;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;

/**
 * Draws a grid of small crosses around each moved shape at the current mouse position.
 */
class GridCrossPainter implements Paintable {
    private final SelectionMover owner;
    /**
     * Number of crosses on each side of the center in each direction, so 1 gives a 3 by 3 grid.
     */
    private int count;
    /**
     * Half the length of each cross arm, in pixels.
     */
    private int armLength;
    private float lineWidth;
    private static final double PAD_X = 15.0;
    private static final double PAD_Y = 15.0;
    private final y.G.W mouseCoordinates;

    GridCrossPainter(final SelectionMover owner, final y.G.W mouseCoordinates) {
        this.owner = owner;
        this.mouseCoordinates = mouseCoordinates;
        count = 1;
        armLength = 3;
        lineWidth = 2.0f;
    }

    public void paint(final Graphics2D g) {
        final boolean altFlow = LayoutNode.ALT_FLOW;
        final Stroke stroke = g.getStroke();
        g.setStroke(new BasicStroke(lineWidth));
        int crossX;
        int j = 0;
        while (j < SelectionMover.shapesOf(owner).size()) {
            final MovedShape shape = (MovedShape) SelectionMover.shapesOf(owner).get(j);
            // The shape's center after shifting it by the mouse's displacement since the drag
            // began.
            final y.G.W center = shape.movedCenter(mouseCoordinates.y - SelectionMover.startPointOf(owner).y,
                    mouseCoordinates.f - SelectionMover.startPointOf(owner).f);
            final double mx = center.y(), my = center.f();
            final double xPad = shape.getWidth() / 2.0 + PAD_X;
            final double yPad = shape.getHeight() / 2.0 + PAD_Y;
            if (altFlow)
                return;
            // With count 1 and a 40 by 20 shape centered at (100, 100), xPad 35 and yPad 25 put
            // crosses at x 65, 100, 135 and y 75, 100, 125.
            int i = -count;
            while (i <= count) {
                crossX = (int) (mx + xPad * i);
                int k = -count;
                if (altFlow)
                    break;
                while (k <= count) {
                    int crossY = (int) (my + yPad * k);
                    // A vertical and a horizontal line, each 2 * armLength long, form one cross,
                    // and its coordinates are truncated to int.
                    g.drawLine(crossX, crossY - armLength, crossX, crossY + armLength);
                    g.drawLine(crossX - armLength, crossY, crossX + armLength, crossY);
                    ++k;
                    if (altFlow)
                        break;
                }
                ++i;
                if (altFlow)
                    break;
            }
            ++j;
            if (altFlow)
                break;
        }
        // Gives the caller back its own stroke.
        g.setStroke(stroke);
    }

    public Rectangle getBounds() {
        final boolean altFlow = LayoutNode.ALT_FLOW;
        // A width of -1 marks that no box has been taken yet, so the first shape's box replaces it
        // instead of being unioned; with no shapes the result keeps the negative width.
        final Rectangle r = new Rectangle(0, 0, -1, -1);
        int i = 0;
        while (i < SelectionMover.shapesOf(owner).size()) {
            final MovedShape shape = (MovedShape) SelectionMover.shapesOf(owner).get(i);
            final y.G.W center = shape.movedCenter(mouseCoordinates.y - SelectionMover.startPointOf(owner).y,
                    mouseCoordinates.f - SelectionMover.startPointOf(owner).f);
            final double x = center.y();
            final double y = center.f();
            // Example: center (100, 100), shape 40 by 20, count 1: the box starts at (62, 72), 76
            // by 56, then grows by 3 on each side to (59, 69), 82 by 62.
            final int left = (int) (x - (count * shape.getWidth()) / 2.0 - PAD_X);
            final int top = (int) (y - (count * shape.getHeight()) / 2.0 - PAD_Y);
            final int width = (int) (count * shape.getWidth() + 2 * PAD_X + 2 * armLength);
            final int height = (int) (count * shape.getHeight() + 2 * PAD_Y + 2 * armLength);
            final Rectangle bounds = new Rectangle(left - armLength, top - armLength, width, height);
            bounds.grow(armLength, armLength);
            if (altFlow)
                return r;
            if (r.getWidth() < 0.0) {
                r.setBounds(bounds);
                if (altFlow)
                    r.setBounds(r.union(bounds));
            } else
                r.setBounds(r.union(bounds));
            ++i;
            if (altFlow)
                break;
        }
        return r;
    }
}
