/*
 * Holds one edge's group ids, direction and layout descriptor as final values set once;
 * GroupingFactory gives every edge it makes from an original the same EdgeData object by
 * reference, so all parts of a split edge report the same groups and descriptor.
 */
package app.routing;

/** An edge's source and target group ids (null when none), direction and layout descriptor. */
class EdgeData {
    private final Object sourceGroup;
    private final Object targetGroup;
    private final boolean reversed;
    private final EdgeLayoutDescriptor descriptor;

    EdgeData(Object sourceGroup, Object targetGroup, boolean reversed, EdgeLayoutDescriptor descriptor) {
        this.sourceGroup = sourceGroup;
        this.targetGroup = targetGroup;
        this.reversed = reversed;
        this.descriptor = descriptor;
    }

    Object getSourceGroup() {
        return sourceGroup;
    }

    Object getTargetGroup() {
        return targetGroup;
    }

    boolean isReversed() {
        return reversed;
    }

    EdgeLayoutDescriptor getLayoutDescriptor() {
        return descriptor;
    }
}
