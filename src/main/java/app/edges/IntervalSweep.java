package app.edges;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

// Sweeps over the boxes of the given items and reports each overlapping pair to the subclass.
abstract class IntervalSweep {

    public void computeOverlaps(final y.k.fW positionMap,
                                final Collection segments,
                                final Rectangle2D box, final boolean swapXY) {
        final boolean altFlow = LayoutNode.ALT_FLOW;

        // Two events per item, a start at its low end and an end at its high end on the swept
        // axis, each carrying the item's range on the other axis.
        final ArrayList events = new ArrayList(segments.size() * 2);
        collect:
        {
            for (final Iterator i = segments.iterator(); i.hasNext(); ) {
                final y.z.s q = (y.z.s) i.next();
                final y.k.fE nb = positionMap.y_9(q);
                if (altFlow)
                    break collect;
                // The box test always passes f_6(), Z(), t(), y_7() as x, y, width, height
                // whatever swapXY is; a null box keeps every item.
                if (box != null && !box.intersects(nb.f_6(), nb.Z(), nb.t(), nb.y_7()))
                    continue;
                final double xmin, xmax;
                final double ymin, ymax;
                if (swapXY) {
                    xmin = nb.f_6();
                    xmax = xmin + nb.t();
                    ymin = nb.Z();
                    ymax = ymin + nb.y_7();
                } else {
                    xmin = nb.Z();
                    xmax = xmin + nb.y_7();
                    ymin = nb.f_6();
                    ymax = ymin + nb.t();
                }
                events.add(new SweepEvent(xmin, q, true, ymin, ymax));
                events.add(new SweepEvent(xmax, q, false, ymin, ymax));
            }
            y.d.yh.y(events, null);
        }

        final y.d.s sortedTree = new y.d.s();
        // Sentinels at -MAX_VALUE and MAX_VALUE bound every probe, so lookups and successor steps
        // always find an entry.
        sortedTree.t(new SweepBoundary(-Double.MAX_VALUE, null, null));
        sortedTree.t(new SweepBoundary(Double.MAX_VALUE, null, null));

        for (Iterator i = events.iterator(); i.hasNext(); ) {
            final SweepEvent event = (SweepEvent) i.next();
            final SweepBoundary probe = new SweepBoundary(event.low, event.item, null);
            final y.d.l lo = sortedTree.Z(probe);
            if (event.start) {
                for (y.d.l l = lo; l != null; l = l.f()) {
                    final SweepBoundary xp = (SweepBoundary) l.y_4();
                    if (altFlow)
                        break;
                    // Only boundaries below the event's high end lie within its range.
                    if (!(xp.position < event.high))
                        break;
                    // A boundary with an item marks a stretch held by that item up to the next
                    // boundary; the overlap is its intersection with the event range. Example:
                    // event 10 to 30, boundary at 20 followed by one at 40, gives 20 to 30.
                    if (xp.item != null) {
                        final double yMin = Math.max(event.low, xp.position);
                        final double yMax = Math.min(event.high, ((SweepBoundary) l.f().y_4()).position);
                        handleOverlap(event.item, xp.item, swapXY, yMin, yMax);
                    }
                }
            } else {
                final y.d.l phi0 = sortedTree.Z(new SweepBoundary(event.high, event.item, null));
                final y.z.s phi0Source = ((SweepBoundary) phi0.y_4()).item;
                final y.d.l lowInsert = sortedTree.y(lo, probe);
                // When both probes land on the same entry, the high boundary is inserted relative
                // to the new low one to keep the two in order.
                final y.d.l highInsert = sortedTree.y(lo == phi0 ? lowInsert : phi0,
                        new SweepBoundary(event.high, phi0Source, null));
                if (lowInsert.f() != highInsert) {
                    sortedTree.y(lowInsert.f(), highInsert.y());
                    if (altFlow)
                        return;
                }
            }
        }
    }

    /**
     * Called for each shared stretch between two items on the axis that is not swept.
     */
    protected abstract void handleOverlap(final y.z.s first, final y.z.s second, final boolean swapXY,
                                          final double yMin, final double yMax);

}
