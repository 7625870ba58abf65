/*
 * Bundles edges that carry source or target group ids through inserted layers of group nodes, then
 * reshapes the point lists of those edges. routeEdges must run first: for each pair of adjacent
 * layers it stacks downward edges by source group and incoming edges by target group, gives each
 * stack a group node in a new layer, links stacks of one group with connectors, and records which
 * piece replaces each original edge. adjustPortOffsets walks those stacks through findSourceBend
 * and findTargetBend to give each original edge the points of its pieces, marking junctions in a
 * shared HashSet. smoothAllEdges reads that set when smoothEdge rounds corners, and reset drops
 * the stacks and indexes.
 */
package app.routing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class EdgeRouter {
    /** Maximum slope ratio for two points to count as lying on an axis-parallel line. */
    private static final double TOLERANCE = 1e-3;

    /**
     * Dividing an edge's segment length by SQRT_TWO gives the weight that smoothEdge hands to the
     * RadiusCalculator; for example, a segment length of 20 gives a weight of about 14.14.
     */
    private static final double SQRT_TWO = Math.sqrt(2.0);

    /**
     * Holds every forward stack in the order routeEdges adds it; adjustPortOffsets walks it in its
     * first pass and again when passing group nodes to graph.a.
     */
    private y.z.t _forwardChains;
    /**
     * Holds every backward stack in the order routeEdges adds it; adjustPortOffsets walks it in
     * its second pass and in the last group-node pass.
     */
    private y.z.t _backwardChains;

    /**
     * Maps each forward group node to its EdgeStack. findSourceBend steps through it, and
     * findTargetBend uses it to stop at a piece that starts at a forward group node.
     */
    private Map _forwardIndex;
    /**
     * Maps each backward group node to its EdgeStack and is read only by findTargetBend.
     */
    private Map _backwardIndex;

    /**
     * Turns a lane position that routeEdges computes for a group node into the Lane stored on that
     * node's data.
     */
    private LaneModel _laneModel;

    public EdgeRouter() {
    }

    LaneModel getLaneModel() {
        return _laneModel;
    }

    void setLaneModel(LaneModel model) {
        _laneModel = model;
    }

    /**
     * Returns true only when hints exists and every edge of the stack has a hint whose kind is 1;
     * one missing hint or one other kind gives false. The result decides whether the shared group
     * edges and connectors made for that stack get EdgeHint.SIMPLE.
     */
    private static boolean allEdgesSimple(EdgeStack chain, EdgeHintMap hints) {
        if (hints == null) return false;
        for (y.z.N node = chain.edges.y_8(); node.y_4(); node.t()) {
            EdgeHint hint = hints.get(node.y_5());
            if (hint == null || hint.getKind() != 1) return false;
        }
        return true;
    }

    /**
     * Routes grouped edges through inserted layers of group nodes and fills the chains and indexes
     * that adjustPortOffsets and the bend lookups read. Each adjacent layer pair gets up to two
     * new layers: one of forward stacks keyed by source group and one of backward stacks keyed by
     * target group. Original edges are replaced by group edges and connectors built through
     * factory, their bends from edgeBendMap are split over those pieces through edgeBendProvider,
     * and the originals are passed to graph.Z at the end.
     */
    public void routeEdges(y.k.fW graph,
                           LayerList layers,
                           LayoutDataProvider edgeDataProvider,
                           GroupingFactory factory,
                           y.z.B edgeBendProvider,
                           y.d.f_2 edgeBendMap,
                           EdgeHintMap hints) {
        // The settings come from the provider the graph returns for
        // LayoutKeys.ROUTING_SETTINGS_KEY; with no provider, settings stays null and configured is
        // false.
        y.z.e settingsProvider =
                graph.y(LayoutKeys.ROUTING_SETTINGS_KEY);
        RoutingSettings settings = settingsProvider != null ? (RoutingSettings) settingsProvider.get(graph) : null;
        // Lane placement runs only with enabled routing settings and a LaneModel set through
        // setLaneModel.
        final boolean configured = settings != null && settings.isEnabled() && _laneModel != null;
        // When the filter is active, the edges it excludes are left out of both grouping passes,
        // so they get no group edges and are not passed to graph.Z at the end.
        EdgeFilter edgeFilter = EdgeFilter.of(graph);
        final boolean filterActive = edgeFilter != null && edgeFilter.isActive();
        graph.y(y.k.fQ.f);

        {
            // The indexes and chains are replaced on every call, so stacks from an earlier routing
            // are dropped before the new ones are made.
            _forwardIndex = new HashMap();
            _backwardIndex = new HashMap();

            // edgeList keeps the collected original edges in first-seen order, and edgeSet stops
            // an edge that sits in both a forward and a backward stack from being listed twice.
            final List edgeList = new ArrayList(255);
            final Set edgeSet = new HashSet();

            _forwardChains = new y.z.t();
            _backwardChains = new y.z.t();

            // forward stacks whose edges still lead further down, by group id
            final Map openForwardStacks = new HashMap();
            // latest backward stack of each group id
            final Map latestBackwardStacks = new HashMap();
            // stacks of the current pass, by group id
            final Map stepStacks = new HashMap();

            // stacks of the current pass, in creation order
            final List stepStackOrder = new ArrayList(255);

            // These bend buckets are shared by all stacks and are cleared as each stack or edge
            // begins, so at any time they hold bends of one stack or one edge only.
            final List sourceEndBends = new ArrayList();
            final List targetEndBends = new ArrayList();
            final List innerBends = new ArrayList();

            // the layer count grows while group layers are inserted
            for (int i = 0; i < layers.size() - 1; ++i) {
                // Both layers are read before any insertion, so lowerLayer still refers to the
                // original lower layer after group layers are put between the two.
                final Layer upperLayer = layers.getLayer(i);
                final Layer lowerLayer = layers.getLayer(i + 1);

                stepStacks.clear();

                // collect edges leaving the upper layer downwards, by source group
                stepStackOrder.clear();
                // Stacks are keyed by source group and kept in stepStackOrder in order of first
                // appearance; within a stack, edges keep the order of the node walk and of the
                // Z_3/Z edge walk.
                for (y.z.x cell = upperLayer.getNodes().y_4();
                     cell != null; cell = cell.y()) {
                    for (y.z.q origEdge = ((y.z.s) cell.y_4()).Z_3();
                         origEdge != null; origEdge = origEdge.Z()) {
                        // Only edges leading below the upper layer are grouped here, compared by
                        // stored layer number.
                        if (edgeDataProvider.getNodeData(origEdge.y_6()).getLayer() <=
                                upperLayer.getIndex()) {
                            continue;
                        }
                        if (!filterActive ||
                                !edgeFilter.isExcluded(origEdge)) {
                            Object stackKey = edgeDataProvider.getEdgeData(origEdge).getSourceGroup();
                            // An edge without a source group is skipped here; the second pass
                            // below can still group it by its target group.
                            if (null == stackKey) continue;
                            EdgeStack stack = (EdgeStack) stepStacks.get(stackKey);
                            if (null == stack) {
                                stack = new EdgeStack(stackKey);
                                stepStacks.put(stackKey, stack);
                                stepStackOrder.add(stack);
                            }
                            stack.edges.add(origEdge);
                        }
                    }
                }
                // If insertLayer puts the new layer at index i, the increments step past the
                // inserted layers. With the upper layer at 0 and the lower at 1, the forward layer
                // goes to 1, the backward layer to 2, the lower layer ends at 3, and the loop's
                // ++i then makes it the next upper layer.
                if (stepStacks.size() > 0) {
                    // insert a layer for the source group nodes
                    ++i;
                    final Layer groupLayer = layers.insertLayer((byte) 2, i);
                    // Stacks are handled last-created first, so _forwardChains and the group-node
                    // creation follow the reverse of first appearance.
                    for (int j = stepStackOrder.size() - 1; j >= 0; --j) {
                        final EdgeStack stack = (EdgeStack) stepStackOrder.get(j);
                        final boolean simple = allEdgesSimple(stack, hints);
                        _forwardChains.add(stack);
                        final y.z.s groupNode = factory.createGroupNode(groupLayer, stack.groupId);
                        stack.groupNode = groupNode;
                        _forwardIndex.put(groupNode, stack);

                        // openForwardStacks holds a group's latest forward stack only while it
                        // has pending edges, so firstPending is normally set. The new stack
                        // continues that chain and takes over its pending edges.
                        final EdgeStack previous = (EdgeStack) openForwardStacks.get(stack.groupId);
                        if (previous != null) {
                            // continue the chain of the earlier stack of this group
                            y.z.q firstPending = previous.pendingEdges.isEmpty() ? null
                                    : (y.z.q) previous.pendingEdges.iterator().next();
                            // The connector runs from the earlier group node to the new one and is
                            // created with firstPending as its edge argument, which is null when
                            // the earlier stack has no pending edges.
                            y.z.q link = factory.createConnectorEdge(previous.groupNode, groupNode, firstPending);
                            // simple is false whenever hints is null, so the hint maps are
                            // only written through when they exist.
                            if (simple) {
                                hints.set(link, EdgeHint.SIMPLE);
                            }
                            // The link is set on both stacks because findSourceBend falls back to
                            // outgoingLink when an edge has no replacement in a stack; this is how
                            // a pending edge is followed down into the next stack of its group.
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
                            // become null, so only the stack now stored in openForwardStacks may
                            // have its pending edges read or removed.
                            previous.pendingEdges.clear();
                            previous.pendingEdges = null;
                            previous.pendingEdgeSet.clear();
                            previous.pendingEdgeSet = null;
                        }

                        // Lane bounds for this stack: source lanes come from each new source node,
                        // target lanes from the y_6 node of every edge, and both are used only
                        // when configured is true.
                        Lane minSourceLane = null;
                        Lane maxSourceLane = null;
                        Lane minTargetLane = null;
                        Lane maxTargetLane = null;
                        // precedingEdge is the shared group edge of the current run of same-source
                        // edges and starts as null for each stack.
                        y.z.q precedingEdge = null;

                        sourceEndBends.clear();

                        for (y.z.x cell = stack.edges.y_4();
                             cell != null; cell = cell.y()) {
                            final y.z.q origEdge = (y.z.q) cell.y_4();
                            final boolean reversed = edgeDataProvider.getEdgeData(origEdge).isReversed();
                            innerBends.clear();
                            final y.z.s source = origEdge.f_4();

                            // edges from the same source share one edge to the group node
                            if (precedingEdge == null || source != precedingEdge.f_4()) {
                                // Bends in sourceEndBends belong to precedingEdge and are flushed
                                // when the source changes and once more after the loop. This
                                // assumes edges of one source are adjacent in stack.edges;
                                // otherwise a source gets several group edges.
                                if (sourceEndBends.size() > 0 && precedingEdge != null) {
                                    edgeBendProvider.y(precedingEdge,
                                            sourceEndBends.toArray(new y.k.E[sourceEndBends.size()]));
                                    sourceEndBends.clear();
                                }
                                // One group edge joins the source to the group node for each run,
                                // with origEdge as its edge argument. The flags true,false are
                                // used for every edge into a group node, and false,true for every
                                // edge out of one.
                                precedingEdge = factory.createGroupEdge(source, groupNode, origEdge, true, false);
                                if (simple) {
                                    hints.set(precedingEdge, EdgeHint.SIMPLE);
                                }
                                if (configured) {
                                    NodeData nodeData = edgeDataProvider.getNodeData(source);
                                    if (nodeData != null) {
                                        Lane lane = nodeData.getLane();
                                        if (lane != null) {
                                            final int lanePosition = lane.getPosition();
                                            if (minSourceLane == null || minSourceLane.getPosition() > lanePosition) {
                                                minSourceLane = lane;
                                            }
                                            if (maxSourceLane == null || maxSourceLane.getPosition() < lanePosition) {
                                                maxSourceLane = lane;
                                            }
                                        }
                                    }
                                }
                            }

                            // edgeBendMap may be null; in that case no bends are split and no bend
                            // arrays are set on the new edges.
                            if (edgeBendMap != null) {
                                y.k.E[] bends = (y.k.E[]) edgeBendMap.get(origEdge);
                                if (bends != null && bends.length > 0) {
                                    // Bends are scanned last to first. Each goes either to
                                    // sourceEndBends, the part put on the shared edge into the
                                    // group node, or to innerBends for the edge's own replacement.
                                    // A reversed edge swaps which of the two style tests selects
                                    // sourceEndBends.
                                    for (int k = bends.length - 1; k >= 0; --k) {
                                        if (!reversed && bends[k].y_6().H()
                                                || reversed && bends[k].y_6().t_3()) {
                                            sourceEndBends.add(bends[k]);
                                        } else {
                                            innerBends.add(bends[k]);
                                        }
                                    }
                                }
                            }

                            // An edge without a target group is finished here. Its replacement
                            // runs from the group node to its y_6 node, is stored in
                            // stack.replacements for findSourceBend, copies the original's hint
                            // and carries the inner bends. An edge with a target group is queued
                            // once in pendingEdges, and the backward pass joins it later.
                            if (edgeDataProvider.getEdgeData(origEdge).getTargetGroup() == null) {
                                y.z.q newEdge = factory.createGroupEdge(groupNode, origEdge.y_6(), origEdge, false, true);
                                stack.replacements.put(origEdge, newEdge);
                                if (hints != null) {
                                    hints.set(newEdge, hints.get(origEdge));
                                }
                                if (innerBends.size() > 0) {
                                    edgeBendProvider.y(newEdge,
                                            innerBends.toArray(new y.k.E[innerBends.size()]));
                                }
                            } else if (stack.pendingEdgeSet.add(origEdge)) {
                                // the edge ends at a target group further down
                                stack.pendingEdges.add(origEdge);
                            }

                            if (configured) {
                                NodeData nodeData = edgeDataProvider.getNodeData(origEdge.y_6());
                                if (nodeData != null) {
                                    Lane lane = nodeData.getLane();
                                    if (lane != null) {
                                        final int lanePosition = lane.getPosition();
                                        if (minTargetLane == null || minTargetLane.getPosition() > lanePosition) {
                                            minTargetLane = lane;
                                        }
                                        if (maxTargetLane == null || maxTargetLane.getPosition() < lanePosition) {
                                            maxTargetLane = lane;
                                        }
                                    }
                                }
                            }

                            // Each original edge enters edgeList once, even when both passes
                            // handle it.
                            if (edgeSet.add(origEdge)) edgeList.add(origEdge);
                        }
                        // Sets the bends of the last source run, which the flush inside the loop
                        // never reaches because no later source change follows it.
                        if (sourceEndBends.size() > 0 && precedingEdge != null) {
                            edgeBendProvider.y(precedingEdge,
                                    sourceEndBends.toArray(new y.k.E[sourceEndBends.size()]));
                            sourceEndBends.clear();
                        }
                        // A stack stays registered only while some of its edges wait for a target
                        // group. It replaces any earlier entry of the same group, whose pending
                        // edges it has already taken over.
                        if (!stack.pendingEdges.isEmpty()) {
                            openForwardStacks.put(stack.groupId, stack);
                        }

                        // For example, target lanes at positions 2 and 7 give (2+7)/2 = 4 by
                        // integer division, and source lanes spanning 5 to 6 move that to 5. With
                        // no target lanes but a source lane at 3, the position is 3.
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

                            // -1 marks a stack with no lane on either side. A null Lane from the
                            // model also leaves the group node unchanged, and the cast requires
                            // the group node's data to be a MutableNodeData.
                            if (movePosition > -1) {
                                Lane groupLane = _laneModel.getLane(movePosition);
                                if (groupLane != null) {
                                    ((MutableNodeData) edgeDataProvider.getNodeData(groupNode)).setLane(groupLane);
                                }
                            }
                        }
                    }
                }

                // collect edges entering the lower layer from above, by target group
                stepStacks.clear();
                stepStackOrder.clear();

                // Mirrors the forward collection: for each node of the lower layer, the t_3/f_5
                // edge walk supplies the edges, and stacks are keyed by target group in order of
                // first appearance.
                for (y.z.x cell = lowerLayer.getNodes().y_4(); cell != null; cell = cell.y()) {
                    for (y.z.q origEdge = ((y.z.s) cell.y_4()).t_3();
                         origEdge != null; origEdge = origEdge.f_5()) {
                        // Only edges coming from above the lower layer are grouped here.
                        if (edgeDataProvider.getNodeData(origEdge.f_4()).getLayer() >= lowerLayer.getIndex()) {
                            continue;
                        }
                        if (!filterActive ||
                                !edgeFilter.isExcluded(origEdge)) {
                            Object stackKey = edgeDataProvider.getEdgeData(origEdge).getTargetGroup();
                            // An edge without a target group is skipped here; if it has a source
                            // group, the forward pass has already given it a replacement from its
                            // group node.
                            if (null == stackKey) continue;
                            EdgeStack stack = (EdgeStack) stepStacks.get(stackKey);
                            if (null == stack) {
                                stack = new EdgeStack(stackKey);
                                stepStacks.put(stackKey, stack);
                                stepStackOrder.add(stack);
                            }
                            stack.edges.add(origEdge);
                        }
                    }
                }
                if (stepStacks.size() > 0) {
                    // insert a layer for the target group nodes
                    ++i;
                    // This layer is created with kind 3 (the forward one uses kind 2) and holds
                    // one group node for each target group of this step.
                    final Layer groupLayer = layers.insertLayer((byte) 3, i);
                    for (int j = stepStackOrder.size() - 1; j >= 0; --j) {
                        final EdgeStack stack = (EdgeStack) stepStackOrder.get(j);
                        final boolean simple = allEdgesSimple(stack, hints);
                        _backwardChains.add(stack);
                        final y.z.s groupNode = factory.createGroupNode(groupLayer, stack.groupId);
                        stack.groupNode = groupNode;
                        _backwardIndex.put(groupNode, stack);

                        // Backward stacks of one group are linked only through previous and next
                        // here. Connectors between them are created later, in the walk below, and
                        // only where an edge with a source group needs them.
                        final EdgeStack previous = (EdgeStack) latestBackwardStacks.get(stack.groupId);
                        if (previous != null) {
                            previous.next = stack;
                            stack.previous = previous;
                        }
                        latestBackwardStacks.put(stack.groupId, stack);

                        Lane minSourceLane = null;
                        Lane maxSourceLane = null;
                        Lane minTargetLane = null;
                        Lane maxTargetLane = null;
                        y.z.q precedingEdge = null;

                        // targetEndBends is kept across the edges of one target and is set on the
                        // shared edge when the target changes or after the loop.
                        targetEndBends.clear();

                        for (y.z.x cell = stack.edges.y_4();
                             cell != null; cell = cell.y()) {
                            // sourceEndBends and innerBends restart for each edge, since their
                            // bends go on pieces that belong to that edge alone.
                            innerBends.clear();
                            sourceEndBends.clear();
                            final y.z.q origEdge = (y.z.q) cell.y_4();
                            final boolean reversed = edgeDataProvider.getEdgeData(origEdge).isReversed();
                            final y.z.s target = origEdge.y_6();

                            // edges to the same target share one edge from the group node
                            if (precedingEdge == null || target != precedingEdge.y_6()) {
                                // Bends gathered for the previous target's shared edge are set
                                // before precedingEdge is replaced by a new shared edge.
                                if (targetEndBends.size() > 0 && precedingEdge != null) {
                                    edgeBendProvider.y(precedingEdge,
                                            targetEndBends.toArray(
                                                    new y.k.E[targetEndBends.size()]));
                                    targetEndBends.clear();
                                }

                                precedingEdge = factory.createGroupEdge(groupNode,
                                        target,
                                        origEdge,
                                        false,
                                        true);

                                if (simple) {
                                    hints.set(precedingEdge, EdgeHint.SIMPLE);
                                }

                                if (configured) {
                                    NodeData nodeData = edgeDataProvider.getNodeData(target);
                                    if (nodeData != null) {
                                        Lane lane = nodeData.getLane();
                                        if (lane != null) {
                                            final int lanePosition = lane.getPosition();
                                            if (minTargetLane == null || minTargetLane.getPosition() > lanePosition) {
                                                minTargetLane = lane;
                                            }
                                            if (maxTargetLane == null || maxTargetLane.getPosition() < lanePosition) {
                                                maxTargetLane = lane;
                                            }
                                        }
                                    }
                                }
                            }

                            if (edgeBendMap != null) {
                                y.k.E[] bends =
                                        (y.k.E[]) edgeBendMap.get(origEdge);

                                if (bends != null && bends.length > 0) {
                                    // There are three buckets. targetEndBends gathers bends for
                                    // the shared edge to the target and is kept across edges of
                                    // one target, while sourceEndBends and innerBends are cleared
                                    // per edge. A reversed edge swaps the two style tests.
                                    for (int k = bends.length - 1; k >= 0; --k) {
                                        // The tests run in order: targetEndBends first, then
                                        // sourceEndBends, and innerBends for the rest. For an edge
                                        // that is not reversed, t_3 picks targetEndBends and H
                                        // picks sourceEndBends, so a bend passing both tests goes
                                        // to targetEndBends.
                                        final y.k.fn style =
                                                bends[k].y_6();
                                        if (!reversed &&
                                                style.t_3() ||
                                                reversed &&
                                                        style.H()) {
                                            targetEndBends.add(bends[k]);
                                            continue;
                                        }
                                        if (!reversed &&
                                                style.H() ||
                                                reversed &&
                                                        style.t_3()) {
                                            sourceEndBends.add(bends[k]);
                                        } else {
                                            innerBends.add(bends[k]);
                                        }
                                    }
                                }
                            }

                            // The source group decides between two routes: straight into this
                            // stack's group node, or through a connector from the forward stack
                            // that holds the edge as pending.
                            Object sourceGroup = edgeDataProvider.getEdgeData(origEdge).getSourceGroup();
                            EdgeStack bundleEnd = stack;
                            // An edge without a source group enters the group node directly,
                            // carrying sourceEndBends followed by innerBends when both are present.
                            if (sourceGroup == null) {
                                y.z.q newEdge = factory.createGroupEdge(
                                        origEdge.f_4(),
                                        bundleEnd.groupNode,
                                        origEdge,
                                        true,
                                        false);
                                if (hints != null) {
                                    hints.set(newEdge,
                                            hints.get(origEdge));
                                }
                                bundleEnd.replacements.put(origEdge, newEdge);

                                // With both kinds of bends present, one array carries
                                // sourceEndBends followed by innerBends; with only one kind, that
                                // list alone is set; with none, no bends are set.
                                if (innerBends.size() > 0) {
                                    if (sourceEndBends.size() > 0) {
                                        sourceEndBends.addAll(innerBends);
                                        edgeBendProvider.y(newEdge,
                                                sourceEndBends.toArray(
                                                        new y.k.E[sourceEndBends.size()]));
                                    } else {
                                        edgeBendProvider.y(newEdge,
                                                innerBends.toArray(
                                                        new y.k.E[innerBends.size()]));
                                    }
                                } else if (sourceEndBends.size() > 0) {
                                    edgeBendProvider.y(newEdge,
                                            sourceEndBends.toArray(new y.k.E[sourceEndBends.size()]));
                                }
                            } else {
                                // An edge with a source group must already be pending in a forward
                                // stack of that group, recorded in this step's forward pass or an
                                // earlier one; if no such stack is in openForwardStacks,
                                // forwardStack is null and the next line throws.
                                final EdgeStack forwardStack =
                                        (EdgeStack) openForwardStacks.get(sourceGroup);
                                // targetLayer is the stored layer of the forward group node; the
                                // walk below stops at the first earlier backward stack whose layer
                                // is at most this value.
                                final int targetLayer = edgeDataProvider.getNodeData(forwardStack.groupNode).getLayer();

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
                                            hints.set(bundleEnd.incomingLink, EdgeHint.SIMPLE);
                                        }
                                    }
                                    bundleEnd = bundleEnd.previous;
                                }

                                // The connector from the forward group node is reused when
                                // forwardStack.groupNode.y returns one for bundleEnd's node;
                                // otherwise it is created and takes this edge's inner bends.
                                y.z.q connector = forwardStack.groupNode.y(bundleEnd.groupNode);
                                if (connector == null) {
                                    connector = factory.createConnectorEdge(forwardStack.groupNode,
                                            bundleEnd.groupNode,
                                            origEdge);
                                    if (simple) {
                                        hints.set(connector, EdgeHint.SIMPLE);
                                    }
                                    if (innerBends.size() > 0) {
                                        edgeBendProvider.y(connector,
                                                innerBends.toArray(
                                                        new y.k.E[innerBends.size()]));
                                    }
                                } else if (innerBends.size() > 0) {
                                    // For a reused connector, this edge's inner bends come first
                                    // and the connector's existing bends follow in reverse order;
                                    // the combined array then replaces the connector's bends.
                                    final y.k.E[] bends =
                                            (y.k.E[])
                                                    edgeBendProvider.get(connector);
                                    if (bends != null) {
                                        for (int k = bends.length - 1; k >= 0; --k) {
                                            innerBends.add(bends[k]);
                                        }
                                    }
                                    edgeBendProvider.y(connector,
                                            innerBends.toArray(
                                                    new y.k.E[innerBends.size()]));
                                }
                                // The connector is recorded in both stacks, so findSourceBend
                                // (through the forward stack) and findTargetBend (through
                                // bundleEnd) both reach it for this edge.
                                forwardStack.replacements.put(origEdge, connector);
                                bundleEnd.replacements.put(origEdge, connector);
                                forwardStack.pendingEdges.remove(origEdge);
                                forwardStack.pendingEdgeSet.remove(origEdge);

                                // Once every pending edge of the forward stack is joined, it
                                // leaves openForwardStacks, and a later forward stack of the same
                                // group starts a new chain instead of linking to it.
                                if (forwardStack.pendingEdges.isEmpty()) {
                                    openForwardStacks.remove(sourceGroup);
                                }
                            }
                            // Source lanes are gathered from every edge here, while target lanes
                            // are added only when a new shared edge starts.
                            if (configured) {
                                NodeData nodeData = edgeDataProvider.getNodeData(origEdge.f_4());
                                if (nodeData != null) {
                                    Lane lane = nodeData.getLane();
                                    if (lane != null) {
                                        final int lanePosition = lane.getPosition();
                                        if (minSourceLane == null || minSourceLane.getPosition() > lanePosition) {
                                            minSourceLane = lane;
                                        }
                                        if (maxSourceLane == null || maxSourceLane.getPosition() < lanePosition) {
                                            maxSourceLane = lane;
                                        }
                                    }
                                }
                            }

                            if (edgeSet.add(origEdge)) edgeList.add(origEdge);
                        }
                        // Sets the bends of the last target's shared edge, which the flush at the
                        // target change never reaches.
                        if (targetEndBends.size() > 0 && precedingEdge != null) {
                            edgeBendProvider.y(precedingEdge,
                                    targetEndBends.toArray(new y.k.E[targetEndBends.size()]));
                            targetEndBends.clear();
                        }

                        // For example, source lanes at 1 and 4 give (1+4)/2 = 2, and a target lane
                        // at 3 moves that to 3. With no source lanes, the lowest target lane
                        // position is used.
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
                                Lane groupLane = _laneModel.getLane(movePosition);
                                if (groupLane != null) {
                                    ((MutableNodeData) edgeDataProvider.getNodeData(groupNode)).setLane(groupLane);
                                }
                            }
                        }
                    }
                }
            }
            // Each collected original edge is passed to graph.Z, last collected first. The stacks
            // still hold these edges, and adjustPortOffsets reads them later.
            for (int k = edgeList.size() - 1; k >= 0; --k) {
                graph.Z((y.z.q) edgeList.get(k));
            }
        }
    }

    /**
     * Returns false when there is no provider, no edge data or no layout descriptor; otherwise it
     * returns true for routing style types 1 and 2 only.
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
     * Returns the descriptor's segment length, or 0 when the provider, the edge data or the
     * descriptor is missing.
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
     * Gives each original edge in the stacks the points of the pieces routeEdges made for it, so
     * routeEdges must have run since the last reset. Junction points in stacks of several edges
     * are recorded in portAdjustmentMap; a recorded point whose f is below the previous point's f
     * is moved to that f, and the moved point is recorded as well for smoothEdge. Finally, each
     * group node of both chains is passed to graph.a when graph.y_14 returns true for it.
     */
    public void adjustPortOffsets(y.k.fW graph,
                                  LayerList layers,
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

                    // Both branches end with eInfo taken from graph.y_10(e); in the second branch,
                    // graph.f(e) runs first and eInfo.y() runs before any points are added.
                    if (graph.y_15(e)) {
                        eInfo = graph.y_10(e);
                    } else {
                        graph.f(e);
                        eInfo = graph.y_10(e);
                        eInfo.y();
                    }
                    // The walk starts from what stack.groupNode.f returns for e's f_4 node, the
                    // node that routeEdges joined to this group node with a shared group edge.
                    y.z.q prevEdge = stack.groupNode.f(e.f_4());
                    y.G.W point;
                    chain.clear();
                    // Each step moves to the piece findSourceBend finds at the current piece's y_6
                    // node: e's replacement in that forward stack, or else the stack's
                    // outgoingLink.
                    for (;
                         prevEdge != null;
                         prevEdge = findSourceBend(prevEdge.y_6(),
                                 e)) {
                        final y.k.fI layout =
                                graph.y_10(prevEdge);

                        y.z.s start = prevEdge.f_4();
                        y.z.s end = e.f_4();
                        // A piece that starts at e's own f_4 node is handed over through eInfo.f
                        // with its y_5 value instead of adding a start point to chain.
                        if (start == end) {
                            eInfo.f(layout.y_5());
                        } else {
                            point = graph.y_42(prevEdge);
                            chain.add(point);
                            // Points are recorded only when the stack bundles more than one edge;
                            // for a single-edge stack, neither the adjustment loop below nor
                            // smoothEdge's key lookups find them.
                            if (stack.edges.size() > 1) {
                                portAdjustmentMap.add(new EdgePointKey(e, point, null));
                            }
                        }
                        for (int i = 0;
                             i < layout.y_4(); ++i) {
                            chain.add(layout.y(i));
                        }

                        // The walk ends at the piece that reaches e's y_6 node, whose f value goes
                        // to eInfo.y, or when findSourceBend returns null.
                        if (prevEdge.y_6() == e.y_6()) {
                            eInfo.y(layout.f());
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
                    // For example, if the previous point has f 40 and a recorded point is (10,
                    // 30), it becomes (10, 40) and is recorded too, so smoothEdge sees the moved
                    // point as a junction.
                    for (int i = 0;
                         i < chain.size(); ++i) {
                        pNext = (y.G.W) chain.get(i);
                        if (portAdjustmentMap.contains(new EdgePointKey(e, pNext,
                                null))) {
                            if (pNext.f < lastPoint.f) {
                                pNext = new y.G.W(pNext.y, lastPoint.f);
                                portAdjustmentMap.add(new EdgePointKey(e, pNext,
                                        null));
                            }
                        }
                        // A point equal to the previous one is not added twice, though it still
                        // becomes lastPoint.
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
            // The second pass walks each edge upward from its target through backward stacks,
            // adding points that the forward pass did not cover.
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
                    y.z.s groupNode = stack.groupNode;
                    y.z.s target = e.y_6();

                    // The walk starts from what groupNode.y returns for e's y_6 node, the shared
                    // edge that routeEdges made from this group node to the target.
                    y.z.q prevEdge = groupNode.y(target);
                    y.G.W lastPoint;

                    chain.clear();

                    // findTargetBend returns null on reaching a piece that starts at a forward
                    // group node, because the forward pass already followed that connector through
                    // the forward stack's replacements.
                    for (;
                         prevEdge != null;
                         prevEdge = findTargetBend(prevEdge.f_4(),
                                 e)) {
                        final y.k.fI layout =
                                graph.y_10(prevEdge);
                        y.z.s start = prevEdge.y_6();
                        y.z.s end = e.y_6();
                        // A piece ending at e's own y_6 node is handed over through eInfo.y with
                        // its f value instead of adding an end point.
                        if (start == end) {
                            eInfo.y(layout.f());
                        } else {
                            lastPoint =
                                    graph.Z_6(prevEdge);
                            chain.add(lastPoint);
                            if (stack.edges.size() > 1) {
                                portAdjustmentMap.add(new EdgePointKey(e, lastPoint, null));
                            }
                        }
                        // Bend points are added last to first because this walk runs from the
                        // target end upward.
                        for (int i = layout.y_4() - 1;
                             i >= 0; --i) {
                            chain.add(layout.y(i));
                        }
                        // A piece starting at e's f_4 node gives its y_5 value to eInfo.f and ends
                        // the walk.
                        if (prevEdge.f_4() == e.f_4()) {
                            eInfo.f(layout.y_5());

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
                    // chain is read back to front so the points go out in order from the upper end
                    // down to the target. lastPoint starts at eInfo's last point when it has one,
                    // so points from the forward pass are compared against, and an edge routed
                    // through both passes continues from where the forward pass ended.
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
            // Group nodes are passed to graph.a only after both walks, because the walks read
            // edges at those nodes through stack.groupNode.
            for (stackIt = _forwardChains.y_4();
                 stackIt != null; stackIt = stackIt.y()) {
                stack = (EdgeStack) stackIt.y_4();

                final y.z.s groupNode =
                        stack.groupNode;

                if (graph.y_14(groupNode)) graph.a(groupNode);
            }
        }
        {
            for (stackIt = _backwardChains.y_4();
                 stackIt != null; stackIt = stackIt.y()) {
                stack = (EdgeStack) stackIt.y_4();

                final y.z.s groupNode =
                        stack.groupNode;

                if (graph.y_14(groupNode)) graph.a(groupNode);
            }
        }
    }

    /**
     * True when the points are nearly aligned and p1's f field is greater than p2's.
     */
    private static boolean isNearAndAbove(y.G.W p1,
                                          y.G.W p2) {
        return isNearlyAligned(p1, p2) && p1.f > p2.f;
    }

    /**
     * True when the points are nearly aligned and p1's f field is less than p2's.
     */
    private static boolean isNearAndBelow(y.G.W p1,
                                          y.G.W p2) {
        return isNearlyAligned(p1, p2) && p1.f < p2.f;
    }

    /**
     * The y() difference must be smaller than the f() difference and at most a TOLERANCE fraction
     * of it. For example, points (0, 0) and (0.05, 100) pass, since 0.05/100 = 0.0005, while two
     * equal points fail because 0 < 0 is false.
     */
    private static boolean isNearlyAligned(y.G.W p1,
                                           y.G.W p2) {
        return Math.abs(p1.y() - p2.y()) < Math.abs(p1.f() - p2.f()) &&
                Math.abs(p1.y() - p2.y()) / Math.abs(p1.f() - p2.f()) <
                        TOLERANCE;
    }

    /**
     * Mirrors isNearlyAligned with the roles swapped: the f() difference must be smaller than the
     * y() difference and below TOLERANCE times it.
     */
    private static boolean isNearlyHorizontal(y.G.W p1,
                                              y.G.W p2) {
        return Math.abs(p1.y() - p2.y()) > Math.abs(p1.f() - p2.f()) &&
                Math.abs(p1.f() - p2.f()) / Math.abs(p1.y() - p2.y()) <
                        TOLERANCE;
    }

    /**
     * Smooths only edges where edge.y_7() is false, whose ends have different stored layers, that
     * carry a source or target group, and whose routing style type is 1 or 2.
     */
    public void smoothAllEdges(y.k.fW graph,
                               LayoutDataProvider edgeDataProvider,
                               HashSet portAdjustmentMap,
                               RadiusCalculator radiusCalculator) {
        for (y.z.y_2 edgeCursor = graph.y_21();
             edgeCursor.y_4(); edgeCursor.t()) {
            y.z.q edge = edgeCursor.y();
            final EdgeData einfo =
                    edgeDataProvider.getEdgeData(edge);
            if (!edge.y_7() && !sameLayer(edge, edgeDataProvider) &&
                    (einfo.getSourceGroup() != null || einfo.getTargetGroup() != null) &&
                    isOrthogonalEdge(edgeDataProvider, edge)) {
                smoothEdge(edge,
                        graph,
                        edgeDataProvider,
                        portAdjustmentMap,
                        radiusCalculator);
            }
        }
    }

    /**
     * Compares the stored layers of the f_4 and y_6 end nodes; node data must exist for both,
     * since getLayer is called on them directly.
     */
    private static boolean sameLayer(y.z.q e,
                                     LayoutDataProvider edgeDataProvider) {
        return edgeDataProvider.getNodeData(e.f_4()).getLayer() ==
                edgeDataProvider.getNodeData(e.y_6()).getLayer();
    }

    /**
     * Skips p when it equals path.Z(), so the repeated appends of the same prev in smoothEdge add
     * it only once.
     */
    private static void appendPoint(y.z.t path,
                                    y.G.W p) {
        if (path.isEmpty() || !path.Z().equals(p)) {
            path.add(p);
        }
    }

    /**
     * Adds a new point only when path.Z() is null or differs from (px, py) in its y or f field.
     */
    private static void appendPoint(y.z.t path,
                                    double px,
                                    double py) {
        y.G.W last =
                (y.G.W) path.Z();
        if (null == last || last.y != px ||
                last.f != py) {
            path.add(new y.G.W(px, py));
        }
    }

    /**
     * Rebuilds e's point list by scanning windows of prev, curPoint, midBend and next: vertical
     * runs are kept or thinned, horizontal runs are merged, and jogs that meet a marked point or a
     * simple edge are cut at their corners by radius r. The new list is handed to graph.y for e.
     */
    private static void smoothEdge(y.z.q e,
                                   y.k.fW graph,
                                   LayoutDataProvider edgeDataProvider,
                                   HashSet portAdjustmentMap,
                                   RadiusCalculator radiusCalculator) {
        y.z.t path = graph.y_41(e);
        // With fewer than 4 points there is no full window, so the edge keeps its points.
        if (path.size() < 4) return;

        final y.G.W[] pts = (y.G.W[])
                path.toArray(new y.G.W[path.size()]);

        final boolean simpleEdge = isOrthogonalEdge(edgeDataProvider, e);
        // For example, a segment length of 20 gives a weight of about 14.14, and radius is
        // whatever the calculator returns for that weight.
        final double weight = getEdgeWeight(edgeDataProvider, e) /
                SQRT_TWO;
        final double radius = radiusCalculator.computeRadius(weight);
        final y.z.t newPath = new y.z.t();

        // prev is the last point kept; it is appended only once a later step accepts it, and the
        // final one is appended in the tail step.
        y.G.W prev = pts[0];
        y.G.W curPoint = null;
        y.G.W runStart = null, midBend = null;
        y.G.W next = null, afterJog = null;
        // runPending makes the next step reuse runStart as curPoint, so the middle point of a
        // horizontal run is dropped.
        boolean runPending = false;

        // Each step needs pts[i + 2], so i stops two short of the end; steps that use more points
        // advance i themselves.
        for (int i = 1; i + 2 < pts.length; ++i) {
            curPoint = runPending ? runStart : pts[i];
            midBend = pts[i + 1];
            next = pts[i + 2];
            runPending = false;

            // In an aligned pair running in one direction, prev is appended and curPoint takes its
            // place. When the direction reverses, prev is appended but kept, so curPoint is not
            // carried forward; in any other aligned case nothing is appended and curPoint is
            // dropped.
            if (isNearlyAligned(prev, curPoint) &&
                    isNearlyAligned(curPoint, midBend)) {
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
                runStart = curPoint;
                // For example, for points (0, 10), (20, 10), (40, 10), the next step treats (0,
                // 10) as curPoint and (40, 10) as midBend.
                runPending = true;
            } else if ((simpleEdge ||
                    portAdjustmentMap.contains(new EdgePointKey(e, curPoint, null)) ||
                    portAdjustmentMap.contains(new EdgePointKey(e, midBend, null))) &&
                    isNearAndBelow(prev, curPoint) &&
                    isNearlyHorizontal(curPoint, midBend)) {
                // When the jog dips and comes back (midBend above next, next below afterJog), next
                // becomes afterJog and i skips one point.
                afterJog = i + 3 < pts.length ? pts[i + 3] : null;
                if (isNearAndAbove(midBend, next) && afterJog != null &&
                        isNearAndBelow(next, afterJog)) {
                    next = afterJog;
                    ++i;
                }
                // Only a jog continuing in the same direction past midBend is rounded; otherwise
                // prev is appended, curPoint becomes prev and midBend is skipped.
                if (isNearAndBelow(midBend, next)) {
                    double runLength, gap, r;
                    runLength = Math.abs(curPoint.y - midBend.y);
                    gap = Math.abs(prev.f - curPoint.f);

                    // For example, radius 10 with curPoint (0, 100), midBend (50, 100) and prev
                    // (0, 60) gives runLength 50 > 30 and gap 40 > 10, so the points (0, 90), (10,
                    // 100), (40, 100) and prev (50, 110) replace the two corners.
                    if (runLength > 3 * radius && gap > radius) {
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
                        // A short run uses half its length as r: for example, runLength 20 and gap
                        // 40 give r = 10.
                        r = runLength / 2.0d;
                        appendPoint(newPath, prev);
                        gap = Math.abs(prev.f - curPoint.f);

                        // When the gap is smaller than r, r shrinks to 80 percent of the gap: for
                        // example, runLength 20 and gap 5 give r = 4 and four corner points.
                        if (r > gap) {
                            r = gap * 0.8;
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
                            // With r at most the gap, the run becomes one straight segment from
                            // (curPoint.y, curPoint.f - r) to the new prev; when curPoint and
                            // midBend share f, both the y and f changes equal runLength.
                            appendPoint(newPath, curPoint.y,
                                    curPoint.f - r);
                            prev = new y.G.W(midBend.y,
                                    midBend.f +
                                            r);
                        }
                    }
                    // midBend has been replaced by the new points, so the next step starts after
                    // it.
                    ++i;
                } else {
                    appendPoint(newPath, prev);
                    prev = curPoint;
                    ++i;
                }
            } else {
                // Any other window keeps curPoint unchanged as the next prev.
                appendPoint(newPath, prev);
                prev = curPoint;
            }

            // On the last step, the remaining tail is appended: prev, runStart if a run is
            // pending, then the last one or two points, depending on whether i was advanced inside
            // the step.
            if (i + 3 >= pts.length) {
                appendPoint(newPath, prev);
                if (runPending) appendPoint(newPath, runStart);
                appendPoint(newPath, pts[i + 1]);
                if (i + 2 < pts.length) {
                    appendPoint(newPath, pts[i + 2]);
                }
            }
        }
        graph.y(e, newPath);
    }

    /**
     * Returns null when start is e's y_6 node or not a forward group node; otherwise it returns
     * e's replacement in that stack, or the stack's outgoingLink when it has none.
     */
    private y.z.q findSourceBend(y.z.s start,
                                 y.z.q e) {
        if (start == e.y_6()) {
            return null;
        }
        final EdgeStack stack =
                (EdgeStack) _forwardIndex.get(start);
        if (null == stack) {
            return null;
        }
        y.z.q result = (y.z.q)
                stack.replacements.get(e);
        if (null == result) {
            result = stack.outgoingLink;
        }

        return result;
    }

    /**
     * Returns null when end is e's f_4 node or not a backward group node; otherwise it returns e's
     * replacement in that stack, or its incomingLink.
     */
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
        // Stopping at a piece that starts at a forward group node keeps the backward walk from
        // adding points that the forward walk already gave the edge.
        if (result != null &&
                _forwardIndex.containsKey(result.f_4())) {
            // the edge starts at a forward group node
            return null;
        }
        return result;
    }

    /**
     * _laneModel is kept. The chains and indexes must be rebuilt by routeEdges before
     * adjustPortOffsets runs again.
     */
    public void reset(y.k.fW graph) {
        _forwardIndex = null;
        _backwardIndex = null;
        // findSourceBend and findTargetBend also read the nulled indexes, so neither can run after
        // reset until routeEdges fills them again.
        _forwardChains = null;
        _backwardChains = null;
    }
}
