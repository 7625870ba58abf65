package app.edges;

/**
 * A label parameter: the ratio along one path segment, or along the whole path for index -1.
 */
public class EdgeParams {
    private final double ratio;
    private final int segmentIndex;

    public EdgeParams(final double ratio, final int segmentIndex) {
        this.ratio = ratio;
        this.segmentIndex = segmentIndex;
    }

    public double getRatio() {
        return ratio;
    }

    public int getSegmentIndex() {
        return segmentIndex;
    }
}
