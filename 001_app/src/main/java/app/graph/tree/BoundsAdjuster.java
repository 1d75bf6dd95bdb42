/*
 * Keeps a ResizableNode's extent fields in step with the area that its view manager's updater
 * allows, and answers BoundsProvider calls for that node. adjust measures how far the node reaches
 * past each side of the updater's bounds. It stores those four amounts on the node, sets the
 * enabled flag and asks the updater to refresh the node. The other methods read through the same
 * updater, and fall back to the node itself or to zero margins when the manager has none.
 */
package app.graph.tree;

import java.awt.geom.Rectangle2D;

import app.base.GraphNode;
import app.geom.Spacing;

final class BoundsAdjuster implements BoundsProvider {
  final ResizableNode node;

  public BoundsAdjuster(ResizableNode node) {
    this.node = node;
  }

  /**
   * Extents are recomputed only when a disabled node is being enabled; a call that disables, or
   * one on a node that is already enabled, just stores the flag.
   */
  public void adjust(boolean adjustable) {
    if (ResizableNode.isEnabledOf(node) || !adjustable) {
      ResizableNode.setEnabledOf(node, adjustable);
      return;
    }
    // A visible root, or a node counted as outside, is also only flagged and keeps its old
    // extents.
    if (node.isRootVisible() || isOutside()) {
      ResizableNode.setEnabledOf(node, adjustable);
      return;
    }

    ViewUpdater updater = ResizableNode.managerOf(node).updater;
    Rectangle2D bounds = updater.bounds(node);
    final double boundsRight = bounds.getX() + bounds.getWidth();
    final double boundsBottom = bounds.getY() + bounds.getHeight();

    // how far the node reaches past each side of the available bounds
    double rightProtrusion = ResizableNode.getX(node) + ResizableNode.getWidth(node) > boundsRight ? (ResizableNode.getX(node) + ResizableNode.getWidth(node) - boundsRight) : 0;
    double topProtrusion = ResizableNode.getY(node) < bounds.getY() ? bounds.getY() - ResizableNode.getY(node) : 0;  

    double bottomProtrusion = ResizableNode.getY(node) + ResizableNode.getHeight(node) > boundsBottom ? (ResizableNode.getY(node) + ResizableNode.getHeight(node) - boundsBottom) : 0;  
    double leftProtrusion = ResizableNode.getX(node) < bounds.getX() ? bounds.getX() - ResizableNode.getX(node) : 0;

    // Example: bounds (0, 0, 100, 50) and a node at x -10, y 20 with size 50 by 40 give right 0,
    // top 0, bottom 10 and left 10.
    ResizableNode.setExtentRight(node, rightProtrusion);
    ResizableNode.setExtentTop(node, topProtrusion);
    ResizableNode.setExtentBottom(node, bottomProtrusion);
    ResizableNode.setExtentLeft(node, leftProtrusion);

    // The flag and the extents are both stored before update runs, so the updater sees the new
    // values.
    ResizableNode.setEnabledOf(node, adjustable);
    updater.update(node);
  }

  public boolean isAdjustable() {
    return node.isEnabled() && !node.isRootVisible();
  }

  public Rectangle2D getRectangle() {
    ViewUpdater updater = ResizableNode.managerOf(node).updater;
    if (updater != null) {
      return updater.bounds(node);
    }
    // With no updater, an empty rectangle of negative size is handed to the node's calcBounds.
    Rectangle2D rect = new Rectangle2D.Double(0, 0, -1, -1);
    node.calcBounds(rect);
    return rect;
  }

  public void setBounds(Spacing sides) {
    node.setRenderer(sides);
  }

  public Spacing getMargins() {
    ViewUpdater updater = ResizableNode.managerOf(node).updater;
    if (updater != null) {
      return updater.margins(node);
    }
    return new Spacing(0, 0, 0, 0);
  }

  /**
   * A node counts as outside when it has no graph node, when its graph has no GraphModel, or when
   * the model's child cursor for it is empty.
   */
  private boolean isOutside() {
    GraphNode graphNode = node.getNode();
    if (graphNode == null) {
      return true;
    }
    GraphModel model = findModel();
    if (model == null) {
      return true;
    }
    return !model.getChildren(graphNode).ok();
  }

  private GraphModel findModel() {
    GraphNode graphNode = node.getNode();
    if (graphNode == null) {
      return null;
    }
    return GraphModel.modelOf(graphNode.getGraph());
  }
}
