package app.routing;

/** A routing hint for an edge, by kind; kind 1 is SIMPLE. */
class EdgeHint {
    static final EdgeHint SIMPLE = new EdgeHint(1);

    private final int kind;

    EdgeHint(int kind) {
        this.kind = kind;
    }

    int getKind() {
        return kind;
    }
}
