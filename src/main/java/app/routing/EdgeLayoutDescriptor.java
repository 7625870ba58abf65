package app.routing;

/** An edge's routing style and the segment length that weighs its corner radius. */
class EdgeLayoutDescriptor {
    private final RoutingStyle routingStyle;
    private final double segmentLength;

    EdgeLayoutDescriptor(RoutingStyle routingStyle, double segmentLength) {
        this.routingStyle = routingStyle;
        this.segmentLength = segmentLength;
    }

    RoutingStyle getRoutingStyle() {
        return routingStyle;
    }

    double getSegmentLength() {
        return segmentLength;
    }
}
