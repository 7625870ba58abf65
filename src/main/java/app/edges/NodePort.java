package app.edges;

/**
 * A port on a node.
 */
class NodePort {
    private final LayoutNode ownerNode;

    NodePort(final LayoutNode ownerNode) {
        this.ownerNode = ownerNode;
    }

    LayoutNode getOwnerNode() {
        return ownerNode;
    }
}
