/*
 * A lane's fixed position, which LaneModel sets to its array index.
 */
package app.routing;

class Lane {
    private final int position;

    Lane(int position) {
        this.position = position;
    }

    int getPosition() {
        return position;
    }
}
