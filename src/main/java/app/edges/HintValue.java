package app.edges;

/**
 * The value of HintKey: the graph being drawn and its layout context.
 */
final class HintValue {
    final LayoutGraph graph;
    final LayoutContext context;

    HintValue(final LayoutGraph graph, final LayoutContext context) {
        this.graph = graph;
        this.context = context;
    }
}
