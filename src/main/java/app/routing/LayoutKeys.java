package app.routing;

/** Keys of the graph's data providers, each asked with the graph itself. */
final class LayoutKeys {
    static final Object ROUTING_SETTINGS_KEY = "RoutingSettings";
    static final Object EDGE_FILTER_KEY = "EdgeFilter";

    private LayoutKeys() {
    }
}
