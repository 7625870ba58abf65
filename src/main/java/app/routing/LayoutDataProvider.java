/*
 * Stores node data and edge data in two HashMaps keyed by the node or edge object; a later set
 * replaces the earlier entry, and a get for a key never set returns null.
 */
package app.routing;

import java.util.HashMap;
import java.util.Map;

/** Node data and edge data by node and edge. */
class LayoutDataProvider {
    private final Map nodeData = new HashMap();
    private final Map edgeData = new HashMap();

    NodeData getNodeData(Object node) {
        return (NodeData) nodeData.get(node);
    }

    EdgeData getEdgeData(Object edge) {
        return (EdgeData) edgeData.get(edge);
    }

    void setNodeData(Object node, NodeData data) {
        nodeData.put(node, data);
    }

    void setEdgeData(Object edge, EdgeData data) {
        edgeData.put(edge, data);
    }
}
