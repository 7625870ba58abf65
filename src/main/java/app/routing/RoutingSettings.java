package app.routing;

/** Found on the graph under LayoutKeys.ROUTING_SETTINGS_KEY; lanes are placed only when enabled. */
class RoutingSettings {
    private final boolean enabled;

    RoutingSettings(boolean enabled) {
        this.enabled = enabled;
    }

    boolean isEnabled() {
        return enabled;
    }
}
