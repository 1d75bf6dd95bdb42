package app.graph.tree;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import app.base.GraphNode;
import app.base.NodeList;
import app.graph.Graph2D;

class GraphTreeTest {
  Graph2D root;
  Graph2D inner;
  GraphModel model;
  GraphNode a;
  GraphNode group;
  GraphNode m1;
  GraphNode folder;
  GraphNode i1;
  GraphTree tree;
  final List<String> events = new ArrayList<>();

  @BeforeEach
  void build() {
    root = new Graph2D();
    model = new GraphModel(root);
    a = node(root, "a");
    group = model.createGroupNode(root);
    root.setLabel(group, "group");
    m1 = node(root, "m1");
    model.moveToGroup(new NodeList(m1), group);
    inner = new Graph2D();
    folder = model.createFolderNode(root, inner);
    root.setLabel(folder, "folder");
    i1 = node(inner, "i1");
    tree = new GraphTree(model);
    expandAll();
    tree.getModel().addTreeModelListener(new TreeModelListener() {
      public void treeNodesChanged(TreeModelEvent e) {
        events.add("changed " + e.getChildIndices()[0]);
      }

      public void treeNodesInserted(TreeModelEvent e) {
        events.add("inserted " + e.getChildIndices()[0] + " under " + last(e));
      }

      public void treeNodesRemoved(TreeModelEvent e) {
        events.add("removed " + e.getChildIndices()[0] + " under " + last(e));
      }

      public void treeStructureChanged(TreeModelEvent e) {
        events.add("structure under " + last(e));
      }
    });
  }

  static GraphNode node(Graph2D g, String label) {
    GraphNode v = g.createNode();
    g.setLabel(v, label);
    return v;
  }

  static Object last(TreeModelEvent e) {
    return e.getTreePath().getLastPathComponent();
  }

  void expandAll() {
    for (int row = 0; row < tree.getRowCount(); row++) {
      tree.expandRow(row);
    }
  }

  List<String> rows() {
    expandAll();
    List<String> rows = new ArrayList<>();
    for (int row = 0; row < tree.getRowCount(); row++) {
      Object value = tree.getPathForRow(row).getLastPathComponent();
      JLabel label = (JLabel) tree.getCellRenderer().getTreeCellRendererComponent(tree, value, false, true, false, row, false);
      rows.add(" ".repeat(tree.getPathForRow(row).getPathCount() - 1) + label.getText());
    }
    return rows;
  }

  @Test
  void showsTheHierarchyInGraphOrder() {
    assertEquals(List.of("Root", " a", " group", "  m1", " folder", "  i1"), rows());
  }

  @Test
  void followsCreationAndRemovalWithTheIndicesTheTreeKnows() {
    node(inner, "i2");
    root.removeNode(a);
    assertEquals(List.of("inserted 1 under folder", "removed 0 under " + root), events);
    assertEquals(List.of("Root", " group", "  m1", " folder", "  i1", "  i2"), rows());
  }

  @Test
  void removingAGroupNodeRemovesItsMembersFirst() {
    root.removeNode(group);
    assertEquals(List.of("removed 0 under group", "inserted 2 under " + root, "removed 2 under " + root,
                         "removed 1 under " + root), events);
    assertEquals(List.of("Root", " a", " folder", "  i1"), rows());
  }

  @Test
  void aBatchOfOneEventReplaysIt() {
    root.beginBatch();
    node(root, "b");
    assertEquals(List.of(), events);
    root.endBatch();
    assertEquals(List.of("inserted 3 under " + root), events);
  }

  @Test
  void aBatchOfSeveralEventsIsOneStructureChangeUnderTheirCommonGraph() {
    root.beginBatch();
    node(root, "b");
    model.moveToGroup(new NodeList(a), group);
    root.endBatch();
    assertEquals(List.of("structure under " + root), events);
    assertEquals(List.of("Root", " group", "  a", "  m1", " folder", "  i1", " b"), rows());
  }

  @Test
  void movingFromTwoParentsAndDissolvingAGroupKeepTheRowsInStep() {
    GraphNode group2 = model.createGroupNode(root);
    root.setLabel(group2, "group2");
    events.clear();
    NodeList moved = new NodeList(a);
    moved.add(m1);
    model.moveToGroup(moved, group2);
    assertEquals(List.of("removed 0 under " + root, "inserted 0 under group2",
                         "removed 0 under group", "inserted 1 under group2"), events);
    assertEquals(List.of("Root", " group", " folder", "  i1", " group2", "  a", "  m1"), rows());

    model.dissolveGroup(group2);
    root.removeNode(group2);
    assertEquals(List.of("Root", " a", " group", " m1", " folder", "  i1"), rows());
  }

  @Test
  void movingNodesBetweenGraphsMovesTheirRows() {
    inner.moveNodes(new NodeList(i1), root);
    assertEquals(List.of("removed 0 under folder", "inserted 3 under " + root), events);
    assertEquals(List.of("Root", " a", " group", "  m1", " folder", " i1"), rows());
    root.setSelected(a, true);
    root.moveNodes(new NodeList(a), inner);
    assertFalse(root.isSelected(a));
    assertEquals(List.of("Root", " group", "  m1", " folder", "  a", " i1"), rows());
  }

  @Test
  void removingAFolderNodeRemovesItsInnerNodesFirst() {
    root.removeNode(folder);
    assertEquals(List.of("removed 0 under folder", "removed 2 under " + root), events);
    assertEquals(List.of("Root", " a", " group", "  m1"), rows());
  }

  @Test
  void aNameTypedInTheTreeBecomesTheLabel() {
    tree.getModel().valueForPathChanged(tree.getPathForRow(1), "renamed");
    assertEquals("renamed", root.getLabelText(a));
    assertEquals(List.of("changed 0"), events);
    assertEquals(" renamed", rows().get(1));
  }

  @Test
  void aDisposedTreeNoLongerFollowsTheGraphs() {
    GraphTreeModel treeModel = (GraphTreeModel) tree.getModel();
    tree.dispose();
    node(root, "b");
    assertEquals(List.of(), events);
    assertEquals(0, treeModel.listeners.size());
  }

  @Test
  void pathsEndAtTheParentOfANodeAndAtAGraphsOwnNode() {
    assertArrayEquals(new Object[] {root, group}, model.pathOf(m1));
    assertArrayEquals(new Object[] {root, folder}, model.pathOf(inner));
    assertEquals(root, model.commonAncestor(inner, root));
  }
}
