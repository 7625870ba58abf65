package app.routing;

/**
 * Creates the group nodes and the edges through them. New edges take over the original's edge
 * data, since they stand for parts of it.
 */
class GroupingFactory {
    private final y.k.fW graph;
    private final LayoutDataProvider data;

    GroupingFactory(y.k.fW graph, LayoutDataProvider data) {
        this.graph = graph;
        this.data = data;
    }

    /** A new node in the graph and in layer, without a size; the caller places it later. */
    y.z.s createGroupNode(Layer layer, Object groupId) {
        y.z.s node = graph.createNode(0, 0, 0, 0);
        layer.getNodes().add(node);
        data.setNodeData(node, new MutableNodeData(layer));
        return node;
    }

    /** An edge that keeps the original's source port and/or target port offset as the flags say. */
    y.z.q createGroupEdge(y.z.s from, y.z.s to, y.z.q original, boolean keepSourcePort, boolean keepTargetPort) {
        y.z.q edge = createConnectorEdge(from, to, original);
        y.k.fI layout = graph.y_10(original);
        if (keepSourcePort) {
            graph.y_10(edge).f(layout.y_5());
        }
        if (keepTargetPort) {
            graph.y_10(edge).y(layout.f());
        }
        return edge;
    }

    /** An edge between two group nodes; original may be null. */
    y.z.q createConnectorEdge(y.z.s from, y.z.s to, y.z.q original) {
        y.z.q edge = graph.createEdge(from, to);
        data.setEdgeData(edge, data.getEdgeData(original));
        return edge;
    }
}
