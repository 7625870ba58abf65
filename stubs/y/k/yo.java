// Stand-in for the obfuscated graph library (packages y.*), written from this project's calls.
package y.k;

import y.G.A;

// A label candidate: its box and the model parameter that places it.
public class yo {
    private final A box;
    private final Object param;

    public yo(A box, Object param, yd owner, boolean b) {
        this.box = box;
        this.param = param;
    }

    public A getBox() {
        return box;
    }

    public Object getParameter() {
        return param;
    }
}
