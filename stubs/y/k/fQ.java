// Stand-in for the obfuscated graph library (packages y.*), written from this project's calls.
package y.k;

public class fQ {
    // A data provider key.
    public static final Object f = new Object();
}
