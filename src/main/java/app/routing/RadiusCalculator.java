package app.routing;

/** Gives the corner radius for a weight; handed in by smoothAllEdges' caller. */
interface RadiusCalculator {
    double computeRadius(double weight);
}
