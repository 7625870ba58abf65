package app.routing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Routes bundled edges through group nodes in inserted layers. routeEdges fills the chains and
 * indexes, adjustPortOffsets writes the resulting bends back onto the original edges, and
 * smoothAllEdges rounds corners. reset drops this state, so routeEdges must run again before
 * adjustPortOffsets.
 */
class EdgeRouter {
    /** Maximum slope ratio for two points to count as lying on an axis-parallel line. */
    private static final double TOLERANCE = 1e-3;

    /**
     * Divides a segment length into the weight passed to the radius calculator, so a length of 20
     * gives about 14.14.
     */
    private static final double SQRT_TWO = Math.sqrt(2.0);

    /**
     * Forward stacks belong to source groups and backward stacks to target groups, each list in
     * creation order. All four fields are null before routeEdges and after reset.
     */
    private y.z.t _forwardChains;
    private y.z.t _backwardChains;

    /**
     * These map each group node to its stack and are used by findSourceBend and findTargetBend.
     */
    private Map _forwardIndex;
    private Map _backwardIndex;

    private LaneModel _layerInfo;

    public EdgeRouter() {
        super();
    }

    LaneModel getLayerInfo() {
        return _layerInfo;
    }

    void setLayerInfo(LaneModel info) {
        _layerInfo = info;
    }

    /**
     * Returns false when there is no hint map or when any edge of the stack lacks a hint of kind
     * 1. Connectors of a stack are marked SIMPLE only when this returns true.
     */
    private static boolean allEdgesSimple(EdgeStack chain, EdgeHintMap instructions) {
        if (instructions == null) return false;
        for (y.z.N node = chain.edges.y_8(); node.y_4(); node.t()) {
            EdgeHint instr = (EdgeHint) instructions.get(node.y_5());
            if (instr == null || instr.getKind() != 1) return false;
        }
        return true;
    }

