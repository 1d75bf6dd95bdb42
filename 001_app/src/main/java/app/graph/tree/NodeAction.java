/*
 * Turns mouse input over a view into activation actions, with subclasses supplying only the hit
 * test. A double click on a hit, when the view's current node sits in a group edge, runs the
 * activate-node action for folder nodes or the activate-group action for group nodes. Actions are
 * looked up first in the view component's ActionMap and otherwise in a freshly built
 * ActionRegistry. Before an action runs, its node becomes the graph's only selection. The view is
 * refreshed after a handled double click or after a miss.
 */
package app.graph.tree;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.ActionMap;

import app.base.GraphNode;
import app.graph.ActionRegistry;
import app.graph.Graph2D;
import app.graph.MouseInput;
import app.graph.ViewAction;
import app.graph.ViewContext;
import app.view.ViewState;

public abstract class NodeAction extends ViewAction {

    private final ViewState view;
    private final ViewContext context;

    protected NodeAction(ViewState view, ViewContext context) {
        this.view = view;
        this.context = context;
    }

    public boolean canHandle(MouseInput input) {
        return hitTest(view, input.getX(), input.getY());
    }

    /**
     * A miss refreshes the view at once. A hit refreshes only when a double click was handled, so
     * a single click on a hit changes nothing.
     */
    public void handleMouse(MouseInput input) {
        boolean updateView = false;

        if (hitTest(view, input.getX(), input.getY())) {
            if (input.getClickCount() == 2) {
                GraphNode v = view.getCurrentNode();

                // A node with no edge is skipped, and so is a null model from GraphModel.of.
                if ((v != null) && (v.getEdge() != null)) {
                    GraphModel model = GraphModel.of(context.getGraph());

                    if ((model != null) && model.isInGroup(v.getEdge())) {
                        // Folder is tested before group, so a node that is both is activated as a
                        // node.
                        if (model.isFolderNode(v)) {
                            activateNode(v, model);
                            updateView = true;
                        } else if (model.isGroupNode(v)) {
                            activateGroup(v, model);
                            updateView = true;
                        }
                    }
                }
            }
        } else {
            updateView();
        }

        if (updateView) {
            updateView();
        }
    }

    protected abstract boolean hitTest(ViewState view, double x, double y);

    protected void activateNode(GraphNode v, GraphModel model) {
        runAction(v, ActionRegistry.ACTIVATE_NODE, context);
    }

    protected void activateGroup(GraphNode v, GraphModel model) {
        runAction(v, ActionRegistry.ACTIVATE_GROUP, context);
    }

    /**
     * The selection is reduced to v because the action receives only the context, not the node. A
     * null v leaves the selection alone, and a missing action does nothing at all.
     */
    private static void runAction(GraphNode v, Object actionName, ViewContext context) {
        Action action = findAction(actionName, context);

        if (action != null) {
            if (v != null) {
                Graph2D graph = context.getGraph();

                graph.unselectAll();
                graph.setSelected(v, true);
            }

            action.actionPerformed(new ActionEvent(context, ActionEvent.ACTION_PERFORMED, ""));
        }
    }

    /**
     * Entries in the component's ActionMap take precedence; only when none matches is a new
     * ActionRegistry built for this one lookup.
     */
    private static Action findAction(Object actionName, ViewContext context) {
        ActionMap actionMap = context.getComponent().getActionMap();

        if (actionMap != null) {
            Action action = actionMap.get(actionName);

            if (action != null) {
                return action;
            }
        }

        ActionRegistry registry = new ActionRegistry(context);

        return registry.getActions().get(actionName);
    }
}
