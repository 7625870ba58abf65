/*
 * Keeps one hint per edge: set replaces an earlier hint, and get returns null for an edge never
 * set.
 */
package app.routing;

import java.util.HashMap;
import java.util.Map;

/** Hints by edge. */
class EdgeHintMap {
    private final Map hints = new HashMap();

    EdgeHint get(Object edge) {
        return (EdgeHint) hints.get(edge);
    }

    void set(Object edge, EdgeHint hint) {
        hints.put(edge, hint);
    }
}