    /**
     * Replaces bundled edges between each pair of adjacent layers with edges through group nodes.
     * The forward pass handles source groups and the backward pass target groups. An edge with
     * both groups is joined by a connector from its forward group node to the backward chain.
     */
    public void routeEdges(y.k.fW graph,
                           LayerList channels,
                           LayoutDataProvider edgeDataProvider,
                           GroupingFactory factory,
                           y.z.B edgeBendProvider,
                           y.d.f_2 edgeBendMap,
                           EdgeHintMap instrProvider) {
        y.z.e layerInfoKeyDP =
                graph.y(LayoutKeys.ROUTING_SETTINGS_KEY);
        RoutingSettings ldi = layerInfoKeyDP != null ? (RoutingSettings) layerInfoKeyDP.get(graph) : null;
        // Lane placement runs only with enabled routing settings and a LaneModel set through
        // setLayerInfo.
        final boolean configured = ldi != null && ldi.isEnabled() && _layerInfo != null;
        EdgeFilter specialCaseDB = EdgeFilter.of(graph);
        // Without an active filter, no edge is excluded from grouping.
        final boolean stackingFunktionsAktiv = specialCaseDB != null && specialCaseDB.isActive();
        graph.y(y.k.fQ.f);

        {
            _forwardIndex = new HashMap();
            _backwardIndex = new HashMap();

            // edgeList keeps first-seen order and edgeSet stops duplicates, so an edge in both a
            // forward and a backward stack is handed to graph.Z once.
            final List edgeList = new ArrayList(255);
            final Set edgeSet = new HashSet();

            _forwardChains = new y.z.t();
            _backwardChains = new y.z.t();

            // forward stacks whose edges still lead further down, by group id
            final Map stackMap = new HashMap();
            // latest backward stack of each group id
            final Map pair1Map = new HashMap();
            // stacks of the current pass, by group id
            final Map pair0Map = new HashMap();

            // stacks of the current pass, in creation order
            final List pairStack = new ArrayList(255);

            final List tmp2 = new ArrayList();
            final List memoryStack = new ArrayList();
            new ArrayList();
            final List bendsCopy = new ArrayList();

            // the layer count grows while group layers are inserted
            for (int i = 0; i < channels.size() - 1; ++i) {
                final Layer leftPath = channels.getLayer(i);
                final Layer rightPath = channels.getLayer(i + 1);

                pair0Map.clear();

                // collect edges leaving the left layer downwards, by source group
                pairStack.clear();
                for (y.z.x zip = leftPath.getNodes().y_4();
                     zip != null; zip = zip.y()) {
                    for (y.z.q origEdge = ((y.z.s) zip.y_4()).Z_3();
                         origEdge != null; origEdge = origEdge.Z()) {
                        // Only edges leading below the left layer are grouped here, compared by
                        // stored layer number.
                        if (edgeDataProvider.getNodeData(origEdge.y_6()).getLayer() <=
                                leftPath.getIndex()) {
                            continue;
                        }
                        if (!stackingFunktionsAktiv ||
                                !specialCaseDB.isExcluded(origEdge)) {
                            Object stackKey = edgeDataProvider.getEdgeData(origEdge).getSourceGroup();
                            // Edges without a source group are left for the backward pass or
                            // untouched.
                            if (null == stackKey) continue;
                            EdgeStack stack = (EdgeStack) pair0Map.get(stackKey);
                            if (null == stack) {
                                stack = new EdgeStack(stackKey);
                                pair0Map.put(stackKey, stack);
                                pairStack.add(stack);
                            }
                            stack.edges.add(origEdge);
                        }
                    }
                }
                if (pair0Map.size() > 0) {
                    // insert a layer for the source group nodes
                    ++i;
                    final Layer groupLayer = channels.insertLayer((byte) 2, i);
                    // Stacks are taken newest first, and group nodes are created in the layer in
                    // that order.
                    for (int j = pairStack.size() - 1; j >= 0; --j) {
                        final EdgeStack stack = (EdgeStack) pairStack.get(j);
                        final boolean simple = allEdgesSimple(stack, instrProvider);
                        _forwardChains.add(stack);
                        final y.z.s groupNode = factory.createGroupNode(groupLayer, stack.groupId);
                        stack.groupNode = groupNode;
                        _forwardIndex.put(groupNode, stack);

                        // stackMap holds a group's latest forward stack only while it has pending
                        // edges, so firstPending is normally set. The new stack continues that
                        // chain and takes over its pending edges.
                        final EdgeStack previous = (EdgeStack) stackMap.get(stack.groupId);
                        if (previous != null) {
                            // continue the chain of the earlier stack of this group
                            y.z.q firstPending = previous.pendingEdges.isEmpty() ? null
                                    : (y.z.q) previous.pendingEdges.iterator().next();
                            y.z.q link = factory.createConnectorEdge(previous.groupNode, groupNode, firstPending);
                            // simple is false whenever instrProvider is null, so the hint maps are
                            // only written through when they exist.
                            if (simple) {
                                instrProvider.y(link, EdgeHint.SIMPLE);
                            }
                            stack.incomingLink = link;
                            previous.outgoingLink = link;
                            stack.previous = previous;
                            previous.next = stack;
                            for (y.z.q pending : (List<y.z.q>) previous.pendingEdges) {
                                if (stack.pendingEdgeSet.add(pending)) {
                                    stack.pendingEdges.add(pending);
                                }
                            }
                            // This must follow the copy above. The old stack's pending collections
                            // become null, so only the stack now stored in stackMap may have its
                            // pending edges read or removed.
                            previous.pendingEdges.clear();
                            previous.pendingEdges = null;
                            previous.pendingEdgeSet.clear();
                            previous.pendingEdgeSet = null;
                        }

                        Lane minSourceLane = null;
                        Lane maxSourceLane = null;
                        Lane minTargetLane = null;
                        Lane maxTargetLane = null;
                        y.z.q precedingEdge = null;

                        tmp2.clear();

                        for (y.z.x zip = stack.edges.y_4();
                             zip != null; zip = zip.y()) {
                            final y.z.q origEdge = (y.z.q) zip.y_4();
                            final boolean reversed = edgeDataProvider.getEdgeData(origEdge).isReversed();
                            bendsCopy.clear();
                            final y.z.s source = origEdge.f_4();

                            // edges from the same source share one edge to the group node
                            if (precedingEdge == null || source != precedingEdge.f_4()) {
                                // Bends in tmp2 belong to precedingEdge and are flushed when the
                                // source changes and once more after the loop. This assumes edges
                                // of one source are adjacent in stack.edges; otherwise a source
                                // gets several group edges.
                                if (tmp2.size() > 0 && precedingEdge != null) {
                                    edgeBendProvider.y(precedingEdge,
                                            tmp2.toArray(new y.k.E[tmp2.size()]));
                                    tmp2.clear();
                                }
                                precedingEdge = factory.createGroupEdge(source, groupNode, origEdge, true, false);
                                if (simple) {
                                    instrProvider.y(precedingEdge, EdgeHint.SIMPLE);
                                }
                                if (configured) {
                                    NodeData dinfo = edgeDataProvider.getNodeData(source);
                                    if (dinfo != null) {
                                        Lane layerKey = dinfo.getLane();
                                        if (layerKey != null) {
                                            final int layerPos = layerKey.getPosition();
                                            if (minSourceLane == null || minSourceLane.getPosition() > layerPos) {
                                                minSourceLane = layerKey;
                                            }
                                            if (maxSourceLane == null || maxSourceLane.getPosition() < layerPos) {
                                                maxSourceLane = layerKey;
                                            }
                                        }
                                    }
                                }
                            }

                            if (edgeBendMap != null) {
                                y.k.E[] bends = (y.k.E[]) edgeBendMap.get(origEdge);
                                if (bends != null && bends.length > 0) {
                                    // Bends are scanned last to first. Each goes either to tmp2,
                                    // the part put on the shared edge into the group node, or to
                                    // bendsCopy for the edge's own replacement. A reversed edge
                                    // swaps which of the two style tests selects tmp2.
                                    for (int k = bends.length - 1; k >= 0; --k) {
                                        if (!reversed && bends[k].y_6().H()
                                                || reversed && bends[k].y_6().t_3()) {
                                            tmp2.add(bends[k]);
                                        } else {
                                            bendsCopy.add(bends[k]);
                                        }
                                    }
                                }
                            }

                            // An edge without a target group gets its own edge from the group
                            // node, with its hint copied unchanged. An edge with a target group
                            // stays pending until a backward pass joins it.
                            if (edgeDataProvider.getEdgeData(origEdge).getTargetGroup() == null) {
                                y.z.q newEdge = factory.createGroupEdge(groupNode, origEdge.y_6(), origEdge, false, true);
                                stack.replacements.put(origEdge, newEdge);
                                if (instrProvider != null) {
                                    instrProvider.y(newEdge, (EdgeHint) instrProvider.get(origEdge));
                                }
                                if (bendsCopy.size() > 0) {
                                    edgeBendProvider.y(newEdge,
                                            bendsCopy.toArray(new y.k.E[bendsCopy.size()]));
                                }
                            } else if (stack.pendingEdgeSet.add(origEdge)) {
                                // the edge ends at a target group further down
                                stack.pendingEdges.add(origEdge);
                            }

                            if (configured) {
                                NodeData dinfo = edgeDataProvider.getNodeData(origEdge.y_6());
                                if (dinfo != null) {
                                    Lane layerKey = dinfo.getLane();
                                    if (layerKey != null) {
                                        final int layerPos = layerKey.getPosition();
                                        if (minTargetLane == null || minTargetLane.getPosition() > layerPos) {
                                            minTargetLane = layerKey;
                                        }
                                        if (maxTargetLane == null || maxTargetLane.getPosition() < layerPos) {
                                            maxTargetLane = layerKey;
                                        }
                                    }
                                }
                            }

                            if (edgeSet.add(origEdge)) edgeList.add(origEdge);
                        }
                        if (tmp2.size() > 0 && precedingEdge != null) {
                            edgeBendProvider.y(precedingEdge,
                                    tmp2.toArray(new y.k.E[tmp2.size()]));
                            tmp2.clear();
                        }
                        if (!stack.pendingEdges.isEmpty()) {
                            stackMap.put(stack.groupId, stack);
                        }

                        // Example: target lanes 2 to 6 give (2 + 6) / 2 = 4, and source lanes 5 to
                        // 7 then clamp it to 5. The max lane is set together with the min, so it
                        // is never null when the min is set.
                        if (configured) {
                            // center between the target lanes, kept within the source lanes
                            int movePosition;
                            if (minTargetLane != null) {
                                movePosition = (minTargetLane.getPosition() + maxTargetLane.getPosition()) / 2;
                                if (minSourceLane != null) {
                                    if (movePosition < minSourceLane.getPosition()) {
                                        movePosition = minSourceLane.getPosition();
                                    } else if (movePosition > maxSourceLane.getPosition()) {
                                        movePosition = maxSourceLane.getPosition();
                                    }
                                }
                            } else if (minSourceLane != null) {
                                movePosition = minSourceLane.getPosition();
                            } else {
                                movePosition = -1;
                            }

                            // Position -1 means no lane was found on either side, and the lane
                            // stays unset. The cast requires the group node's data to be a
                            // MutableNodeData.
                            if (movePosition > -1) {
                                Lane n = _layerInfo.getLane(movePosition);
                                if (n != null) {
                                    ((MutableNodeData) edgeDataProvider.getNodeData(groupNode)).setLane(n);
                                }
                            }
                        }
                    }
                }

                // collect edges entering the right layer from above, by target group
                pair0Map.clear();
                pairStack.clear();

                for (y.z.x zip = rightPath.getNodes().y_4(); zip != null; zip = zip.y()) {
                    for (y.z.q origEdge = ((y.z.s) zip.y_4()).t_3();
                         origEdge != null; origEdge = origEdge.f_5()) {
                        // Only edges coming from above the right layer are grouped here.
                        if (edgeDataProvider.getNodeData(origEdge.f_4()).getLayer() >= rightPath.getIndex()) {
                            continue;
                        }
                        if (!stackingFunktionsAktiv ||
                                !specialCaseDB.isExcluded(origEdge)) {
                            Object stackKey = edgeDataProvider.getEdgeData(origEdge).getTargetGroup();
                            if (null == stackKey) continue;
                            EdgeStack stack = (EdgeStack) pair0Map.get(stackKey);
                            if (null == stack) {
                                stack = new EdgeStack(stackKey);
                                pair0Map.put(stackKey, stack);
                                pairStack.add(stack);
                            }
                            stack.edges.add(origEdge);
                        }
                    }
                }
                if (pair0Map.size() > 0) {
                    // insert a layer for the target group nodes
                    ++i;
                    final Layer groupLayer = channels.insertLayer((byte) 3, i);
                    for (int j = pairStack.size() - 1; j >= 0; --j) {
                        final EdgeStack stack = (EdgeStack) pairStack.get(j);
                        final boolean simple = allEdgesSimple(stack, instrProvider);
                        _backwardChains.add(stack);
                        final y.z.s groupNode = factory.createGroupNode(groupLayer, stack.groupId);
                        stack.groupNode = groupNode;
                        _backwardIndex.put(groupNode, stack);

                        // Backward stacks of one group are linked across steps here, but their
                        // connectors are created later, only when an edge from a source group
                        // needs them.
                        final EdgeStack previous = (EdgeStack) pair1Map.get(stack.groupId);
                        if (previous != null) {
                            previous.next = stack;
                            stack.previous = previous;
                        }
                        pair1Map.put(stack.groupId, stack);

                        Lane minSourceLane = null;
                        Lane maxSourceLane = null;
                        Lane minTargetLane = null;
                        Lane maxTargetLane = null;
                        y.z.q precedingEdge = null;

                        memoryStack.clear();

                        for (y.z.x zip = stack.edges.y_4();
                             zip != null; zip = zip.y()) {
                            bendsCopy.clear();
                            tmp2.clear();
                            final y.z.q origEdge = (y.z.q) zip.y_4();
                            final boolean sourceGerade = edgeDataProvider.getEdgeData(origEdge).isReversed();
                            final y.z.s target = origEdge.y_6();

                            // edges to the same target share one edge from the group node
                            if (precedingEdge == null || target != precedingEdge.y_6()) {
                                if (memoryStack.size() > 0 && precedingEdge != null) {
                                    edgeBendProvider.y(precedingEdge,
                                            memoryStack.toArray(
                                                    new y.k.E[memoryStack.size()]));
                                    memoryStack.clear();
                                }

                                precedingEdge = factory.createGroupEdge(groupNode,
                                        target,
                                        origEdge,
                                        false,
                                        true);

                                if (simple) {
                                    instrProvider.y(precedingEdge, EdgeHint.SIMPLE);
                                }

                                if (configured) {
                                    NodeData dinfo = edgeDataProvider.getNodeData(target);
                                    if (dinfo != null) {
                                        Lane layerKey = dinfo.getLane();
                                        if (layerKey != null) {
                                            final int layerPos = layerKey.getPosition();
                                            if (minTargetLane == null || minTargetLane.getPosition() > layerPos) {
                                                minTargetLane = layerKey;
                                            }
                                            if (maxTargetLane == null || maxTargetLane.getPosition() < layerPos) {
                                                maxTargetLane = layerKey;
                                            }
                                        }
                                    }
                                }
                            }

                            if (edgeBendMap != null) {
                                y.k.E[] bends =
                                        (y.k.E[]) edgeBendMap.get(origEdge);

                                if (bends != null && bends.length > 0) {
                                    // There are three buckets. memoryStack gathers bends for the
                                    // shared edge to the target and is kept across edges of one
                                    // target, while tmp2 and bendsCopy are cleared per edge. A
                                    // reversed edge swaps the two style tests.
                                    for (int k = bends.length - 1; k >= 0; --k) {
                                        final y.k.fn style =
                                                bends[k].y_6();
                                        if (!sourceGerade &&
                                                style.t_3() ||
                                                sourceGerade &&
                                                        style.H()) {
                                            memoryStack.add(bends[k]);
                                            continue;
                                        }
                                        if (!sourceGerade &&
                                                style.H() ||
                                                sourceGerade &&
                                                        style.t_3()) {
                                            tmp2.add(bends[k]);
                                        } else {
                                            bendsCopy.add(bends[k]);
                                        }
                                    }
                                }
                            }

                            Object stackKey2 = edgeDataProvider.getEdgeData(origEdge).getSourceGroup();
                            EdgeStack bundleEnd = stack;
                            // An edge without a source group enters the group node directly,
                            // carrying tmp2 followed by bendsCopy when both are present.
                            if (stackKey2 == null) {
                                y.z.q newEdge = factory.createGroupEdge(
                                        origEdge.f_4(),
                                        bundleEnd.groupNode,
                                        origEdge,
                                        true,
                                        false);
                                if (instrProvider != null) {
                                    instrProvider.y(newEdge,
                                            (EdgeHint) instrProvider.get(origEdge));
                                }
                                bundleEnd.replacements.put(origEdge, newEdge);

                                if (bendsCopy.size() > 0) {
                                    if (tmp2.size() > 0) {
                                        tmp2.addAll(bendsCopy);
                                        edgeBendProvider.y(newEdge,
                                                tmp2.toArray(
                                                        new y.k.E[tmp2.size()]));
                                    } else {
                                        edgeBendProvider.y(newEdge,
                                                bendsCopy.toArray(
                                                        new y.k.E[bendsCopy.size()]));
                                    }
                                } else if (tmp2.size() > 0) {
                                    edgeBendProvider.y(newEdge,
                                            tmp2.toArray(new y.k.E[tmp2.size()]));
                                }
                            } else {
                                // An edge with a source group must already be pending in a forward
                                // stack of that group, recorded in this step's forward pass or an
                                // earlier one; if no such stack is in stackMap, targetStack is
                                // null and the next line throws.
                                final EdgeStack targetStack =
                                        (EdgeStack) stackMap.get(stackKey2);
                                final int targetLayer = edgeDataProvider.getNodeData(targetStack.groupNode).getLayer();

                                // link the backward chain up to the first stack below the forward stack
                                while (bundleEnd.previous != null) {
                                    if (edgeDataProvider.getNodeData(bundleEnd.previous.groupNode).getLayer() <= targetLayer) {
                                        break;
                                    }
                                    if (bundleEnd.incomingLink == null) {
                                        bundleEnd.incomingLink = bundleEnd.previous.outgoingLink =
                                                factory.createConnectorEdge(bundleEnd.previous.groupNode,
                                                        bundleEnd.groupNode, origEdge);
                                        if (simple) {
                                            instrProvider.y(bundleEnd.incomingLink, EdgeHint.SIMPLE);
                                        }
                                    }
                                    bundleEnd = bundleEnd.previous;
                                }

                                // A connector already found here is reused, so several edges of
                                // one group pair share it; its stored bends are appended after the
                                // new ones, last first.
                                y.z.q tmpEdge = targetStack.groupNode.y(bundleEnd.groupNode);
                                if (tmpEdge == null) {
                                    tmpEdge = factory.createConnectorEdge(targetStack.groupNode,
                                            bundleEnd.groupNode,
                                            origEdge);
                                    if (simple) {
                                        instrProvider.y(tmpEdge, EdgeHint.SIMPLE);
                                    }
                                    if (bendsCopy.size() > 0) {
                                        edgeBendProvider.y(tmpEdge,
                                                bendsCopy.toArray(
                                                        new y.k.E[bendsCopy.size()]));
                                    }
                                } else if (bendsCopy.size() > 0) {
                                    final y.k.E[] bends =
                                            (y.k.E[])
                                                    edgeBendProvider.get(tmpEdge);
                                    if (bends != null) {
                                        for (int k = bends.length - 1; k >= 0; --k) {
                                            bendsCopy.add(bends[k]);
                                        }
                                    }
                                    edgeBendProvider.y(tmpEdge,
                                            bendsCopy.toArray(
                                                    new y.k.E[bendsCopy.size()]));
                                }
                                // Both ends map the original edge to the same connector, so
                                // findSourceBend and findTargetBend can each reach it from their
                                // own side.
                                targetStack.replacements.put(origEdge, tmpEdge);
                                bundleEnd.replacements.put(origEdge, tmpEdge);
                                targetStack.pendingEdges.remove(origEdge);
                                targetStack.pendingEdgeSet.remove(origEdge);

                                // Once every pending edge of the forward stack is joined, it
                                // leaves stackMap, and a later forward stack of the same group
                                // starts a new chain instead of linking to it.
                                if (targetStack.pendingEdges.isEmpty()) {
                                    stackMap.remove(stackKey2);
                                }
                            }
                            if (configured) {
                                NodeData dinfo = edgeDataProvider.getNodeData(origEdge.f_4());
                                if (dinfo != null) {
                                    Lane layerKey = dinfo.getLane();
                                    if (layerKey != null) {
                                        final int layerPos = layerKey.getPosition();
                                        if (minSourceLane == null || minSourceLane.getPosition() > layerPos) {
                                            minSourceLane = layerKey;
                                        }
                                        if (maxSourceLane == null || maxSourceLane.getPosition() < layerPos) {
                                            maxSourceLane = layerKey;
                                        }
                                    }
                                }
                            }

                            if (edgeSet.add(origEdge)) edgeList.add(origEdge);
                        }
                        if (memoryStack.size() > 0 && precedingEdge != null) {
                            edgeBendProvider.y(precedingEdge,
                                    memoryStack.toArray(new y.k.E[memoryStack.size()]));
                            memoryStack.clear();
                        }

                        // Example: source lanes 1 and 4 give 5 / 2 = 2, kept within the target
                        // lanes if any exist. With no lanes on either side the position stays -1.
                        if (configured) {
                            // center between the source lanes, kept within the target lanes
                            int movePosition;
                            if (minSourceLane != null) {
                                movePosition = (minSourceLane.getPosition() + maxSourceLane.getPosition()) / 2;

                                if (minTargetLane != null) {
                                    if (movePosition < minTargetLane.getPosition()) {
                                        movePosition = minTargetLane.getPosition();
                                    } else if (movePosition > maxTargetLane.getPosition()) {
                                        movePosition = maxTargetLane.getPosition();
                                    }
                                }
                            } else if (minTargetLane != null) {
                                movePosition = minTargetLane.getPosition();
                            } else {
                                movePosition = -1;
                            }

                            if (movePosition > -1) {
                                Lane n = _layerInfo.getLane(movePosition);
                                if (n != null) {
                                    ((MutableNodeData) edgeDataProvider.getNodeData(groupNode)).setLane(n);
                                }
                            }
                        }
                    }
                }
            }
            // Collected edges go to graph.Z in reverse collection order.
            for (int k = edgeList.size() - 1; k >= 0; --k) {
                graph.Z((y.z.q) edgeList.get(k));
            }
        }
    }

