// Stand-in for the obfuscated graph library (packages y.*), written from this project's calls.
package y.z;

import java.util.ArrayList;

// A list with cells and a cursor.
public class t extends ArrayList {

    public Object Z() {
        return isEmpty() ? null : get(size() - 1);
    }

    public x y_4() {
        return isEmpty() ? null : new x(this, 0);
    }

    public N y_8() {
        return new N(this);
    }
}
