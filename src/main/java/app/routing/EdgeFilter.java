package app.routing;

import java.util.Set;

/** Edges left out of grouping while the filter is active. */
class EdgeFilter {
    private final boolean active;
    private final Set excluded;

    EdgeFilter(boolean active, Set excluded) {
        this.active = active;
        this.excluded = excluded;
    }

    /** The filter found on the graph under LayoutKeys.EDGE_FILTER_KEY, or null. */
    static EdgeFilter of(y.k.fW graph) {
        y.z.e provider = graph.y(LayoutKeys.EDGE_FILTER_KEY);
        return provider != null ? (EdgeFilter) provider.get(graph) : null;
    }

    boolean isActive() {
        return active;
    }

    boolean isExcluded(Object edge) {
        return excluded.contains(edge);
    }
}
