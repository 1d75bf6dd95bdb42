/*
 * A Swing JTree that shows a GraphModel. By default its tree model is a GraphTreeModel, and a
 * GraphTreeSelectionModel links tree selection with the graph. dispose releases both.
 */
package app.graph.tree;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeSelectionModel;

import app.graph.Graph2D;

public class GraphTree extends JTree {

  public GraphTree(GraphModel graph) {
    this(graph, new GraphTreeModel(graph));
  }

  public GraphTree(GraphModel graph, TreeModel treeModel) {
    super(treeModel);
    setLargeModel(true);
    GraphTreeSelectionModel sm = new  GraphTreeSelectionModel(graph);
    setSelectionModel(sm);

    setCellRenderer(new RootAwareRenderer());
    // Cells are editable only when the model wraps a Graph2D, using a default editor over a plain
    // renderer.
    if (graph.getGraph() instanceof Graph2D) { 
      setEditable(true);
      setCellEditor(new DefaultTreeCellEditor(this, new DefaultTreeCellRenderer()));
    }
  }

  public void dispose() {
    TreeModel model = getModel();
    if (model instanceof GraphTreeModel) {
      GraphTreeModel m = (GraphTreeModel) model;
      // The tree is switched to an empty model before the old one is disposed, and below to a
      // default selection model before the old one is disposed, so it stops using them before they
      // are torn down. Models of other types are left untouched.
      DefaultTreeModel emptyModel = new DefaultTreeModel(null);
      setModel(emptyModel);
      m.dispose();
    }
    TreeSelectionModel selectionModel = getSelectionModel();
    if (selectionModel instanceof GraphTreeSelectionModel) {
      GraphTreeSelectionModel sm = (GraphTreeSelectionModel) selectionModel;
      setSelectionModel(new DefaultTreeSelectionModel());
      sm.dispose();
    }
  }
}
