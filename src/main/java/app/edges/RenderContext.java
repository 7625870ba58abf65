package app.edges;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the styles looked up by their classes in two style maps, together with a key.
 */
final class RenderContext {
    final EdgeStyle edgeStyle;
    final NodeStyle nodeStyle;
    final DefaultStyle defaultStyle;
    final LabelStyle labelStyle;
    final GroupStyle groupStyle;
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
        defaultStyle = (DefaultStyle) factories.get(DefaultStyle.class);
        nodeStyle = (NodeStyle) factories.get(NodeStyle.class);

        // These three come only from the override map and stay null when it has no entry for the
        // class.
        edgeStyle = (EdgeStyle) overrideFactoryMap.get(EdgeStyle.class);
        groupStyle = (GroupStyle) overrideFactoryMap.get(GroupStyle.class);
        labelStyle = (LabelStyle) overrideFactoryMap.get(LabelStyle.class);
        this.key = bendStyleKey;
    }
}
