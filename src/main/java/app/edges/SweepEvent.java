package app.edges;

/**
 * The start or end of an item on the swept axis, with its range on the other axis.
 */
final class SweepEvent implements Comparable {
    final double position;
    final y.z.s item;
    final boolean start;
    final double low;
    final double high;

    SweepEvent(final double position, final y.z.s item, final boolean start, final double low,
               final double high) {
        this.position = position;
        this.item = item;
        this.start = start;
        this.low = low;
        this.high = high;
    }

    public int compareTo(final Object o) {
        return Double.compare(position, ((SweepEvent) o).position);
    }
}
