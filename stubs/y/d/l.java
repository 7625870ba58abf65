// Stand-in for the obfuscated graph library (packages y.*), written from this project's calls.
package y.d;

// A cell of a sorted sequence.
public class l {
    final Object element;
    l next, prev;

    l(Object element) {
        this.element = element;
    }

    public Object y_4() {
        return element;
    }

    public l f() {
        return next;
    }

    public l y() {
        return prev;
    }
}
