/*
 * Tests ResizableNode: its default sizes and spacings, how setRootVisible sizes the frame, copying
 * and saved stream state, and the BoundsProvider it hands out as its adjuster. It also covers
 * calcBounds, the static handler map and DelegatingView. Updater is a fixed ViewUpdater that
 * counts its update calls. minimum builds a Sized with a chosen minimum and a fixed maximum.
 * groupView gives a view of a group node that has one member. Tests plug an Updater into the view
 * manager's updater field to switch the adjuster and the updates on.
 */
package app.graph.tree;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Insets;
import java.awt.geom.Rectangle2D;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;

import org.junit.jupiter.api.Test;

import app.base.GraphNode;
import app.base.NodeList;
import app.geom.Dimension2;
import app.geom.Spacing;
import app.graph.Graph2D;
import app.io.UnsupportedVersionException;
import app.view.Sized;

class ResizableNodeTest {

  /** Bounds x 0, y 0, 100 x 100; margins 1, 2, 3, 4; counts its updates. */
  static class Updater implements ViewUpdater {
    int updates;

    public Rectangle2D bounds(ResizableNode node) {
      return new Rectangle2D.Double(0, 0, 100, 100);
    }

    public Spacing margins(ResizableNode node) {
      return new Spacing(1, 2, 3, 4);
    }

    public void update(ResizableNode node) {
      updates++;
    }
  }

  /**
   * The maximum is fixed at 500 x 500, so only the minimum varies between tests.
   */
  static Sized minimum(double w, double h) {
    return new Sized() {
      public Dimension2 getMinimumSize() {
        return new Dimension2(w, h);
      }

      public Dimension2 getMaximumSize() {
        return new Dimension2(500, 500);
      }
    };
  }

  /**
   * The group gets one member, so the view's node has children in the hierarchy;
   * adjustSkipsAViewWithoutChildrenInTheHierarchy uses a plain node to show the other case.
   */
  static ResizableNode groupView() {
    Graph2D graph = new Graph2D();
    GraphModel model = new GraphModel(graph);
    GraphNode group = model.createGroupNode(graph);
    model.moveToGroup(new NodeList(graph.createNode()), group);
    ResizableNode view = new ResizableNode();
    view.setNode(group);
    return view;
  }

  /**
   * Arguments follow the Insets order top, left, bottom, right, so Insets(1, 2, 3, 4) compares
   * against 1, 2, 3, 4.
   */
  static void assertSpacing(Spacing s, double top, double left, double bottom, double right) {
    assertEquals(top, s.top);
    assertEquals(left, s.left);
    assertEquals(bottom, s.bottom);
    assertEquals(right, s.right);
  }

  @Test
  void defaultsAndSpacingsRoundTrip() {
    ResizableNode view = new ResizableNode();
    // Defaults are a preferred size of 100 x 80 and a spacing of 15 on every side.
    assertEquals(100, view.getPreferredWidth());
    assertEquals(80, view.getPreferredHeight());
    assertSpacing(view.getRenderer(), 15, 15, 15, 15);
    // setPadding feeds what getRenderer returns, and setRenderer feeds what getEditor returns.
    view.setPadding(new Insets(1, 2, 3, 4));
    assertSpacing(view.getRenderer(), 1, 2, 3, 4);
    view.setRenderer(new Spacing(5, 6, 7, 8));
    assertSpacing(view.getEditor(), 5, 6, 7, 8);
  }

  @Test
  void rootVisibleGrowsToTheMinimumAndBackKeepsTheSize() {
    ResizableNode view = new ResizableNode();
    view.setFrame(10, 20, 50, 50);
    view.setSizeConstraints(minimum(120, 60));
    // A 50 x 50 frame with a 120 x 60 minimum becomes 120 x 80. The width rises to the minimum;
    // the height ends at 80, the default preferred height, not at the minimum of 60.
    view.setRootVisible(true);
    assertEquals(new Rectangle2D.Double(10, 20, 120, 80), view.getFrame());
    // Clearing the dirty flag first shows that a second setRootVisible(true) changes nothing.
    view.setDirty(false);
    view.setRootVisible(true);
    assertFalse(view.isDirty());
    view.setFrame(10, 20, 70, 90);
    // Switching root visibility off copies the current frame size, 70 x 90, into the preferred
    // width and height.
    view.setRootVisible(false);
    assertEquals(70, view.getPreferredWidth());
    assertEquals(90, view.getPreferredHeight());
  }