    /**
     * Only routing style types 1 and 2 count, and a missing provider, edge data or descriptor
     * gives false.
     */
    private static boolean isOrthogonalEdge(LayoutDataProvider edgeDataProvider,
                                            y.z.q e) {
        if (edgeDataProvider == null ||
                edgeDataProvider.getEdgeData(e) == null ||
                edgeDataProvider.getEdgeData(e).getLayoutDescriptor() == null) {
            return false;
        }
        byte dtype = edgeDataProvider.getEdgeData(e).getLayoutDescriptor().getRoutingStyle().getStyleType();
        return dtype == 1 || dtype == 2;
    }

    /**
     * Returns 0 when the provider, edge data or descriptor is missing, which makes the smoothing
     * weight 0 as well.
     */
    private static double getEdgeWeight(LayoutDataProvider edgeDataProvider,
                                        y.z.q e) {
        if (edgeDataProvider == null ||
                edgeDataProvider.getEdgeData(e) == null ||
                edgeDataProvider.getEdgeData(e).getLayoutDescriptor() == null) {
            return 0d;
        }
        return edgeDataProvider.getEdgeData(e).getLayoutDescriptor().getSegmentLength();
    }

    /**
     * Rebuilds each original edge's bend list by walking the group and connector edges that
     * replaced it. Forward chains are walked from the source side and backward chains from the
     * target side. Group nodes are handled only after both passes.
     */
    public void adjustPortOffsets(y.k.fW graph,
                                  LayerList paths,
                                  LayoutDataProvider edgeDataProvider,
                                  HashSet portAdjustmentMap) {
        // points collected along a chain
        final List chain = new ArrayList(50);

        EdgeStack stack;
        y.z.x stackIt;
        y.z.q e;
        y.k.fI eInfo;

        // Pass 1: compute offsets for the forward chains
        {
            stackIt = _forwardChains.y_4();
            for (; stackIt != null; stackIt = stackIt.y()) {
                stack = (EdgeStack) stackIt.y_4();

                for (y.z.x edgeInStack =
                             stack.edges.y_4();
                     edgeInStack != null; edgeInStack = edgeInStack.y()) {
                    e = (y.z.q)
                            edgeInStack.y_4();

                    if (graph.y_15(e)) {
                        eInfo = graph.y_10(e);
                    } else {
                        graph.f(e);
                        eInfo = graph.y_10(e);
                        eInfo.y();
                    }
                    y.z.q prevEdge = stack.groupNode.f(e.f_4());
                    y.G.W point;
                    chain.clear();
                    for (;
                         prevEdge != null;
                         prevEdge = findSourceBend(prevEdge.y_6(),
                                 e)) {
                        final y.k.fI temp =
                                graph.y_10(prevEdge);

                        y.z.s start = prevEdge.f_4();
                        y.z.s end = e.f_4();
                        if (start == end) {
                            eInfo.f(temp.y_5());
                        } else {
                            point = graph.y_42(prevEdge);
                            chain.add(point);
                            // Points are recorded as adjustable ports only when the stack bundles
                            // more than one edge.
                            if (stack.edges.size() > 1) {
                                portAdjustmentMap.add(new EdgePointKey(e, point, null));
                            }
                        }
                        for (int i = 0;
                             i < temp.y_4(); ++i) {
                            chain.add(temp.y(i));
                        }

                        if (prevEdge.y_6() == e.y_6()) {
                            eInfo.y(temp.f());
                            break;
                        }
                        point = graph.Z_6(prevEdge);
                        chain.add(point);
                        if (stack.edges.size() > 1) {
                            portAdjustmentMap.add(new EdgePointKey(e, point, null));
                        }
                    }

                    // fix offsets if necessary
                    y.G.W lastPoint = graph.y_42(e);
                    y.G.W pNext;
                    for (int i = 0;
                         i < chain.size(); ++i) {
                        pNext = (y.G.W) chain.get(i);
                        if (portAdjustmentMap.contains(new EdgePointKey(e, pNext,
                                null))) {
                            // A recorded point whose f is below the previous point's takes the
                            // previous f, so f never decreases along these points. Example: last f
                            // = 40 turns (10, 30) into (10, 40). The moved point is recorded too,
                            // so smoothing can recognise it.
                            if (pNext.f < lastPoint.f) {
                                pNext = new y.G.W(pNext.y, lastPoint.f);
                                portAdjustmentMap.add(new EdgePointKey(e, pNext,
                                        null));
                            }
                        }
                        // Consecutive equal points are written once.
                        if (!lastPoint.equals(pNext)) {
                            eInfo.y(pNext.y, pNext.f);
                        }
                        lastPoint = pNext;
                    }
                }
            }
        }

        // Pass 2: compute offsets for the backward chains
        {
            for (stackIt = _backwardChains.y_4();
                 stackIt != null; stackIt = stackIt.y()) {
                stack = (EdgeStack) stackIt.y_4();

                for (y.z.x edgeInStack =
                             stack.edges.y_4();
                     edgeInStack != null; edgeInStack = edgeInStack.y()) {
                    e = (y.z.q)
                            edgeInStack.y_4();
                    if (graph.y_15(e)) {
                        eInfo = graph.y_10(e);
                    } else {
                        graph.f(e);
                        eInfo = graph.y_10(e);
                        eInfo.y();
                    }
                    y.z.s startStack = stack.groupNode;
                    y.z.s endStack = e.y_6();

                    y.z.q prevEdge = startStack.y(endStack);
                    y.G.W lastPoint;

                    chain.clear();

                    // The chain is gathered from the target side toward the source and replayed
                    // from its end below, so points are added in path order.
                    for (;
                         prevEdge != null;
                         prevEdge = findTargetBend(prevEdge.f_4(),
                                 e)) {
                        final y.k.fI temp =
                                graph.y_10(prevEdge);
                        y.z.s start = prevEdge.y_6();
                        y.z.s end = e.y_6();
                        if (start == end) {
                            eInfo.y(temp.f());
                        } else {
                            lastPoint =
                                    graph.Z_6(prevEdge);
                            chain.add(lastPoint);
                            if (stack.edges.size() > 1) {
                                portAdjustmentMap.add(new EdgePointKey(e, lastPoint, null));
                            }
                        }
                        for (int i = temp.y_4() - 1;
                             i >= 0; --i) {
                            chain.add(temp.y(i));
                        }
                        if (prevEdge.f_4() == e.f_4()) {
                            eInfo.f(temp.y_5());

                            break;
                        }

                        y.G.W point =
                                graph.y_42(prevEdge);
                        chain.add(point);
                        if (stack.edges.size() > 1) {
                            portAdjustmentMap.add(new EdgePointKey(e, point, null));
                        }
                    }
                    // Offsets
                    lastPoint = eInfo.y_4() > 0 ?
                            eInfo.y(eInfo.y_4() -
                                    1) :
                            graph.y_42(e);
                    for (int i = chain.size() - 1;
                         i >= 0; --i) {
                        y.G.W point = (y.G.W) chain.get(i);
                        if (portAdjustmentMap.contains(new EdgePointKey(e, point,
                                null))) {
                            if (point.f < lastPoint.f) {
                                point = new y.G.W(point.y, lastPoint.f);
                                portAdjustmentMap.add(new EdgePointKey(e, point,
                                        null));
                            }
                        }
                        if (!lastPoint.equals(point)) {
                            eInfo.y(point.y, point.f);
                        }
                        lastPoint = point;
                    }
                }
            }
        }

        {
            for (stackIt = _forwardChains.y_4();
                 stackIt != null; stackIt = stackIt.y()) {
                stack = (EdgeStack) stackIt.y_4();

                final y.z.s bend =
                        stack.groupNode;

                if (graph.y_14(bend)) graph.a(bend);
            }
        }
        {
            for (stackIt = _backwardChains.y_4();
                 stackIt != null; stackIt = stackIt.y()) {
                stack = (EdgeStack) stackIt.y_4();

                final y.z.s bend =
                        stack.groupNode;

                if (graph.y_14(bend)) graph.a(bend);
            }
        }
    }

