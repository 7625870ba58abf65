/*
 * Defines a rendering-hint key whose accepted values are null or HintValue objects, which
 * createValue builds from a graph and a context.
 */
package app.edges;

import java.awt.RenderingHints;

final class HintKey extends RenderingHints.Key
{
  public static final RenderingHints.Key INSTANCE = new HintKey();

  
  protected HintKey() {
    super(1764);
  }
  
  public boolean isCompatibleValue(Object val) {
    return (val instanceof HintValue) || (val == null);
  }
  
  
  public static Object createValue(LayoutGraph graph, LayoutContext context) {
    return new HintValue(graph, context);
  }
}
