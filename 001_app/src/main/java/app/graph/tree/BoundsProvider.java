package app.graph.tree;

import java.awt.geom.Rectangle2D;

import app.geom.Spacing;

/**
 * Bounds and margins of a view that can be fitted to its contents.
 */
public interface BoundsProvider {

  Spacing getMargins();

  void setBounds(Spacing margins);

  boolean isAdjustable();

  void adjust(boolean adjustable);

  Rectangle2D getRectangle();
}
