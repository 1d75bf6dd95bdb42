/*
 * Supplies NodeAction's abstract hit test by passing each view and point straight to the
 * TreeController given at construction.
 */
package app.graph.tree;

import app.graph.ViewContext;
import app.view.ViewState;

class CanvasHitAction extends NodeAction {

    private final TreeController controller;

    CanvasHitAction(TreeController controller, ViewState view, ViewContext context) {
        super(view, context);
        this.controller = controller;
    }

    protected boolean hitTest(ViewState view, double x, double y) {
        return controller.testHit(view, x, y);
    }
}
