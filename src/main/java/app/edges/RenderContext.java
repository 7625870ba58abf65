package app.edges;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the styles looked up by their classes in two style maps, together with a key.
 */
final class RenderContext {
    final k_ edgeStyle;
    final ty nodeStyle;
    final xv defaultStyle;
    final Ga labelStyle;
    final yn groupStyle;
    final String key;

    /**
     * @param overrideFactoryMap map whose entries take priority; the only source
     * of the edge, group and label styles.
     * @param defaultFactoryMap map used for the default and node styles where the
     * first map has no entry.
     * @param bendStyleKey the key stored in this context.
     */
    public RenderContext(final Map overrideFactoryMap, final Map defaultFactoryMap, final String bendStyleKey) {
        final HashMap factories = new HashMap();
        // The override map is copied last, so its entries replace those of the default map for the
        // same class.
        factories.putAll(defaultFactoryMap);
        factories.putAll(overrideFactoryMap);
        defaultStyle = (xv) factories.get(xv.class);
        nodeStyle = (ty) factories.get(ty.class);

        // These three come only from the override map and stay null when it has no entry for the
        // class.
        edgeStyle = (k_) overrideFactoryMap.get(k_.class);
        groupStyle = (yn) overrideFactoryMap.get(yn.class);
        labelStyle = (Ga) overrideFactoryMap.get(Ga.class);
        this.key = bendStyleKey;
    }
}
