package app.edges;

/**
 * Places an edge label either at a ratio of the whole edge path or at a ratio of one path segment,
 * shifted perpendicular to the path and rotated along its direction.
 */
public class EdgeLayouter implements y.k.ft {

    private double bendOffset = 0.0;   // perpendicular offset of the label from the edge path
    private double tailRatio = 0.5;    // anchor ratio of the label along its height
    private double arrowRatio = 0.5;   // anchor ratio of the label along its width
    private double angle;              // additional angle rotating the label
    private double scale = 1.0;        // factor for the number of label candidates per segment
    private double baseStyle = 0.0;    // value passed on when computing the edge path

    public double getScale() {
        return scale;
    }

    public void setScale(final double scale) {
        this.scale = scale;
    }

    public double getAngle() {
        return angle;
    }

    public void setAngle(final double angle) {
        this.angle = angle;
    }

    public double getArrowRatio() {
        return arrowRatio;
    }

    public void setArrowRatio(final double arrowRatio) {
        this.arrowRatio = arrowRatio;
    }

    public double getTailRatio() {
        return tailRatio;
    }

    public void setTailRatio(final double tailRatio) {
        this.tailRatio = tailRatio;
    }

    // Specify the perpendicular offset of the label.
    public double getBendOffset() {
        return bendOffset;
    }

    public void setBendOffset(final double bendOffset) {
        this.bendOffset = bendOffset;
    }

    // Return the default placement of labels, a pair of (0.5, -1).
    public Object y_4() {
        // Segment index -1 selects the whole-path walk in placeAlongPath, so the default label
        // sits at half the total path length.
        return new EdgeParams(0.5, -1);
    }

    // Layout a label of the specified size for the given edge.
    public y.G.A y(final y.G.Y labelSize, final y.k.fI edgeLayout,
                   final y.k.fE sourceNode,
                   final y.k.fE targetNode, final Object param) {
        // Place the label on the specified path
        Object placement = param;
        // Any other parameter, null included, falls back to the default placement instead of
        // failing the cast.
        if (!(param instanceof EdgeParams))
            placement = y_4();
        final EdgeParams edgeParams = (EdgeParams) placement;

        // Filled in by placeAlongPath before boxAt reads its point and angle.
        final PointState ps = new PointState(null);
        placeAlongPath(edgeLayout, sourceNode, targetNode, edgeParams, ps);

        return boxAt(labelSize.y_3, labelSize.f, ps);
    }

    // Return the box of a label of the size specified, anchored at the point
    // by the anchor ratios, and rotated as indicated.
    private y.G.A boxAt(final double width, final double height,
                        final PointState orientation) {
        // Total rotation is the path direction plus the extra angle; (dx, dy) is the box's up
        // vector, (0, -1) at zero rotation.
        final double radians = orientation.angle + getAngle();
        final double dx = Math.sin(radians);
        final double dy = -Math.cos(radians);
        // Example at zero rotation with both ratios 0.5: width 40 and height 20 at point (100,
        // 50) give a box origin of (80, 60).
        final double k0 = -width * getArrowRatio();
        final double k1 = height * (getTailRatio() - 1.0);

        return new y.G.A(orientation.x + dx * k1 - dy * k0,
                orientation.y + dy * k1 + dx * k0, width,
                height, dx, dy);
    }

    // The path along which the label is placed
    protected y.G.N buildPath(final y.k.fI edge, final y.k.fE sNode, final y.k.fE tNode) {
        // Subclasses may override this; all placement and sampling take their path from here.
        return y.k.fa.y(edge, sNode, tNode, baseStyle);
    }

