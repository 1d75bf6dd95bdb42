/*
 * Builds a graph with plain nodes, a group holding two members and a folder backed by an inner
 * graph, and shows its GraphModel in a GraphTree. After each edit it expands every row and prints
 * the rows indented by depth: an added node, a removed node, a batched move into the group, and a
 * rename sent through the tree's own model. Row text is what the tree's renderer would paint.
 */
package examples;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

import app.base.GraphNode;
import app.base.NodeList;
import app.graph.Graph2D;
import app.graph.tree.GraphModel;
import app.graph.tree.GraphTree;

/**
 * Builds a graph hierarchy, shows it in a GraphTree and prints the tree's rows after each change.
 */
public class GraphTreeExample {

  public static void main(String[] args) {
    Graph2D root = new Graph2D();
    GraphModel model = new GraphModel(root);
    for (String name : new String[] {"a", "b", "c"}) {
      root.setLabel(root.createNode(), name);
    }
    GraphNode group = model.createGroupNode(root);
    root.setLabel(group, "group");
    NodeList members = new NodeList();
    for (String name : new String[] {"m1", "m2"}) {
      GraphNode v = root.createNode();
      root.setLabel(v, name);
      members.add(v);
    }
    model.moveToGroup(members, group);
    Graph2D inner = new Graph2D();
    GraphNode folder = model.createFolderNode(root, inner);
    root.setLabel(folder, "folder");
    inner.setLabel(inner.createNode(), "i1");
    inner.setLabel(inner.createNode(), "i2");

    GraphTree tree = new GraphTree(model);
    print(tree, "built");

    root.setLabel(root.createNode(), "d");
    print(tree, "added d");

    root.removeNode(root.getNodes().get(1));
    print(tree, "removed b");

    root.beginBatch();
    NodeList moved = new NodeList(root.getNodes().get(0));
    moved.add(root.getNodes().get(1));
    model.moveToGroup(moved, group);
    root.endBatch();
    print(tree, "moved a and c into the group in one batch");

    // print has just expanded every row, so i1's row is visible and rowOf, which scans only
    // visible rows, can find it.
    TreePath i1 = tree.getPathForRow(rowOf(tree, "i1"));
    tree.getModel().valueForPathChanged(i1, "renamed");
    print(tree, "renamed i1 through the tree's model");
    tree.dispose();
  }

  /**
   * Returns the first visible row whose rendered text equals text, or -1 when none does.
   */
  private static int rowOf(JTree tree, String text) {
    for (int row = 0; row < tree.getRowCount(); row++) {
      if (text.equals(textOf(tree, row))) {
        return row;
      }
    }
    return -1;
  }

  private static String textOf(JTree tree, int row) {
    Object value = tree.getPathForRow(row).getLastPathComponent();
    // Asks the renderer for the component it would paint for this row, unselected, expanded, not a
    // leaf and unfocused; the cast needs that component to be a JLabel.
    Component c = tree.getCellRenderer().getTreeCellRendererComponent(tree, value, false, true, false, row, false);
    return ((JLabel) c).getText();
  }

  private static void print(JTree tree, String step) {
    // getRowCount is read again on each pass, so rows revealed by expanding one are reached and
    // expanded too, leaving the whole tree open.
    for (int row = 0; row < tree.getRowCount(); row++) {
      tree.expandRow(row);
    }
    System.out.println("-- " + step);
    for (int row = 0; row < tree.getRowCount(); row++) {
      // A path of three components, such as root, group, m1, gives depth 2 and four spaces of
      // indent.
      int depth = tree.getPathForRow(row).getPathCount() - 1;
      System.out.println("  ".repeat(depth) + textOf(tree, row));
    }
  }
}
