// Stand-in for the obfuscated graph library (packages y.*), written from this project's calls.
package y.z;

import java.util.List;

// Cursor over a list.
public class N {
    private final List list;
    private int i;

    N(List list) {
        this.list = list;
    }

    public boolean y_4() {
        return i < list.size();
    }

    public Object y_5() {
        return list.get(i);
    }

    public void t() {
        i++;
    }
}
