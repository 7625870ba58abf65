package app.routing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The edges of one group between two layers, bundled at groupNode, and its links in the chain. */
class EdgeStack {
    final Object groupId;
    final y.z.t edges = new y.z.t();
    y.z.s groupNode;
    /** Edges still waiting for a target group, in order and as a set. */
    List pendingEdges = new ArrayList();
    Set pendingEdgeSet = new HashSet();
    /** Original edge to the edge that continues it from or into groupNode. */
    final Map replacements = new HashMap();
    y.z.q incomingLink;
    y.z.q outgoingLink;
    EdgeStack previous;
    EdgeStack next;

    EdgeStack(Object groupId) {
        this.groupId = groupId;
    }
}
