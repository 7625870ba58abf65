/*
 * Finds pairs of items whose boxes overlap and passes each pair, with the span they share, to
 * handleOverlap. It sweeps along one axis and keeps a sorted structure of boundaries along the
 * other. computeOverlaps first builds a start and an end event for each item and sorts them, then
 * processes them in order, calling the subclass's handleOverlap during that pass.
 */
package app.edges;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

// Sweeps over the boxes of the given items and reports each overlapping pair to the subclass.
abstract class IntervalSweep {

    public void computeOverlaps(final y.k.fW graph,
                                final Collection items,
                                final Rectangle2D box, final boolean swapXY) {
        final boolean altFlow = LayoutNode.ALT_FLOW;

        final ArrayList events = new ArrayList(items.size() * 2);
        collect:
        {
            for (final Iterator i = items.iterator(); i.hasNext(); ) {
                final y.z.s item = (y.z.s) i.next();
                final y.k.fE itemBox = graph.y_9(item);
                if (altFlow)
                    break collect;
                // Items whose box misses the optional filter box yield no events, and a null box
                // keeps every item.
                if (box != null && !box.intersects(itemBox.f_6(), itemBox.Z(), itemBox.t(), itemBox.y_7()))
                    continue;
                final double xmin, xmax;
                final double ymin, ymax;
                // swapXY exchanges which box extent is swept and which becomes the interval
                // tracked by the boundaries.
                if (swapXY) {
                    xmin = itemBox.f_6();
                    xmax = xmin + itemBox.t();
                    ymin = itemBox.Z();
                    ymax = ymin + itemBox.y_7();
                } else {
                    xmin = itemBox.Z();
                    xmax = xmin + itemBox.y_7();
                    ymin = itemBox.f_6();
                    ymax = ymin + itemBox.t();
                }
                events.add(new SweepEvent(xmin, item, true, ymin, ymax));
                events.add(new SweepEvent(xmax, item, false, ymin, ymax));
            }
            y.d.yh.y(events, null);
        }

        final y.d.s sortedTree = new y.d.s();
        // Sentinels at both ends keep every lookup inside the structure and ensure that any
        // boundary holding an item has a following boundary that closes its span.
        sortedTree.t(new SweepBoundary(-Double.MAX_VALUE, null, null));
        sortedTree.t(new SweepBoundary(Double.MAX_VALUE, null, null));

        for (Iterator i = events.iterator(); i.hasNext(); ) {
            final SweepEvent event = (SweepEvent) i.next();
            final SweepBoundary probe = new SweepBoundary(event.low, event.item, null);
            final y.d.l lowCell = sortedTree.Z(probe);
            if (event.start) {
                for (y.d.l cell = lowCell; cell != null; cell = cell.f()) {
                    final SweepBoundary boundary = (SweepBoundary) cell.y_4();
                    if (altFlow)
                        break;
                    // Boundaries at or above the event's high end can't overlap its interval, so
                    // the walk stops there.
                    if (!(boundary.position < event.high))
                        break;
                    if (boundary.item != null) {
                        // The reported span is where the event's interval meets the span from this
                        // boundary to the next, e.g. an event from 10 to 30 against a boundary at
                        // 20 whose next is at 50 gives 20 to 30.
                        final double yMin = Math.max(event.low, boundary.position);
                        final double yMax = Math.min(event.high, ((SweepBoundary) cell.f().y_4()).position);
                        handleOverlap(event.item, boundary.item, swapXY, yMin, yMax);
                    }
                }
            } else {
                final y.d.l highCell = sortedTree.Z(new SweepBoundary(event.high, event.item, null));
                // On an end event the item's interval is written in: the boundary at low carries
                // the item, and the one at high keeps the item that covered high before.
                final y.z.s highItem = ((SweepBoundary) highCell.y_4()).item;
                final y.d.l lowInsert = sortedTree.y(lowCell, probe);
                final y.d.l highInsert = sortedTree.y(lowCell == highCell ? lowInsert : highCell,
                        new SweepBoundary(event.high, highItem, null));
                if (lowInsert.f() != highInsert) {
                    sortedTree.y(lowInsert.f(), highInsert.y());
                    if (altFlow)
                        return;
                }
            }
        }
    }

    protected abstract void handleOverlap(final y.z.s first, final y.z.s second, final boolean swapXY,
                                          final double yMin, final double yMax);

}
