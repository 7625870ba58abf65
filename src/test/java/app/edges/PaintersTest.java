/*
 * Paints ArrowLineShape and GridCrossPainter in white onto black images and checks single pixels.
 * Each paint test also confirms that the painter leaves the caller's stroke in place, and the grid
 * test compares every painted pixel with getBounds. The last test checks that RenderingHints
 * stores HintKey only with its own values or null.
 */
package app.edges;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import org.junit.jupiter.api.Test;

class PaintersTest {

    /**
     * A new TYPE_INT_RGB image starts all black, so any colour bit set means something was drawn.
     * The mask drops the alpha byte that getRGB adds.
     */
    private static boolean painted(final BufferedImage image, final int x, final int y) {
        return (image.getRGB(x, y) & 0xFFFFFF) != 0;
    }

    private static Graphics2D graphics(final BufferedImage image) {
        final Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        return g;
    }

    @Test
    void arrowLineShapeDrawsOnlyTheLineWithTheMarkerStroke() {
        final BufferedImage image = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        final Graphics2D g = graphics(image);
        // Moving the origin to the image centre shifts shape coordinates by 20. Pixels (10, 12)
        // and (10, 28) are the shape points (-10, -8) and (-10, 8).
        g.translate(20, 20);
        final Stroke own = new BasicStroke(1.0f);
        g.setStroke(own);
        new ArrowLineShape().paint(g);

        assertSame(own, g.getStroke());
        assertNull(new ArrowLineShape().getBounds());
        assertTrue(painted(image, 10, 12) && painted(image, 10, 28));
        assertTrue(painted(image, 9, 20), "drawn two wide with the marker stroke");
        // (10, 31) lies three pixels past the lower end at 28, so the line must stop there.
        assertFalse(painted(image, 10, 31));
        assertFalse(painted(image, 5, 20), "no stem");
        assertFalse(painted(image, 25, 20), "no head");
    }

    @Test
    void gridCrossPainterPaintsCrossesAroundTheMovedShape() {
        // Shape centered at (80, 100), mouse moved by (20, 0): moved center (100, 100).
        final SelectionMover mover = new SelectionMover(Arrays.asList(new MovedShape(60, 90, 40, 20)),
                new y.G.W(0, 0));
        // Passing the mouse delta makes the painter centre the crosses on the moved centre rather
        // than on the shape's own centre.
        final GridCrossPainter painter = new GridCrossPainter(mover, new y.G.W(20, 0));
        final BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        final Graphics2D g = graphics(image);
        final Stroke own = g.getStroke();
        painter.paint(g);

        assertSame(own, g.getStroke());
        // Grid points lie 35 and 25 from the moved center.
        for (final int x : new int[]{65, 100, 135}) {
            for (final int y : new int[]{75, 100, 125}) {
                // Each cross must reach at least 3 pixels right of and above its grid point.
                assertTrue(painted(image, x, y) && painted(image, x + 3, y) && painted(image, x, y - 3));
            }
        }
        // (82, 100) lies between the crosses at 65 and 100, so the crosses must not join into
        // lines.
        assertFalse(painted(image, 82, 100));
        final Rectangle bounds = painter.getBounds();
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                assertTrue(!painted(image, x, y) || bounds.contains(x, y), "bounds cover " + x + "," + y);
            }
        }
        // The outer grid points 65 and 135 on x and 75 and 125 on y, widened by 6 on each side,
        // give x 59 to 141 and y 69 to 131, that is width 82 and height 62.
        assertEquals(new Rectangle(59, 69, 82, 62), bounds);
    }

    @Test
    void gridCrossBoundsAreTheUnionOfEachShapesBox() {
        final SelectionMover mover = new SelectionMover(Arrays.asList(new MovedShape(60, 90, 40, 20),
                new MovedShape(280, 290, 40, 20)), new y.G.W(0, 0));
        final Rectangle bounds = new GridCrossPainter(mover, new y.G.W(20, 0)).getBounds();
        // The second shape's moved centre (320, 300) puts its outer points at 355 and 325. The
        // union therefore runs from (59, 69) to (361, 331).
        assertEquals(new Rectangle(59, 69, 302, 262), bounds);
    }

    @Test
    void hintKeyTakesOnlyHintValuesOrNull() {
        final RenderingHints hints = new RenderingHints(null);
        final Object value = HintKey.createValue(new LayoutGraph(), new LayoutContext());
        hints.put(HintKey.INSTANCE, value);
        assertSame(value, hints.get(HintKey.INSTANCE));
        hints.put(HintKey.INSTANCE, null);
        assertNull(hints.get(HintKey.INSTANCE));
        // RenderingHints.put asks the key whether a value fits. A plain string is refused, while a
        // HintKey value and null are stored.
        assertThrows(IllegalArgumentException.class, () -> hints.put(HintKey.INSTANCE, "value"));
    }
}