  @Test
  void aCopyAndASavedStateKeepEveryField() throws Exception {
    ResizableNode view = new ResizableNode();
    view.setFrame(1, 2, 3, 4);
    view.setPadding(new Spacing(1, 2, 3, 4));
    view.setRenderer(new Spacing(5, 6, 7, 8));
    view.setPreferredWidth(140);
    view.setEnabled(false);

    // The copy and the state read back from the stream must both keep the padding, renderer
    // spacing, preferred width, enabled flag and frame.
    ResizableNode copy = (ResizableNode) view.createCopy(view);
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
      // Written inside try-with-resources, so the stream is closed and flushed before toByteArray
      // reads the bytes.
      view.writeState(out);
    }
    ResizableNode read = new ResizableNode();
    read.readState(new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())));

    for (ResizableNode r : new ResizableNode[] {copy, read}) {
      assertSpacing(r.getRenderer(), 1, 2, 3, 4);
      assertSpacing(r.getEditor(), 5, 6, 7, 8);
      assertEquals(140, r.getPreferredWidth());
      assertFalse(r.isEnabled());
      assertEquals(new Rectangle2D.Double(1, 2, 3, 4), r.getFrame());
    }
  }

  @Test
  void aStreamOfAnotherVersionIsRefused() throws Exception {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
      // A stream holding nothing but the byte 1 must make readState throw
      // UnsupportedVersionException.
      out.writeByte(1);
    }
    ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
    assertThrows(UnsupportedVersionException.class, () -> new ResizableNode().readState(in));
  }

  @Test
  void theAdjusterLivesWhileTheUpdaterDoes() {
    ResizableNode view = groupView();
    // With no updater there is no adjuster. With one, the same adjuster comes back on each call
    // until the updater is cleared; setting it again yields a new adjuster.
    assertNull(view.getAdjuster());
    Updater updater = new Updater();
    view.getViewManager().updater = updater;
    BoundsProvider adjuster = view.getAdjuster();
    assertSame(adjuster, view.getAdjuster());
    // The adjuster's margins are the Updater's 1, 2, 3, 4.
    assertSpacing(adjuster.getMargins(), 1, 2, 3, 4);
    view.getViewManager().updater = null;
    assertNull(view.getAdjuster());
    view.getViewManager().updater = updater;
    assertNotSame(adjuster, view.getAdjuster());
  }

  @Test
  void adjustMeasuresOnlyFromDisabledToEnabled() {
    ResizableNode view = groupView();
    Updater updater = new Updater();
    view.getViewManager().updater = updater;
    // The frame's right edge is 80 + 40 = 120 and the Updater's bounds end at 100.
    view.setFrame(80, 0, 40, 10);
    BoundsProvider adjuster = view.getAdjuster();

    // The view is already enabled, so adjust(true) measures nothing and no update runs.
    adjuster.adjust(true);
    assertEquals(0, view.getEditor().right);
    assertEquals(0, updater.updates);

    adjuster.adjust(false);
    // Going from disabled to enabled measures once: the right editor spacing becomes 120 - 100 =
    // 20, and one update runs.
    adjuster.adjust(true);
    assertEquals(20, view.getEditor().right);
    assertEquals(1, updater.updates);
    assertTrue(adjuster.isAdjustable());
  }

  @Test
  void adjustSkipsAViewWithoutChildrenInTheHierarchy() {
    ResizableNode view = new ResizableNode();
    Graph2D graph = new Graph2D();
    new GraphModel(graph);
    view.setNode(graph.createNode());
    view.getViewManager().updater = new Updater();
    view.setFrame(80, 0, 40, 10);
    view.setEnabled(false);
    // The node has no children in the hierarchy, so adjust only re-enables the view and leaves the
    // right spacing at 0.
    view.getAdjuster().adjust(true);
    assertTrue(view.isEnabled());
    assertEquals(0, view.getEditor().right);
  }

  @Test
  void theUpdaterRunsForCalcBoundsAndADirtyFrame() {
    ResizableNode view = new ResizableNode();
    Updater updater = new Updater();
    view.getViewManager().updater = updater;
    view.setFrame(5, 5, 10, 10);
    // Starts from an empty rectangle. calcBounds fills in the frame and runs the updater once; the
    // following getFrame is expected to run it a second time.
    Rectangle2D rect = new Rectangle2D.Double(0, 0, -1, -1);
    view.calcBounds(rect);
    assertEquals(new Rectangle2D.Double(5, 5, 10, 10), rect);
    assertEquals(1, updater.updates);
    view.getFrame();
    assertEquals(2, updater.updates);
  }

  @Test
  void theHandlerMapAddsTheSevenFeatureClasses() {
    // Expects seven entries, keyed by the classes used below. The entries for wV and KV must be
    // one and the same handler object.
    Map map = ResizableNode.getHandlerMap();
    assertEquals(7, map.size());
    assertTrue(map.get(r.g.w2.class) instanceof StubHandler);
    assertTrue(map.get(r.g.Y7.class) instanceof RegistryHandler);
    assertSame(map.get(r.g.wV.class), map.get(r.g.KV.class));
  }

  @Test
  void aDelegatingViewForwardsToItsDelegateAndFallsBackWithoutOne() {
    // The delegate has an updater and a 20 x 30 minimum. The wrapper is expected to forward
    // margins, the bounds rectangle, the minimum size, setMargins (into the delegate's editor
    // spacing) and isAdjustable.
    ResizableNode delegate = groupView();
    delegate.getViewManager().updater = new Updater();
    delegate.setSizeConstraints(minimum(20, 30));
    DelegatingView view = new DelegatingView(delegate);
    assertSpacing(view.getMargins(), 1, 2, 3, 4);
    assertEquals(new Rectangle2D.Double(0, 0, 100, 100), view.getRectangle());
    assertEquals(30, view.getMinimumSize().getHeight());
    view.setMargins(new Insets(9, 9, 9, 9));
    assertSpacing(delegate.getEditor(), 9, 9, 9, 9);
    assertTrue(view.isAdjustable());

    // With no delegate, the fallbacks are zero margins, an empty rectangle, not adjustable, a
    // minimum width of 0 and a maximum width of Double.MAX_VALUE.
    DelegatingView empty = new DelegatingView();
    assertSpacing(empty.getMargins(), 0, 0, 0, 0);
    assertTrue(empty.getRectangle().isEmpty());
    assertFalse(empty.isAdjustable());
    assertEquals(0, empty.getMinimumSize().getWidth());
    assertEquals(Double.MAX_VALUE, empty.getMaximumSize().getWidth());
  }
}
