// Stand-in for the obfuscated graph library (packages y.*), written from this project's calls.
package y.d;

// A sequence of Comparable elements kept in order, as a doubly linked list of cells.
public class s {
    private l head;

    // Inserts o after every element not greater than it.
    public l t(Object o) {
        return y(Z(o), o);
    }

    // The cell of the last element not greater than probe, or null.
    public l Z(Object probe) {
        l found = null;
        for (l c = head; c != null && ((Comparable) c.element).compareTo(probe) <= 0; c = c.next)
            found = c;
        return found;
    }

    // Inserts o right after cell (at the front when cell is null).
    public l y(l cell, Object o) {
        l c = new l(o);
        c.prev = cell;
        c.next = cell == null ? head : cell.next;
        if (c.next != null)
            c.next.prev = c;
        if (cell == null)
            head = c;
        else
            cell.next = c;
        return c;
    }

    // Removes the cells first through last.
    public void y(l first, l last) {
        if (first.prev == null)
            head = last.next;
        else
            first.prev.next = last.next;
        if (last.next != null)
            last.next.prev = first.prev;
    }
}
