/*
 * Tests the node action that TreeController creates for a ResizableNode view, and the edge
 * relinking done by GraphModel.changeEdge. The fixture puts three nodes into root: a folder node
 * whose inner graph is inner, a group node holding member, and a selected node named other. It
 * shows root in a ViewContext. The mouse tests send MouseInput(x, y, clicks) and then check which
 * graph the context shows, what root has selected and how many change events fired. The edge tests
 * check the realizer's path object, its dirty flag and the placement of each end.
 */
package app.graph.tree;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JPanel;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import app.base.EdgeEnd;
import app.base.EdgeEndPath;
import app.base.GraphNode;
import app.base.NodeList;
import app.geom.Placement;
import app.graph.ActionRegistry;
import app.graph.EdgeRealizer;
import app.graph.Graph2D;
import app.graph.MouseInput;
import app.graph.ViewContext;

class NodeActionTest {
  Graph2D root;
  Graph2D inner;
  GraphModel model;
  GraphNode folder;
  GraphNode group;
  GraphNode member;
  GraphNode other;
  ViewContext context;
  /**
   * Counts change events from the listener that actionOn attaches; JUnit 5 builds a new test
   * instance per test method, so it starts at 0 each time.
   */
  int updates;

  @BeforeEach
  void build() {
    root = new Graph2D();
    model = new GraphModel(root);
    inner = new Graph2D();
    folder = model.createFolderNode(root, inner);
    group = model.createGroupNode(root);
    member = root.createNode();
    model.moveToGroup(new NodeList(member), group);
    other = root.createNode();
    // Selected up front so the tests can see whether activating a node clears the earlier
    // selection.
    root.setSelected(other, true);
    context = new ViewContext(root, new JPanel());
  }

  NodeAction actionOn(GraphNode v) {
    ResizableNode view = new ResizableNode();
    view.setNode(v);
    // A 100 x 80 frame at the origin puts (50, 40) at its centre and x = 150 past its right edge.
    view.setFrame(0, 0, 100, 80);
    NodeAction action = new TreeController().createAction(view, context);
    action.addChangeListener(e -> updates++);
    return action;
  }

  @Test
  void aDoubleClickOnAFolderNodeShowsItsInnerGraph() {
    NodeAction action = actionOn(folder);
    // A single click is not an activation: the graph stays root and no update fires.
    action.handleMouse(new MouseInput(50, 40, 1));
    assertSame(root, context.getGraph());
    assertEquals(0, updates);
    assertTrue(action.canHandle(new MouseInput(50, 40, 2)));
    action.handleMouse(new MouseInput(50, 40, 2));
    assertSame(inner, context.getGraph());
    assertTrue(root.isSelected(folder));
    assertFalse(root.isSelected(other));
    assertEquals(1, updates);
  }

  @Test
  void aDoubleClickOnAGroupNodeSelectsItWithItsMembers() {
    actionOn(group).handleMouse(new MouseInput(50, 40, 2));
    assertSame(root, context.getGraph());
    assertTrue(root.isSelected(group));
    assertTrue(root.isSelected(member));
    assertFalse(root.isSelected(other));
    assertEquals(1, updates);
  }

  @Test
  void aMissOnlyUpdatesTheView() {
    NodeAction action = actionOn(folder);
    // x = 150 lies beyond 0 + 100, so canHandle refuses it; handleMouse still fires one update but
    // changes neither the graph nor the selection.
    assertFalse(action.canHandle(new MouseInput(150, 40, 2)));
    action.handleMouse(new MouseInput(150, 40, 2));
    assertSame(root, context.getGraph());
    assertTrue(root.isSelected(other));
    assertEquals(1, updates);
  }

  @Test
  void theComponentsActionMapWinsOverTheRegistry() {
    final Object[] source = new Object[1];
    // An action stored under ACTIVATE_NODE in the panel's action map runs instead of the default
    // one. The folder therefore stays closed, and the event's source is the ViewContext.
    context.getComponent().getActionMap().put(ActionRegistry.ACTIVATE_NODE, new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        source[0] = e.getSource();
      }
    });
    actionOn(folder).handleMouse(new MouseInput(50, 40, 2));
    assertSame(context, source[0]);
    assertSame(root, context.getGraph());
  }

  @Test
  void relinkingAnEdgeResetsItsPathAndPlacesTheChangedEnds() {
    GraphNode a = root.createNode();
    GraphNode b = root.createNode();
    EdgeEnd edge = root.createEdge(a, b);
    EdgeRealizer realizer = root.realizerOf(edge);
    EdgeEndPath oldPath = realizer.getPath();

    // Moves the source from a to other and keeps b. The test expects a new path object, a dirty
    // realizer, ANCHOR on the source and nothing on the target.
    model.changeEdge(edge, other, b);
    assertNotSame(oldPath, realizer.getPath());
    assertTrue(realizer.isDirty());
    assertEquals(Placement.ANCHOR, realizer.getSourcePlacement());
    assertNull(realizer.getTargetPlacement());
  }

  @Test
  void relinkingOnlyTheTargetOrAcrossAGroupDoesNotRefresh() {
    GraphNode a = root.createNode();
    EdgeEnd edge = root.createEdge(a, other);
    EdgeRealizer realizer = root.realizerOf(edge);
    // Only the target changes here, from other to a, so only the target gets ANCHOR and the
    // realizer stays clean.
    model.changeEdge(edge, a, a);
    assertFalse(realizer.isDirty());
    assertNull(realizer.getSourcePlacement());
    assertEquals(Placement.ANCHOR, realizer.getTargetPlacement());

    EdgeEnd loop = root.createEdge(a, a);
    model.changeEdge(loop, other, a);
    assertFalse(root.realizerOf(loop).isDirty());

    EdgeEnd across = root.createEdge(a, other);
    // The new source, member, sits inside group; the realizer stays clean, though its source still
    // gets ANCHOR.
    model.changeEdge(across, member, other);
    assertFalse(root.realizerOf(across).isDirty());
    assertEquals(Placement.ANCHOR, root.realizerOf(across).getSourcePlacement());
  }
}
