package app.edges;

import java.util.Collection;
import y.geom.Point2;
import y.layout.NodeListDpKey;

/**
 * For two segments, builds snap line candidates from their layout nodes' boxes: the gap midpoint,
 * equal-gap sides, and mirrored centers.
 */
class SnapLineCollector extends IntervalSweep
{
  private final LayoutGraph graph;
  private final Collection fixedNodeSnapLines;
  private final Collection fixedSegmentSnapLines;
  private final SnapLineLayouter layouter;

  
  SnapLineCollector(SnapLineLayouter layouter, LayoutGraph graph, Collection fixedNodeSnapLines, Collection fixedSegmentSnapLines) {
    this.layouter = layouter;
    this.graph = graph;
    this.fixedNodeSnapLines = fixedNodeSnapLines;
    this.fixedSegmentSnapLines = fixedSegmentSnapLines;
  }
  
  protected void handleOverlap(y.z.s s1, y.z.s s2, boolean fixed, double x1, double x2) {
    
    // If the interval x2 - x1 is under 10, no snap lines are made.
    if (x2 - x1 < 10.0) {
      return;
    }
    LayoutNode oleft = graph.getLayoutNode(s1);
    double oleftx = oleft.getX();
    double olefty = oleft.getY();
    double oleftw = oleft.getWidth();
    double olefth = oleft.getHeight();
    double oleftcx = (oleftx + (oleftx + oleftw)) * 0.5;
    LayoutNode oright = graph.getLayoutNode(s2);
    double orightx = oright.getX();
    double orighty = oright.getY();
    double orightw = oright.getWidth();

    // Vertical span covering both boxes, widened by the margin on each side. For example, boxes at
    // y 0..20 and 10..40 with margin 5 give -5..45.
    double ty = Math.min(olefty, orighty);
    double ty2 = Math.max(olefty + olefth, orighty + oright.getHeight());
    
    double ty3 = ty - SnapLineLayouter.margin(layouter);
    double ty4 = ty2 + SnapLineLayouter.margin(layouter);

    
    // Vertical overlap of the two boxes; y is its midpoint (10..20 gives 15).
    double ty5 = Math.max(olefty, orighty);
    double ty6 = Math.min(olefty + olefth, orighty + oright.getHeight());

    
    Object nlabels = NodeListDpKey.get(s1, fixed ? Boolean.TRUE : Boolean.FALSE);
    Object nlabels2 = NodeListDpKey.get(s2, fixed ? Boolean.TRUE : Boolean.FALSE);
    Object labeling = null;
    // The pair key is taken in segment-index order, so either argument order yields the same
    // labeling.
    if (s1.getIndex() < s2.getIndex()) {
      labeling = NodeListDpKey.get(s1, s2, fixed ? Boolean.TRUE : Boolean.FALSE);
      if ( LayoutNode.enabled ) {
        labeling = NodeListDpKey.get(s2, s1, fixed ? Boolean.TRUE : Boolean.FALSE);
      }
    } else {      
      labeling = NodeListDpKey.get(s2, s1, fixed ? Boolean.TRUE : Boolean.FALSE);
    } 
    double y = (ty5 + ty6) * 0.5;
    // s1 lies completely left of s2
    if (oleftx + oleftw < orightx) {
      if (SnapLineLayouter.isMainEnabled(layouter)) {
        SnapLineMain smain = new SnapLineMain((byte)1, (byte)16, new Point2((oleftx + oleftw + orightx) * 0.5D, y), ty3, ty4, labeling, 1.0D, oleftx + oleftw, orightx);

        
        fixedNodeSnapLines.add(smain);
        fixedSegmentSnapLines.add(smain);
        // Equal-gap side lines. With the left box at 0..10 and the right box at 30..50, the gap is
        // 20, the main line sits at 20, and the side lines sit at 70 and -20.
        fixedNodeSnapLines.add(new SnapLineSide((byte)1, (byte)4, new Point2(orightx + orightw + (orightx - (oleftx + oleftw)), y), ty3, ty4, nlabels2, 0.5D, orightx, oleftx + oleftw, orightx + orightw));

        
        fixedNodeSnapLines.add(new SnapLineSide((byte)1, (byte)8, new Point2(oleftx - (orightx - (oleftx + oleftw)), y), ty3, ty4, nlabels, 0.5D, orightx, oleftx + oleftw, oleftx));
      } 


      
      if ( !SnapLineLayouter.isCenterEnabled(layouter) ) {
        return;
      }
      double orightcx = (orightx + (orightx + orightw)) * 0.5;
      // Centers 5 and 40 mirror to 75 and -30, and their midpoint is 22.5 with weight 0.25.
      fixedNodeSnapLines.add(new SnapLineCenter((byte)1, (byte)16, new Point2(orightcx + orightcx - oleftcx, y), ty3, ty4, nlabels2, 0.1D));



      
      fixedNodeSnapLines.add(new SnapLineCenter((byte)1, (byte)16, new Point2(oleftcx - (orightcx - oleftcx), y), ty3, ty4, nlabels, 0.1D));



      
      fixedNodeSnapLines.add(new SnapLineCenter((byte)1, (byte)16, new Point2((oleftcx + orightcx) * 0.5D, y), ty3, ty4, labeling, 0.25D));


      
      if ( !LayoutNode.enabled)
        return; 
    } 
    // s2 lies completely left of s1
    if (orightx + orightw < oleftx) {
      if (SnapLineLayouter.isMainEnabled(layouter)) {
        SnapLineMain smain = new SnapLineMain((byte)1, (byte)16, new Point2((orightx + orightw + oleftx) * 0.5D, y), ty3, ty4, labeling, 1.0D, orightx + orightw, oleftx);

        
        fixedNodeSnapLines.add(smain);
        fixedSegmentSnapLines.add(smain);
        fixedNodeSnapLines.add(new SnapLineSide((byte)1, (byte)4, new Point2(oleftx + oleftw + (oleftx - (orightx + orightw)), y), ty3, ty4, nlabels, 0.5D, oleftx, orightx + orightw, oleftx + oleftw));




        
        fixedNodeSnapLines.add(new SnapLineSide((byte)1, (byte)8, new Point2(orightx - (oleftx - (orightx + orightw)), y), ty3, ty4, nlabels2, 0.5D, oleftx, orightx + orightw, orightx));
      } 



      
      if (SnapLineLayouter.isCenterEnabled(layouter)) {
        double orightcx = (orightx + (orightx + orightw)) * 0.5;
        fixedNodeSnapLines.add(new SnapLineCenter((byte)1, (byte)16, new Point2(oleftcx + oleftcx - orightcx, y), ty3, ty4, nlabels, 0.1D));



        
        fixedNodeSnapLines.add(new SnapLineCenter((byte)1, (byte)16, new Point2(orightcx - (oleftcx - orightcx), y), ty3, ty4, nlabels2, 0.1D));



        
        fixedNodeSnapLines.add(new SnapLineCenter((byte)1, (byte)16, new Point2((oleftcx + orightcx) * 0.5D, y), ty3, ty4, labeling, 0.25D));
      } 
    } 
  }
}
