package app.routing;

/** A point on an edge's route; equal for equal values. */
record EdgePointKey(y.z.q edge, y.G.W point, Object extra) {
}
