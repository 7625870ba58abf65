// Stand-in for the obfuscated graph library (packages y.*), written from this project's calls.
package y.d;

// A map read with get.
public interface f_2 {
    Object get(Object key);
}
