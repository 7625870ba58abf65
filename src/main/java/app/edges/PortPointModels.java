package app.edges;

/**
 * The set of port point models a factory is made for; OffsetPointFactory does not read it.
 */
final class PortPointModels {
}