    private static boolean isNearAndAbove(y.G.W p1,
                                          y.G.W p2) {
        // True when the points are nearly aligned and p1.f is greater.
        return isNearlyAligned(p1, p2) && p1.f > p2.f;
    }

    private static boolean isNearAndBelow(y.G.W p1,
                                          y.G.W p2) {
        return isNearlyAligned(p1, p2) && p1.f < p2.f;
    }

    /**
     * True when the y difference is below TOLERANCE times the f difference. Example: 0.05 over 100
     * gives 0.0005, which is true. Coincident points give false here and in isNearlyHorizontal.
     */
    private static boolean isNearlyAligned(y.G.W p1,
                                           y.G.W p2) {
        return Math.abs(p1.y() - p2.y()) < Math.abs(p1.f() - p2.f()) &&
                Math.abs(p1.y() - p2.y()) / Math.abs(p1.f() - p2.f()) <
                        TOLERANCE;
    }

    private static boolean isNearlyHorizontal(y.G.W p1,
                                              y.G.W p2) {
        return Math.abs(p1.y() - p2.y()) > Math.abs(p1.f() - p2.f()) &&
                Math.abs(p1.f() - p2.f()) / Math.abs(p1.y() - p2.y()) <
                        TOLERANCE;
    }

    public void smoothAllEdges(y.k.fW graph,
                               LayoutDataProvider edgeDataProvider,
                               HashSet portAdjustmentMap,
                               RadiusCalculator sds) {
        for (y.z.y_2 edgeCursor = graph.y_21();
             edgeCursor.y_4(); edgeCursor.t()) {
            y.z.q edge = edgeCursor.y();
            final EdgeData einfo =
                    edgeDataProvider.getEdgeData(edge);
            // Only edges that span layers, touch a group and have style type 1 or 2 are smoothed.
            if (!edge.y_7() && !sameLayer(edge, edgeDataProvider) &&
                    (einfo.getSourceGroup() != null || einfo.getTargetGroup() != null) &&
                    isOrthogonalEdge(edgeDataProvider, edge)) {
                smoothEdge(edge,
                        graph,
                        edgeDataProvider,
                        portAdjustmentMap,
                        sds);
            }
        }
    }

