package app.edges;

/**
 * The path calculator of the default bindings.
 */
class DefaultPathCalculator implements y.a.tx {
}
