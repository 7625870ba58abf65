package app.routing;

/** A node's layer and lane (null when none). */
class NodeData {
    private final Layer layer;
    Lane lane;

    NodeData(Layer layer, Lane lane) {
        this.layer = layer;
        this.lane = lane;
    }

    /** The index the node's layer has now, so it follows inserted layers. */
    int getLayer() {
        return layer.getIndex();
    }

    Lane getLane() {
        return lane;
    }
}
