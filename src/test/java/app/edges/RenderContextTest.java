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
        final k_ edge = new k_();
        final yn group = new yn();
        final ty node = new ty();
        final xv def = new xv();
        override.put(k_.class, edge);
        override.put(yn.class, group);
        defaults.put(ty.class, node);
        defaults.put(xv.class, def);
        defaults.put(Ga.class, new Ga());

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
        final xv def = new xv();
        final ty node = new ty();
        override.put(xv.class, def);
        override.put(ty.class, node);
        defaults.put(xv.class, new xv());
        defaults.put(ty.class, new ty());

        final RenderContext context = new RenderContext(override, defaults, null);
        assertSame(def, context.defaultStyle);
        assertSame(node, context.nodeStyle);
    }
}
