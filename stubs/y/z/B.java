// Stand-in for the obfuscated graph library (packages y.*), written from this project's calls.
package y.z;

import java.util.HashMap;
import java.util.Map;

// A map by edge.
public class B implements y.d.f_2, e {
    private final Map map = new HashMap();

    public void y(Object key, Object value) {
        map.put(key, value);
    }

    public Object get(Object key) {
        return map.get(key);
    }
}
