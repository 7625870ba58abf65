package app.routing;

/** Node data whose lane may be set later, as for group nodes. */
class MutableNodeData extends NodeData {
    MutableNodeData(Layer layer) {
        super(layer, null);
    }

    void setLane(Lane lane) {
        this.lane = lane;
    }
}
