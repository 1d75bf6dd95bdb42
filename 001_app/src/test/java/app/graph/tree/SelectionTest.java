/*
 * Checks that GraphTree keeps its tree selection in step with node selection in every graph of a
 * GraphModel, in both directions. The fixture builds a root graph whose updateViews is overridden
 * to count calls, holding a, b and a folder whose inner graph contains i1. b is selected before
 * the tree exists, so the tree must pick up selection that was already there. Further tests cover
 * batches, the additive selection model, dispose and a graph added after the tree was built.
 */
package app.graph.tree;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.swing.tree.TreePath;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import app.base.GraphNode;
import app.graph.Graph2D;

class SelectionTest {
  /**
   * Counts root's updateViews calls.
   */
  final int[] updates = new int[1];
  Graph2D root;
  Graph2D inner;
  GraphModel model;
  GraphNode a;
  GraphNode b;
  GraphNode folder;
  GraphNode i1;
  GraphTree tree;

  @BeforeEach
  void build() {
    root = new Graph2D() {
      public void updateViews() {
        updates[0]++;
      }
    };
    model = new GraphModel(root);
    a = root.createNode();
    b = root.createNode();
    inner = new Graph2D();
    folder = model.createFolderNode(root, inner);
    i1 = inner.createNode();
    root.setSelected(b, true);
    tree = new GraphTree(model);
  }

  /**
   * Collects the last component of each selected path. JTree returns null rather than an empty
   * array when nothing is selected, so the loop checks for null.
   */
  Set<Object> selectedNodes() {
    Set<Object> nodes = new HashSet<>();
    TreePath[] paths = tree.getSelectionPaths();
    for (int i = 0; paths != null && i < paths.length; i++) {
      nodes.add(paths[i].getLastPathComponent());
    }
    return nodes;
  }

  TreePath pathOf(GraphNode v) {
    // Builds the tree path as the model's path to the node plus the node itself: for i1 that is
    // root, folder, i1.
    return new TreePath(model.pathOf(v)).pathByAddingChild(v);
  }

  @Test
  void graphSelectionsReachTheTree() {
    assertEquals(Set.of(b), selectedNodes());
    root.setSelected(a, true);
    inner.setSelected(i1, true);
    root.setSelected(b, false);
    assertEquals(Set.of(a, i1), selectedNodes());
    assertEquals(Arrays.asList(root, folder, i1), Arrays.asList(pathOf(i1).getPath()));
    assertTrue(tree.isPathSelected(pathOf(i1)));
  }

  @Test
  void aRowSelectedInTheTreeIsSelectedInItsGraphAlone() {
    // Selecting a row makes a the only selection in root, dropping b, and triggers exactly one
    // updateViews call.
    tree.setSelectionPath(pathOf(a));
    assertTrue(root.isSelected(a));
    assertFalse(root.isSelected(b));
    assertEquals(1, updates[0]);
    // A row from another graph selects i1 in inner and leaves a selected in root.
    tree.addSelectionPath(pathOf(i1));
    assertTrue(inner.isSelected(i1));
    assertTrue(root.isSelected(a));
  }

  @Test
  void anAdditiveModelKeepsTheGraphsOtherSelectedNodes() {
    ((GraphTreeSelectionModel) tree.getSelectionModel()).setAdditive(true);
    // In additive mode, selecting a keeps b selected in the graph.
    tree.getSelectionModel().addSelectionPath(pathOf(a));
    assertTrue(root.isSelected(a));
    assertTrue(root.isSelected(b));
  }

  @Test
  void changesInsideABatchReachTheTreeAtItsEnd() {
    root.beginBatch();
    root.setSelected(a, true);
    root.setSelected(b, false);
    // Changes made inside the batch are not yet shown in the tree; they arrive together at
    // endBatch.
    assertEquals(Set.of(b), selectedNodes());
    root.endBatch();
    assertEquals(Set.of(a), selectedNodes());
  }

  @Test
  void aDisposedModelNoLongerFollowsTheGraphs() {
    GraphTreeSelectionModel sm = (GraphTreeSelectionModel) tree.getSelectionModel();
    tree.dispose();
    root.setSelected(a, true);
    // The selection model was captured before dispose, and it must not follow graph changes made
    // afterwards.
    assertFalse(sm.isPathSelected(pathOf(a)));
  }

  @Test
  void graphsAddedLaterAreFollowedToo() {
    Graph2D later = new Graph2D();
    // This folder is created after the tree was built, and selection in its graph must still reach
    // the tree.
    GraphNode f2 = model.createFolderNode(root, later);
    GraphNode v = later.createNode();
    later.setSelected(v, true);
    assertEquals(Set.of(b, v), selectedNodes());
    assertEquals(Arrays.asList(root, f2, v), Arrays.asList(pathOf(v).getPath()));
  }
}
