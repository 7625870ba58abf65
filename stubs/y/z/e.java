// Stand-in for the obfuscated graph library (packages y.*), written from this project's calls.
package y.z;

// A data provider.
public interface e {
    Object get(Object key);
}
