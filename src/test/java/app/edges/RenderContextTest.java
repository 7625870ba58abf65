/*
 * Builds a RenderContext from an override map and a defaults map, both keyed by style class, and
 * checks which style object each field takes; the key string is also passed through. The first
 * test spreads the styles across both maps. The second puts the same classes in both maps, and the
 * override entries are expected to win.
 */
package app.edges;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;
import java.util.Map;
import org.junit.jupiter.api.Test;

class RenderContextTest {

    @Test
    void takesEachStyleFromItsMaps() {
        final Map override = new HashMap();
        final Map defaults = new HashMap();
        final EdgeStyle edge = new EdgeStyle();
        final GroupStyle group = new GroupStyle();
        final NodeStyle node = new NodeStyle();
        final DefaultStyle def = new DefaultStyle();
        override.put(EdgeStyle.class, edge);
        override.put(GroupStyle.class, group);
        defaults.put(NodeStyle.class, node);
        defaults.put(DefaultStyle.class, def);
        // The defaults map holds a LabelStyle, yet labelStyle is expected to stay null, so the
        // label style is not taken from defaults the way the node and default styles are.
        defaults.put(LabelStyle.class, new LabelStyle());

        final RenderContext context = new RenderContext(override, defaults, "bends");
        assertSame(edge, context.edgeStyle);
        assertSame(group, context.groupStyle);
        assertSame(node, context.nodeStyle);
        assertSame(def, context.defaultStyle);
        assertNull(context.labelStyle);
        assertEquals("bends", context.key);
    }

    @Test
    void overrideMapWinsForTheSameClass() {
        final Map override = new HashMap();
        final Map defaults = new HashMap();
        final DefaultStyle def = new DefaultStyle();
        final NodeStyle node = new NodeStyle();
        override.put(DefaultStyle.class, def);
        override.put(NodeStyle.class, node);
        defaults.put(DefaultStyle.class, new DefaultStyle());
        defaults.put(NodeStyle.class, new NodeStyle());

        // A null key is accepted here; only the style fields are checked.
        final RenderContext context = new RenderContext(override, defaults, null);
        assertSame(def, context.defaultStyle);
        assertSame(node, context.nodeStyle);
    }
}
