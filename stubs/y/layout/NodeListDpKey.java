// Stand-in for the obfuscated graph library (packages y.*), written from this project's calls.
package y.layout;

import java.util.Arrays;

// Keys equal for equal arguments in the same order.
public class NodeListDpKey {

    public static Object get(Object node, Boolean b) {
        return Arrays.asList(node, b);
    }

    public static Object get(Object a, Object b, Boolean c) {
        return Arrays.asList(a, b, c);
    }
}
