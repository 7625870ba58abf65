import app.edges.EdgeLayouter;
import app.edges.EdgeView;
import app.edges.LayoutNode;

/**
 * Places a 40 by 20 label at the middle of an edge between two nodes and prints its box.
 * Run after `mvn -q -B package -DskipTests`: java -cp target/classes examples/PlaceLabel.java
 */
public class PlaceLabel {
    public static void main(final String[] args) {
        final LayoutNode source = new LayoutNode(0, 0, 40, 30);
        final LayoutNode target = new LayoutNode(200, 100, 40, 30);
        final EdgeView edge = new EdgeView(source, target);
        final EdgeLayouter layouter = new EdgeLayouter();
        final y.G.A box = layouter.y(new y.G.Y(40, 20), edge, source, target, layouter.y_4());
        final y.G.R bounds = box.y();
        System.out.printf("label box: x=%.1f y=%.1f width=%.1f height=%.1f, turned %.1f degrees%n",
                bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(),
                Math.toDegrees(layouter.computeAngleAt(edge, source, target, layouter.y_4())));
    }
}
