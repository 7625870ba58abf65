package app.edges;

/**
 * A node box under readable names.
 */
public class LayoutNode extends y.k.fE {
    /** Guards flows that are never taken; nothing sets it. */
    static boolean ALT_FLOW;
    /** Guards flows that are never taken; nothing sets it. */
    static boolean enabled;

    public LayoutNode(final double x, final double y, final double width, final double height) {
        super(x, y, width, height);
    }

    public double getX() {
        return f_6();
    }

    public double getY() {
        return Z();
    }

    public double getWidth() {
        return t();
    }

    public double getHeight() {
        return y_7();
    }

    public double getCenterX() {
        return getX() + getWidth() / 2.0;
    }

    public double getCenterY() {
        return getY() + getHeight() / 2.0;
    }
}
