// Stand-in for the obfuscated graph library (packages y.*), written from this project's calls.
package y.z;

import java.util.List;

// A cell of a list: its element and the next cell.
public class x {
    private final List list;
    private final int i;

    x(List list, int i) {
        this.list = list;
        this.i = i;
    }

    public Object y_4() {
        return list.get(i);
    }

    public x y() {
        return i + 1 < list.size() ? new x(list, i + 1) : null;
    }
}
