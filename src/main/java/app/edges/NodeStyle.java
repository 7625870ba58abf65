package app.edges;

/**
 * The node style that RenderContext looks up by its class.
 */
class NodeStyle {
}
