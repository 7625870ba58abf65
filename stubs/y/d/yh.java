// Stand-in for the obfuscated graph library (packages y.*), written from this project's calls.
package y.d;

import java.util.Comparator;
import java.util.List;

public class yh {
    // Sorts the list; a null comparator means natural order.
    public static void y(List list, Comparator c) {
        list.sort(c);
    }
}
