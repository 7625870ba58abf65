package app.edges;

/**
 * Settings for snap line collection: the margin added above and below each line, and whether main
 * and center lines are made.
 */
class SnapLineLayouter {
    private final double margin;
    private final boolean mainEnabled;
    private final boolean centerEnabled;

    SnapLineLayouter(final double margin, final boolean mainEnabled, final boolean centerEnabled) {
        this.margin = margin;
        this.mainEnabled = mainEnabled;
        this.centerEnabled = centerEnabled;
    }

    static double margin(final SnapLineLayouter l) {
        return l.margin;
    }

    static boolean isMainEnabled(final SnapLineLayouter l) {
        return l.mainEnabled;
    }

    static boolean isCenterEnabled(final SnapLineLayouter l) {
        return l.centerEnabled;
    }
}
