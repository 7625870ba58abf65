package app.edges;

/**
 * The group style that RenderContext looks up by its class.
 */
class GroupStyle {
}
