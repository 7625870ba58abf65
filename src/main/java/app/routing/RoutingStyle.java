package app.routing;

/** A routing style by type; types 1 and 2 are orthogonal. */
class RoutingStyle {
    private final byte styleType;

    RoutingStyle(byte styleType) {
        this.styleType = styleType;
    }

    byte getStyleType() {
        return styleType;
    }
}
