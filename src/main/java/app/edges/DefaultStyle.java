package app.edges;

/**
 * The default style that RenderContext looks up by its class.
 */
class DefaultStyle {
}
