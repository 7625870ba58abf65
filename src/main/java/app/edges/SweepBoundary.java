package app.edges;

/**
 * Where the stretch held by an item, or by none, begins on the axis that is not swept.
 */
final class SweepBoundary implements Comparable {
    final double position;
    final y.z.s item;
    final Object tag;

    SweepBoundary(final double position, final y.z.s item, final Object tag) {
        this.position = position;
        this.item = item;
        this.tag = tag;
    }

    public int compareTo(final Object o) {
        return Double.compare(position, ((SweepBoundary) o).position);
    }
}
