package app.edges;

/**
 * What a router config is installed on. It holds the one EdgeRouterRegistry and the Class keys
 * the registry loads by name.
 */
public class RouterHost {
    private static final EdgeRouterRegistry REGISTRY = new EdgeRouterRegistry();

    static Class routeInfoClass;
    static Class routeDataAClass;
    static Class routeDataBClass;
    static Class routeDataCClass;
    static Class routeDataDClass;
    static Class routeDataEClass;
    static Class routeDataFClass;
    static Class routeDataGClass;
    static Class routeDataHClass;
    static Class routeDataIClass;
    static Class routeDataJClass;
    static Class routeDataKClass;
    static Class routeDataLClass;
    static Class routeDataMClass;
    static Class bendHandlerClass;
    static Class pathCalculatorClass;

    private RouterConfig config;
    /** Set by refresh: the host is to be drawn anew. */
    boolean invalid;

    public static EdgeRouterRegistry getRegistry() {
        return REGISTRY;
    }

    static RouterConfig getConfig(final RouterHost host) {
        return host.config;
    }

    static void setConfig(final RouterHost host, final RouterConfig config) {
        host.config = config;
    }

    static Class loadClass(final String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /** Marks the host for drawing anew. */
    public void refresh() {
        invalid = true;
    }
}
