package app.edges;

/**
 * Port point data made by a PortPointModel.
 */
interface PortPointData {
}
