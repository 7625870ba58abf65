package app.edges;

/**
 * An edge label: the view of its edge and the model parameter it is placed with.
 */
public class EdgeInfo {
    private final EdgeView edgeView;
    private final Object modelParameter;

    public EdgeInfo(final EdgeView edgeView, final Object modelParameter) {
        this.edgeView = edgeView;
        this.modelParameter = modelParameter;
    }

    public EdgeView getEdgeView() {
        return edgeView;
    }

    public Object getModelParameter() {
        return modelParameter;
    }
}
