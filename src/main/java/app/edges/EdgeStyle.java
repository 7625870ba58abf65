package app.edges;

/**
 * The edge style that RenderContext looks up by its class.
 */
class EdgeStyle {
}
