package app.routing;

/** One layer: its nodes, its type (2 source group layer, 3 target group layer) and its index. */
class Layer {
    private final byte type;
    private final y.z.t nodes = new y.z.t();
    /** Kept by LayerList. */
    int index;

    Layer(byte type) {
        this.type = type;
    }

    y.z.t getNodes() {
        return nodes;
    }

    int getIndex() {
        return index;
    }

    byte getType() {
        return type;
    }
}
