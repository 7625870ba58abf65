package app.edges;

/**
 * The bend handler of the default bindings.
 */
class DefaultBendHandler implements y.a.GM {
}
