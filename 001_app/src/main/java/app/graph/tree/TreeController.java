package app.graph.tree;

import app.graph.ViewContext;
import app.view.ViewState;

/**
 * Decides what counts as a hit on a view: a point inside its bounds.
 */
public class TreeController {

  public boolean testHit(ViewState view, double x, double y) {
    return view.getFrame().contains(x, y);
  }

  public NodeAction createAction(ViewState view, ViewContext context) {
    return new CanvasHitAction(this, view, context);
  }
}
