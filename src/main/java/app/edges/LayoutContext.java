package app.edges;

/**
 * The context a graph is laid out and drawn in; HintValue carries it.
 */
public class LayoutContext {
}
