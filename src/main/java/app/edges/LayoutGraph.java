package app.edges;

/**
 * A layout graph whose node boxes are LayoutNodes.
 */
public class LayoutGraph extends y.k.fW {

    protected y.k.fE createBox(final double x, final double y, final double w, final double h) {
        return new LayoutNode(x, y, w, h);
    }

    /** The box of the given node, the same one y_9 gives. */
    public LayoutNode getLayoutNode(final y.z.s node) {
        return (LayoutNode) y_9(node);
    }
}