    private void placeAlongPath(final y.k.fI edgeLayout, final y.k.fE sourceNode, final y.k.fE
            targetNode, final EdgeParams params, final PointState orientation) {
        final boolean altFlow = LayoutNode.ALT_FLOW;
        final int edgeIndex = params.getSegmentIndex();
        final y.G.N path = buildPath(edgeLayout, sourceNode, targetNode);
        // When path.f_4() is not positive, the label falls back to the straight line between
        // edgeLayout.y_5() and edgeLayout.f() at the given ratio.
        if (path.f_4() <= 0) {
            final y.G.W s = edgeLayout.y_5();
            final y.G.W t = edgeLayout.f();
            final double x = s.y * (1.0 - params.getRatio()) + t.y * params.getRatio();
            final double y = s.f * (1.0 - params.getRatio()) + t.f * params.getRatio();
            final double dx = t.y - s.y, dy = t.f - s.f;
            final double d = Math.sqrt(dx * dx + dy * dy);
            double dxn, dyn;
            // A zero-length line has no direction, so (1, 0) is used rather than dividing by zero.
            if (d > 0.0) {
                dxn = dx / d;
                dyn = dy / d;
                // With ALT_FLOW set the direction is forced to (1, 0) as well.
                if (altFlow) {
                    dxn = 1.0;
                    dyn = 0.0;
                }
            } else {
                dxn = 1.0;
                dyn = 0.0;
            }
            setPoint(orientation, x, y, dxn, dyn);
            if (!altFlow)
                return;
        }
        // A negative segment index makes the ratio apply to the length of the whole path.
        if (edgeIndex < 0) {
            // walk along the whole path to the requested ratio of its length
            double remaining = path.y_13() * params.getRatio();
            final y.G.O pi = path.y_4();
            y.G.W s = pi.y();
            pi.t();
            double pos = 0;
            boolean interrupted = false;
            while (pi.y_4()) {
                final y.G.W t = pi.y();
                final double dx = t.y - s.y, dy = t.f - s.f;
                final double d = Math.sqrt(dx * dx + dy * dy);
                if (altFlow) {
                    interrupted = true;
                    break;
                }
                // Example: total length 200 and ratio 0.25 give remaining 50; with segments of 30
                // and 40 the second is hit with k = (50 - 30) / 40 = 0.5.
                if (pos + d >= remaining) {
                    final double k = (remaining - pos) / d;
                    final double x = s.y * (1.0 - k) + t.y * k;
                    final double y = s.f * (1.0 - k) + t.f * k;
                    double dxn, dyn;
                    if (d > 0.0) {
                        dxn = dx / d;
                        dyn = dy / d;
                        if (altFlow) {
                            dxn = 1.0;
                            dyn = 0.0;
                        }
                    } else {
                        dxn = 1.0;
                        dyn = 0.0;
                    }
                    setPoint(orientation, x, y, dxn, dyn);
                    return;
                }
                // The segment end becomes the next start, and its length is added to the walked
                // distance.
                s = t;
                pos += d;
                pi.t();
            }
            // Running out of segments, as with a ratio above 1, leaves the label at the last point
            // with direction (1, 0).
            if (!interrupted)
                setPoint(orientation, s.y, s.f, 1.0, 0.0);
            if (!altFlow)
                return;
        }
        // The segment index is clamped to at most path.f_4() - 2, so a too large index selects the
        // last allowed segment; the ratio applies within that one segment.
        final y.G.E ps = path.y(Math.min(edgeIndex, path.f_4() - 2));
        final y.G.W s = ps.f_4();
        final y.G.W t = ps.y_5();
        final double x = s.y * (1.0 - params.getRatio()) + t.y * params.getRatio();
        final double y = s.f * (1.0 - params.getRatio()) + t.f * params.getRatio();
        final double dx = t.y - s.y, dy = t.f - s.f;
        final double d = Math.sqrt(dx * dx + dy * dy);
        double dxn, dyn;
        if (d > 0.0) {
            dxn = dx / d;
            dyn = dy / d;
            if (altFlow) {
                dxn = 1.0;
                dyn = 0.0;
            }
        } else {
            dxn = 1.0;
            dyn = 0.0;
        }
        setPoint(orientation, x, y, dxn, dyn);
    }

    // Store the point shifted by the bend offset and the angle of the given direction.
    void setPoint(final PointState placement, final double x, final double y, final double dxn, final double dyn) {
        final double off = getBendOffset();

        // we work to the left of dx, dy.
        placement.x = x - dyn * off;
        placement.y = y + dxn * off;

        // compute the angle according to the direction
        placement.angle = normalAngle(dxn, dyn);
    }

    // Computes the absolute angle associated with a directed segment.
    protected double normalAngle(final double dx, final double dy) {
        // atan2 yields -pi to pi; direction (0, 1) gives pi/2. Subclasses may override this to
        // change the label rotation.
        return Math.atan2(dy, dx);
    }

