package app.edges;

/**
 * Any byte value, negative ones included, may be returned for a node and point.
 */
public interface ByteFunction {

    /**
     * Returns a byte value for the given node and point.
     */
    public byte byteAt(LayoutNode layoutNode, double x, double y);
}
