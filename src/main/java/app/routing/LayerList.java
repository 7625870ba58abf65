package app.routing;

import java.util.ArrayList;
import java.util.List;

/** The layers from top to bottom; each layer's index follows its position here. */
class LayerList {
    private final List layers = new ArrayList();

    int size() {
        return layers.size();
    }

    Layer getLayer(int i) {
        return (Layer) layers.get(i);
    }

    /** Inserts a new empty layer of the given type at index and renumbers the layers after it. */
    Layer insertLayer(byte type, int index) {
        Layer layer = new Layer(type);
        layers.add(index, layer);
        for (int i = index; i < layers.size(); ++i) {
            getLayer(i).index = i;
        }
        return layer;
    }
}