    private static boolean sameLayer(y.z.q e,
                                     LayoutDataProvider edgeDataProvider) {
        return edgeDataProvider.getNodeData(e.f_4()).getLayer() ==
                edgeDataProvider.getNodeData(e.y_6()).getLayer();
    }

    private static void appendPoint(y.z.t path,
                                    y.G.W p) {
        // Skips a point equal to the last one, so merging steps may append the same point twice
        // safely.
        if (path.isEmpty() || !path.Z().equals(p)) {
            path.add(p);
        }
    }

    private static void appendPoint(y.z.t path,
                                    double px,
                                    double py) {
        y.G.W last =
                (y.G.W) path.Z();
        // Compares exact doubles, so nearly equal points are both kept.
        if (null == last || last.y != px ||
                last.f != py) {
            path.add(new y.G.W(px, py));
        }
    }

    private static boolean isOrthogonalEdge(y.z.q e,
                                            LayoutDataProvider edgeDataProvider) {
        if (edgeDataProvider == null ||
                edgeDataProvider.getEdgeData(e) == null ||
                edgeDataProvider.getEdgeData(e).getLayoutDescriptor() == null) {
            return false;
        }
        byte dtype = edgeDataProvider.getEdgeData(e).getLayoutDescriptor().getRoutingStyle().getStyleType();
        return dtype == 1 || dtype == 2;
    }

