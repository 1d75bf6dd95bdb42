package app.graph.tree;

import java.awt.geom.Rectangle2D;

import app.geom.Spacing;

/**
 * Fits a group node's view to its contents. The library's caller hands one in through the view's
 * ViewManager.
 */
public interface ViewUpdater {

  Rectangle2D bounds(ResizableNode node);

  Spacing margins(ResizableNode node);

  void update(ResizableNode node);
}
