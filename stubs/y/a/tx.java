// Stand-in for the obfuscated graph library (packages y.*), written from this project's calls.
package y.a;

public interface tx {
}