    private static void smoothEdge(y.z.q e,
                                   y.k.fW graph,
                                   LayoutDataProvider edgeDataProvider,
                                   HashSet portAdjustmentMap,
                                   RadiusCalculator sds) {
        y.z.t path = graph.y_41(e);
        // Paths shorter than four points have no inner corner pair and stay unchanged.
        if (path.size() < 4) return;

        final y.G.W[] pts = (y.G.W[])
                path.toArray(new y.G.W[path.size()]);

        final boolean simpleEdge = isOrthogonalEdge(e, edgeDataProvider);
        final double weight = getEdgeWeight(edgeDataProvider, e) /
                SQRT_TWO;
        final double radius = sds.computeRadius(weight);
        final y.z.t newPath = new y.z.t();

        y.G.W prev = pts[0];
        y.G.W curPoint = null;
        y.G.W midBendFirst = null, midBend = null;
        y.G.W next = null, tmp = null;
        boolean firstU = false;

        // The window is prev, curPoint, midBend and next. i is also advanced inside the loop when
        // midBend or a jog has been consumed.
        for (int i = 1; i + 2 < pts.length; ++i) {
            // After a horizontal run, the run's start is reused as curPoint, so the skipped middle
            // point is left out.
            curPoint = firstU ? midBendFirst : pts[i];
            midBend = pts[i + 1];
            next = pts[i + 2];
            firstU = false;

            if (isNearlyAligned(prev, curPoint) &&
                    isNearlyAligned(curPoint, midBend)) {
                // A steady downward run advances prev. In every other aligned case prev stays, so
                // curPoint is left out of the new path.
                if (isNearAndBelow(prev, curPoint) &&
                        isNearAndBelow(curPoint, midBend)) {
                    appendPoint(newPath, prev);
                    prev = curPoint;
                } else if (isNearAndBelow(
                        prev, curPoint) &&
                        isNearAndAbove(
                                curPoint, midBend)) {
                    appendPoint(newPath, prev);
                }
            } else if (isNearlyHorizontal(curPoint, midBend) &&
                    isNearlyHorizontal(midBend, next)) {
                // keep the start of the horizontal run for the next step
                midBendFirst = curPoint;
                firstU = true;
            } else if ((simpleEdge ||
                    portAdjustmentMap.contains(new EdgePointKey(e, curPoint, null)) ||
                    portAdjustmentMap.contains(new EdgePointKey(e, midBend, null))) &&
                    isNearAndBelow(prev, curPoint) &&
                    isNearlyHorizontal(curPoint, midBend)) {
                // A short jog that goes back up and then down again is skipped by treating the
                // point after it as next.
                tmp = i + 3 < pts.length ? pts[i + 3] : null;
                if (isNearAndAbove(midBend, next) && tmp != null &&
                        isNearAndBelow(next, tmp)) {
                    next = tmp;
                    ++i;
                }
                if (isNearAndBelow(midBend, next)) {
                    double len, d1, r;
                    len = Math.abs(curPoint.y - midBend.y);
                    d1 = Math.abs(prev.f - curPoint.f);

                    // Example: radius 10, curPoint (100, 50), midBend (200, 50) and prev f = 0
                    // give 100 > 30 and 50 > 10. The corners become (100, 40), (110, 50), (190,
                    // 50), and prev becomes (200, 60).
                    if (len > 3 * radius && d1 > radius) {
                        appendPoint(newPath, prev);
                        appendPoint(newPath, curPoint.y,
                                curPoint.f - radius);

                        if (curPoint.y < midBend.y) {
                            appendPoint(newPath,
                                    curPoint.y + radius,
                                    curPoint.f);
                            appendPoint(newPath,
                                    midBend.y - radius,
                                    midBend.f);
                        } else {
                            appendPoint(newPath,
                                    curPoint.y - radius,
                                    curPoint.f);
                            appendPoint(newPath,
                                    midBend.y + radius,
                                    midBend.f);
                        }

                        prev = new y.G.W(midBend.y,
                                midBend.f +
                                        radius);
                        appendPoint(newPath, prev);
                    } else {
                        // For a short run the radius is half its length, cut to 0.8 of the
                        // vertical gap when that is smaller. Example: length 10 and gap 4 give r =
                        // 5, then 3.2.
                        r = len / 2.0d;
                        appendPoint(newPath, prev);
                        d1 = Math.abs(prev.f - curPoint.f);

                        if (r > d1) {
                            r = d1 * 0.8;
                            appendPoint(newPath, curPoint.y,
                                    curPoint.f - r);

                            if (curPoint.y < midBend.y) {
                                appendPoint(newPath,
                                        curPoint.y + r,
                                        curPoint.f);
                                appendPoint(newPath,
                                        midBend.y - r,
                                        midBend.f);
                            } else {
                                appendPoint(newPath,
                                        curPoint.y - r,
                                        curPoint.f);
                                appendPoint(newPath,
                                        midBend.y + r,
                                        midBend.f);
                            }

                            prev = new y.G.W(midBend.y,
                                    midBend.f +
                                            r);
                            appendPoint(newPath, prev);
                        } else {
                            appendPoint(newPath, curPoint.y,
                                    curPoint.f - r);
                            // Here prev is not appended yet; a later step or the tail appends it.
                            prev = new y.G.W(midBend.y,
                                    midBend.f +
                                            r);
                        }
                    }
                    // midBend has been consumed by the rounded corner.
                    ++i;
                } else {
                    appendPoint(newPath, prev);
                    prev = curPoint;
                    ++i;
                }
            } else {
                appendPoint(newPath, prev);
                prev = curPoint;
            }

            // After the extra increments, i + 1 is always in range but i + 2 may not be.
            if (i + 3 >= pts.length) {
                appendPoint(newPath, prev);
                if (firstU) appendPoint(newPath, midBendFirst);
                appendPoint(newPath, pts[i + 1]);
                if (i + 2 < pts.length) {
                    appendPoint(newPath, pts[i + 2]);
                }
            }
        }
        graph.y(e, newPath);
    }

