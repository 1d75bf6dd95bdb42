package app.graph;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;

import app.base.GraphNode;
import app.base.NodeCursor;
import app.graph.tree.GraphModel;

/**
 * The actions of a view, by name. Each acts on the node selected in the view's graph.
 */
public class ActionRegistry {
  public static final Object ACTIVATE_NODE = "activateNode";
  public static final Object ACTIVATE_GROUP = "activateGroup";

  private final ActionMap actions = new ActionMap();

  public ActionRegistry(final ViewContext context) {
    // A folder node is activated by showing its inner graph in the view.
    actions.put(ACTIVATE_NODE, new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        GraphNode v = selectedNode(context);
        GraphModel model = GraphModel.of(context.getGraph());
        if (v != null && model != null && model.isFolderNode(v)) {
          context.setGraph((Graph2D) model.getOwnEdge(v));
        }
      }
    });
    // A group node is activated by selecting its members along with it.
    actions.put(ACTIVATE_GROUP, new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        GraphNode v = selectedNode(context);
        GraphModel model = GraphModel.of(context.getGraph());
        if (v != null && model != null) {
          for (NodeCursor nc = model.getChildren(v); nc.ok(); nc.next()) {
            context.getGraph().setSelected(nc.node(), true);
          }
        }
      }
    });
  }

  public ActionMap getActions() {
    return actions;
  }

  private static GraphNode selectedNode(ViewContext context) {
    NodeCursor nc = context.getGraph().selectedNodes();
    return nc.ok() ? nc.node() : null;
  }
}
