// Stand-in for the obfuscated graph library (packages y.*), written from this project's calls.
package y.k;

// A bend element with its style.
public class E {
    private final fn style;

    public E(fn style) {
        this.style = style;
    }

    public fn y_6() {
        return style;
    }
}