    private y.z.q findSourceBend(y.z.s start,
                                 y.z.q e) {
        // Ends the walk at e.y_6(). A start that is no forward group node also ends it.
        if (start == e.y_6()) {
            return null;
        }
        final EdgeStack stack =
                (EdgeStack) _forwardIndex.get(start);
        if (null == stack) {
            return null;
        }
        // e's own replacement at this stack comes first, and the stack's outgoing connector is
        // used otherwise.
        y.z.q result = (y.z.q)
                stack.replacements.get(e);
        if (null == result) {
            result = stack.outgoingLink;
        }

        return result;
    }

    private y.z.q findTargetBend(y.z.s end,
                                 y.z.q e) {
        if (end == e.f_4()) {
            return null;
        }
        final EdgeStack backStack =
                (EdgeStack) _backwardIndex.get(end);
        if (null == backStack) {
            // there is no backward stack at this node
            return null;
        }

        y.z.q result = (y.z.q)
                backStack.replacements.get(e);
        if (null == result) {
            result = backStack.incomingLink;
        }
        // The segment from a forward group node is left to the forward walk, so the backward walk
        // stops before it.
        if (result != null &&
                _forwardIndex.containsKey(result.f_4())) {
            // the edge starts at a forward group node
            return null;
        }
        return result;
    }

    /**
     * _layerInfo is kept. The chains and indexes must be rebuilt by routeEdges before
     * adjustPortOffsets runs again.
     */
    public void reset(y.k.fW graph) {
        _forwardIndex = null;
        _backwardIndex = null;
        _forwardChains = null;
        _backwardChains = null;
    }
}
