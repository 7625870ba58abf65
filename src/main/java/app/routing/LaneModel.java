package app.routing;

/** Lanes at positions 0 to count - 1. */
class LaneModel {
    private final Lane[] lanes;

    LaneModel(int count) {
        lanes = new Lane[count];
        for (int i = 0; i < count; ++i) {
            lanes[i] = new Lane(i);
        }
    }

    /** The lane at position, or null where there is none. */
    Lane getLane(int position) {
        return position >= 0 && position < lanes.length ? lanes[position] : null;
    }
}
