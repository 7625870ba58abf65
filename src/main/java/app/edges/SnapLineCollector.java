/*
 * Turns a pair of overlapping items into candidate snap lines for their nodes. These are a line
 * midway between the two nodes, lines that repeat the gap beyond each node, and lines tied to the
 * node centers. handleOverlap maps each item to its node through the graph and appends the lines
 * to the two collections given at construction. Main lines go into both collections, and every
 * other line goes only into the node collection. The layouter supplies the margin and the flags
 * that switch the main and center groups on.
 */
package app.edges;

import java.util.Collection;
import y.geom.Point2;
import y.layout.NodeListDpKey;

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
  
  protected void handleOverlap(y.z.s s1, y.z.s s2, boolean swapXY, double yMin, double yMax) {
    
    // If the stretch yMax - yMin is under 10, no snap lines are made.
    if (yMax - yMin < 10.0) {
      return;
    }
    LayoutNode first = graph.getLayoutNode(s1);
    double firstX = first.getX();
    double firstY = first.getY();
    double firstWidth = first.getWidth();
    double firstHeight = first.getHeight();
    double firstCenterX = (firstX + (firstX + firstWidth)) * 0.5;
    LayoutNode second = graph.getLayoutNode(s2);
    double secondX = second.getX();
    double secondY = second.getY();
    double secondWidth = second.getWidth();

    // lineFrom and lineTo cover both nodes vertically, plus the layouter margin on each side,
    // while y is the middle of their vertical overlap. For example, nodes spanning 0..40 and
    // 30..100 with margin 5 give lines from -5 to 105 at y 35.
    double spanTop = Math.min(firstY, secondY);
    double spanBottom = Math.max(firstY + firstHeight, secondY + second.getHeight());
    
    double lineFrom = spanTop - SnapLineLayouter.margin(layouter);
    double lineTo = spanBottom + SnapLineLayouter.margin(layouter);

    
    double overlapTop = Math.max(firstY, secondY);
    double overlapBottom = Math.min(firstY + firstHeight, secondY + second.getHeight());

    
    // Lines tied to one node carry that node's key, and lines tied to both nodes carry pairKey.
    Object firstKey = NodeListDpKey.get(s1, swapXY ? Boolean.TRUE : Boolean.FALSE);
    Object secondKey = NodeListDpKey.get(s2, swapXY ? Boolean.TRUE : Boolean.FALSE);
    Object pairKey = null;
    // The pair key is taken in segment-index order, so either argument order yields the same
    // key.
    if (s1.getIndex() < s2.getIndex()) {
      pairKey = NodeListDpKey.get(s1, s2, swapXY ? Boolean.TRUE : Boolean.FALSE);
      if ( LayoutNode.enabled ) {
        pairKey = NodeListDpKey.get(s2, s1, swapXY ? Boolean.TRUE : Boolean.FALSE);
      }
    } else {      
      pairKey = NodeListDpKey.get(s2, s1, swapXY ? Boolean.TRUE : Boolean.FALSE);
    } 
    double y = (overlapTop + overlapBottom) * 0.5;
    // s1 lies completely left of s2
    if (firstX + firstWidth < secondX) {
      // Example: the first node is at x 0 with width 20 and the second at x 50 with width 30, a
      // gap of 30. The main line sits at 35, between edges 20 and 50. The second node's side line
      // is at 110 (its right edge 80 plus the gap), and the first node's side line is at -30. The
      // trailing number is 1.0 for main lines, 0.5 for side lines, 0.1 for mirrored centers and
      // 0.25 for the center midpoint.
      if (SnapLineLayouter.isMainEnabled(layouter)) {
        SnapLineMain mainLine = new SnapLineMain((byte)1, (byte)16, new Point2((firstX + firstWidth + secondX) * 0.5D, y), lineFrom, lineTo, pairKey, 1.0D, firstX + firstWidth, secondX);

        
        fixedNodeSnapLines.add(mainLine);
        fixedSegmentSnapLines.add(mainLine);
        fixedNodeSnapLines.add(new SnapLineSide((byte)1, (byte)4, new Point2(secondX + secondWidth + (secondX - (firstX + firstWidth)), y), lineFrom, lineTo, secondKey, 0.5D, secondX, firstX + firstWidth, secondX + secondWidth));

        
        fixedNodeSnapLines.add(new SnapLineSide((byte)1, (byte)8, new Point2(firstX - (secondX - (firstX + firstWidth)), y), lineFrom, lineTo, firstKey, 0.5D, secondX, firstX + firstWidth, firstX));
      } 


      
      // Returning here also skips the mirrored test below. For non-negative widths that test
      // cannot hold when this branch did, since both together would need the widths to sum below
      // zero.
      if ( !SnapLineLayouter.isCenterEnabled(layouter) ) {
        return;
      }
      // In the same example the centers are 10 and 65. Mirroring the second center away from the
      // first gives 120, mirroring the first away from the second gives -45, and the midpoint line
      // is at 37.5.
      double secondCenterX = (secondX + (secondX + secondWidth)) * 0.5;
      fixedNodeSnapLines.add(new SnapLineCenter((byte)1, (byte)16, new Point2(secondCenterX + secondCenterX - firstCenterX, y), lineFrom, lineTo, secondKey, 0.1D));



      
      fixedNodeSnapLines.add(new SnapLineCenter((byte)1, (byte)16, new Point2(firstCenterX - (secondCenterX - firstCenterX), y), lineFrom, lineTo, firstKey, 0.1D));



      
      fixedNodeSnapLines.add(new SnapLineCenter((byte)1, (byte)16, new Point2((firstCenterX + secondCenterX) * 0.5D, y), lineFrom, lineTo, pairKey, 0.25D));


      
      if ( !LayoutNode.enabled)
        return; 
    } 
    // s2 lies completely left of s1
    if (secondX + secondWidth < firstX) {
      if (SnapLineLayouter.isMainEnabled(layouter)) {
        SnapLineMain mainLine = new SnapLineMain((byte)1, (byte)16, new Point2((secondX + secondWidth + firstX) * 0.5D, y), lineFrom, lineTo, pairKey, 1.0D, secondX + secondWidth, firstX);

        
        fixedNodeSnapLines.add(mainLine);
        fixedSegmentSnapLines.add(mainLine);
        fixedNodeSnapLines.add(new SnapLineSide((byte)1, (byte)4, new Point2(firstX + firstWidth + (firstX - (secondX + secondWidth)), y), lineFrom, lineTo, firstKey, 0.5D, firstX, secondX + secondWidth, firstX + firstWidth));




        
        fixedNodeSnapLines.add(new SnapLineSide((byte)1, (byte)8, new Point2(secondX - (firstX - (secondX + secondWidth)), y), lineFrom, lineTo, secondKey, 0.5D, firstX, secondX + secondWidth, secondX));
      } 



      
      if (SnapLineLayouter.isCenterEnabled(layouter)) {
        double secondCenterX = (secondX + (secondX + secondWidth)) * 0.5;
        fixedNodeSnapLines.add(new SnapLineCenter((byte)1, (byte)16, new Point2(firstCenterX + firstCenterX - secondCenterX, y), lineFrom, lineTo, firstKey, 0.1D));



        
        fixedNodeSnapLines.add(new SnapLineCenter((byte)1, (byte)16, new Point2(secondCenterX - (firstCenterX - secondCenterX), y), lineFrom, lineTo, secondKey, 0.1D));



        
        fixedNodeSnapLines.add(new SnapLineCenter((byte)1, (byte)16, new Point2((firstCenterX + secondCenterX) * 0.5D, y), lineFrom, lineTo, pairKey, 0.25D));
      } 
    } 
  }
}
