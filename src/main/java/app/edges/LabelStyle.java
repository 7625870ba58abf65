package app.edges;

/**
 * The label style that RenderContext looks up by its class.
 */
class LabelStyle {
}
