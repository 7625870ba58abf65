package app.edges;

import y.a.*;

/**
 * A named set of edge router handlers, one per bound type.
 */
final class RouterConfig {
    final String name;
    yj routeInfo;
    y5 routeDataA;
    zb routeDataB;
    t6 routeDataC;
    kX routeDataD;
    k2 routeDataE;
    yZ routeDataF;
    kO routeDataG;
    dV routeDataH;
    yi routeDataI;
    Gh routeDataJ;
    ZP routeDataK;
    xn routeDataL;
    zU routeDataM;
    GM bendHandler;
    tx pathCalculator;

    RouterConfig(final String name) {
        this.name = name;
    }
}
