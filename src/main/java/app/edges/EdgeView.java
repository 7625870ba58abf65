package app.edges;

/**
 * An edge layout that knows the boxes of its end nodes; either may be null.
 */
public class EdgeView extends y.k.fI {
    private final LayoutNode sourceNode;
    private final LayoutNode targetNode;

    public EdgeView(final LayoutNode sourceNode, final LayoutNode targetNode) {
        this.sourceNode = sourceNode;
        this.targetNode = targetNode;
    }

    public LayoutNode getSourceNode() {
        return sourceNode;
    }

    public LayoutNode getTargetNode() {
        return targetNode;
    }
}