    // sample along the path
    public y.z.t y(final y.k.yd edge, final y.k.fI edgeLayout, final y.k.fE
            sNode, final y.k.fE tNode) {
        final boolean altFlow = LayoutNode.ALT_FLOW;
        final y.z.t samples = new y.z.t();
        final y.G.A labelBox = edge.y_4();
        final PointState orientation = new PointState(null);
        final y.G.N path = buildPath(edgeLayout, sNode, tNode);
        final double scale = getScale();
        final double w = labelBox.y_5();
        final double h = labelBox.f_5();
        final y.G.A turnedBox = new y.G.A(0.0, 0.0, w, h);
        // The label box is turned back by the extra angle before the candidate spacing is taken
        // from it.
        turnedBox.y(-getAngle());
        final double lineSpacing = turnedBox.y().f();
        int segmentIndex = 0;

        final y.G.k segmentCursor = path.y_12();
        while (segmentCursor.y_4()) {
            final y.G.W s = segmentCursor.y_7().f_4();
            final y.G.W t = segmentCursor.y_7().y_5();
            final double length = segmentCursor.y_7().y_6();
            if (altFlow)
                break;
            // Segments of length 0.1 or less get no candidates, but segmentIndex still advances so
            // indices keep matching the path's segments.
            if (length > 0.1) {
                final double dx = t.y - s.y, dy = t.f - s.f;
                setPoint(orientation, s.y, s.f, dx / length, dy / length);
                // Every kept segment gets candidates at ratio 0 and 1, plus numSteps - 1 evenly
                // spaced ones in between.
                EdgeParams params = new EdgeParams(0.0, segmentIndex);
                samples.add(new y.k.yo(boxAt(w, h, orientation), params, edge, false));
                // Example: length 100, spacing 20 and scale 1 give 5 steps of 0.2, so there are
                // candidates at 0.2 to 0.8 plus both ends, six in all. The cap of 100 limits a
                // segment to 101 candidates, and 0 steps leaves only the ends.
                int numSteps = Math.min(100, (int) Math.floor(scale * length / lineSpacing));
                final double step = (numSteps == 0 ? 1.0 : 1.0 / numSteps);
                double pos = step;
                for (int i = 0, n1 = numSteps - 1; i < n1; ++i) {
                    setPoint(orientation, s.y * (1.0 - pos) + t.y * pos, s.f * (1.0 - pos) + t.f * pos, dx / length,
                            dy / length);
                    params = new EdgeParams(pos, segmentIndex);
                    samples.add(new y.k.yo(boxAt(w, h, orientation), params, edge, false));
                    pos += step;
                    if (altFlow)
                        break;
                }
                setPoint(orientation, t.y, t.f, dx / length, dy / length);
                params = new EdgeParams(1.0, segmentIndex);
                samples.add(new y.k.yo(boxAt(w, h, orientation), params, edge, false));
            }
            segmentCursor.t();
            ++segmentIndex;
            if (altFlow)
                break;
        }
        // An edge without any usable segment still gets one candidate, placed with the default
        // parameter.
        if (samples.isEmpty()) {
            final EdgeParams params = (EdgeParams) y_4();
            placeAlongPath(edgeLayout, sNode, tNode, params, orientation);
            final y.G.A box = boxAt(w, h, orientation);
            samples.add(new y.k.yo(box, params, edge, false));
        }
        return samples;
    }

    // Always returns the default parameter.
    public Object y(final y.G.A target, final y.k.fI edgeLayout, final y.k.fE
            sourceNode, final y.k.fE targetNode) {
        return y_4();
    }

    // Return the rotation angle of the given label, or 0 if its edge or one of its nodes is missing.
    public double getRotationAngle(final EdgeInfo edgeInfo) {
        // A null label fails at once, while a missing view or node yields angle 0.
        if (edgeInfo == null)
            throw new NullPointerException();
        final EdgeView edgeView = edgeInfo.getEdgeView();
        if (edgeView == null)
            return 0;
        final LayoutNode sourceNode = edgeView.getSourceNode();
        if (sourceNode == null)
            return 0;
        final LayoutNode targetNode = edgeView.getTargetNode();
        if (targetNode == null)
            return 0;

        return computeAngleAt(edgeView, sourceNode, targetNode, edgeInfo.getModelParameter());
    }

    // Computes the rotation angle of a label placed with the given parameter.
    public double computeAngleAt(final y.k.fI edgeLayout, final y.k.fE sourceNode,
                                 final y.k.fE targetNode, final Object param) {
        // Place labels on its path
        Object placement = param;
        if (!(param instanceof EdgeParams))
            placement = y_4();
        final EdgeParams edgeParams = (EdgeParams) placement;

        final PointState ps = new PointState(null);
        placeAlongPath(edgeLayout, sourceNode, targetNode, edgeParams, ps);
        // The sum is not normalized and may lie outside -pi to pi.
        return ps.angle + getAngle();
    }

}
