/*
 * Exercises the registry reached through RouterHost: registering binding maps by name, lookup by
 * exact class, installing on a host, and the live set of names. The registry is one static
 * instance whose entries outlive each test, so each test works under its own name.
 */
package app.edges;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;
import java.util.Set;
import org.junit.jupiter.api.Test;

class EdgeRouterRegistryTest {
    private final EdgeRouterRegistry registry = RouterHost.getRegistry();

    /** Counts the hosts it is attached to. */
    static final class CountingAttach implements y.a.ZP {
        int attached;
        Object host;

        /**
         * Counts attach calls and keeps the last host, so a second attach on reinstall would show.
         */
        public void attach(final Object host) {
            attached++;
            this.host = host;
        }
    }

    @Test
    void registersLooksUpAndInstallsAConfig() {
        final Map bindings = registry.createDefaultBindings();
        final CountingAttach attach = new CountingAttach();
        bindings.put(y.a.ZP.class, attach);
        registry.register("job", bindings);

        // Lookup returns the very instance put in the map.
        assertSame(bindings.get(y.a.GM.class), registry.lookup("job", y.a.GM.class));
        assertInstanceOf(DefaultBendHandler.class, registry.lookup("job", y.a.GM.class));
        assertInstanceOf(DefaultPathCalculator.class, registry.lookup("job", y.a.tx.class));

        final RouterHost host = new RouterHost();
        // Afterwards the host's config holds that handler, the counter has seen the host, and the
        // host is marked invalid as refresh marks it.
        registry.install(host, "job");
        assertSame(registry.lookup("job", y.a.GM.class), RouterHost.getConfig(host).bendHandler);
        assertSame(host, attach.host);
        assertTrue(host.invalid);

        // Installing the config the host already has does nothing more.
        host.invalid = false;
        registry.install(host, "job");
        assertEquals(1, attach.attached);
        assertFalse(host.invalid);
    }

    @Test
    void lookupMatchesOnlyTheExactBoundClassOfAKnownName() {
        registry.register("exact", registry.createDefaultBindings());
        // A subclass of a bound type and Object do not match, and an unknown name gives null
        // rather than an error.
        assertNull(registry.lookup("exact", y.a.yj.class));
        assertNull(registry.lookup("exact", DefaultBendHandler.class));
        assertNull(registry.lookup("exact", Object.class));
        assertNull(registry.lookup("no such name", y.a.GM.class));
    }

    @Test
    void registerRejectsMissingHandlersAndKeepsTheEarlierConfig() {
        registry.register("kept", registry.createDefaultBindings());
        final Object earlier = registry.lookup("kept", y.a.GM.class);

        final Map noPath = registry.createDefaultBindings();
        // Lacking one required handler, register refuses the whole map with an
        // IllegalArgumentException naming it.
        noPath.remove(y.a.tx.class);
        assertEquals("Need PathCalculator instance!",
                assertThrows(IllegalArgumentException.class, () -> registry.register("kept", noPath)).getMessage());
        final Map noBend = registry.createDefaultBindings();
        noBend.remove(y.a.GM.class);
        assertEquals("Need BendHandler instance!",
                assertThrows(IllegalArgumentException.class, () -> registry.register("kept", noBend)).getMessage());
        // The refused maps left the earlier config under this name in place.
        assertSame(earlier, registry.lookup("kept", y.a.GM.class));

        final Map wrong = registry.createDefaultBindings();
        // A path calculator under the bend handler key fails with a ClassCastException instead.
        wrong.put(y.a.GM.class, new DefaultPathCalculator());
        assertThrows(ClassCastException.class, () -> registry.register("kept", wrong));

        final Map again = registry.createDefaultBindings();
        // A valid map replaces the config registered before under the same name.
        registry.register("kept", again);
        assertSame(again.get(y.a.GM.class), registry.lookup("kept", y.a.GM.class));
    }

    @Test
    void configNamesIsALiveReadOnlyView() {
        // Taken before registering, the set still shows later changes, and writes through it are
        // refused.
        final Set names = registry.getConfigNames();
        registry.register("view", registry.createDefaultBindings());
        assertTrue(names.contains("view"));
        assertThrows(UnsupportedOperationException.class, () -> names.add("other"));
        registry.unregister("view");
        // Unregistering an unknown name is expected not to throw; once removed, a name cannot be
        // installed.
        registry.unregister("never registered");
        assertFalse(names.contains("view"));
        assertThrows(IllegalArgumentException.class, () -> registry.install(new RouterHost(), "view"));
    }
}
