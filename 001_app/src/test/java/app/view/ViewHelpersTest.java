/*
 * Exercises several view helpers. ConfigRegistry registers named feature maps, looks features up
 * and applies a configuration to a node view. PathEditor draws an overlay of segments and a
 * highlight. MouseRouter forwards mouse events, sets the cursor and redispatches events. The file
 * also covers RealizerEditor's undo step, the InlineTextEditor text area, ClipboardSupport's own
 * flavour and the IterationPolicy of a PolicyOwner. CountingNode counts repaint calls so the tests
 * can see how often applyConfig repaints.
 */
package app.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JTextArea;

import org.junit.jupiter.api.Test;

import app.base.EdgeEnd;
import app.base.EdgeEndPath;
import app.base.GraphNode;
import app.geom.Placement;
import app.graph.Graph2D;
import app.graph.tree.ResizableNode;
import r.g.Y7;
import r.g.gG;
import r.geom.Segment;
import r.graph.ItemList;
import r.graph.RouteStyle;

class ViewHelpersTest {

  static class CountingNode extends ResizableNode {
    int repaints;

    public void repaint() {
      repaints++;
    }
  }

  @Test
  void configurationsAreRegisteredLookedUpAndAppliedOnce() {
    ConfigRegistry registry = ConfigRegistry.getInstance();
    List<BaseNode> installed = new ArrayList<>();
    // The lambda stored under Y7.class adds each view it is given to installed, so the test can
    // count applications.
    Y7 layout = installed::add;
    gG feature = new gG() { };
    Map features = registry.newConfigMap();
    features.put(Y7.class, layout);
    features.put(gG.class, feature);
    registry.register("fancy", features);
    registry.register("plain", registry.newConfigMap());

    // Lookup returns the feature stored under that name and class. It gives null for a name with
    // an empty map, a class not in the map, or an unknown name.
    assertSame(feature, registry.lookup("fancy", gG.class));
    assertNull(registry.lookup("plain", gG.class));
    assertNull(registry.lookup("fancy", Object.class));
    assertNull(registry.lookup("unknown", gG.class));
    assertTrue(registry.getConfigNames().contains("plain"));

    CountingNode view = new CountingNode();
    // Applying the same name twice reaches the Y7 lambda once and repaints once, and leaves the
    // view dirty.
    registry.applyConfig(view, "fancy");
    registry.applyConfig(view, "fancy");
    assertEquals(List.of(view), installed);
    assertEquals(1, view.repaints);
    assertTrue(view.isDirty());

    registry.unregister("plain");
    assertFalse(registry.getConfigNames().contains("plain"));
    // The set of names is a read-only view, so removing through it throws.
    assertThrows(UnsupportedOperationException.class, () -> registry.getConfigNames().remove("fancy"));
  }

  @Test
  void unknownNamesAndFeaturesOfTheWrongTypeAreRefused() {
    ConfigRegistry registry = ConfigRegistry.getInstance();
    IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
        () -> registry.applyConfig(new CountingNode(), "missing"));
    assertEquals("Given configuration for GenericNodeRealizer does not exist: \"missing\"", e.getMessage());
    Map features = registry.newConfigMap();
    // The value stored under gG.class is not of that type, so register throws ClassCastException.
    features.put(gG.class, "not a feature");
    assertThrows(ClassCastException.class, () -> registry.register("broken", features));
  }

  @Test
  void theOverlayPaintsTheSegmentsThenTheHighlight() {
    PathEditor editor = new PathEditor();
    // The highlight covers (40, 40) to (60, 60); the single segment runs along y = 5 from x = 0 to
    // 30 inside 30 x 10 bounds.
    editor.setHighlight(new Rectangle(40, 40, 20, 20));
    ItemList segments = new ItemList();
    segments.add(new Segment(0, 5, 30, 5));
    Drawable overlay = editor.createDrawable(segments, new Rectangle2D.Double(0, 0, 30, 10), null, new RouteStyle(1));
    BufferedImage image = new BufferedImage(80, 80, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = image.createGraphics();
    g.setColor(Color.WHITE);
    overlay.paint(g);
    // TYPE_INT_RGB starts black, so white pixels at (10, 5) on the segment and at (50, 50) inside
    // the highlight show that both were painted.
    assertEquals(0xffffff, image.getRGB(10, 5) & 0xffffff);
    assertEquals(0xffffff, image.getRGB(50, 50) & 0xffffff);
    // Bounds are the union of 0, 0, 30, 10 and 40, 40, 20, 20, which reaches to 60 on both axes;
    // without the highlight only the segment bounds remain.
    assertEquals(new Rectangle(0, 0, 60, 60), overlay.getBounds());

    editor.setHighlightEnabled(false);
    assertEquals(new Rectangle(0, 0, 30, 10), overlay.getBounds());
  }

  @Test
  void theRouterPassesEventsAndRedispatchesThem() {
    JPanel panel = new JPanel();
    MouseRouter router = new MouseRouter(panel);
    List<String> seen = new ArrayList<>();
    router.setHandler(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR),
        (e, feedback) -> seen.add(feedback + "/" + e.getClickCount() + "/" + e.getModifiersEx()));
    // A press at (3, 4) with one click and no modifiers.
    MouseEvent press = new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, 0, 0, 3, 4, 1, false, MouseEvent.BUTTON1);
    panel.dispatchEvent(press);
    assertEquals(List.of(MouseEvent.MOUSE_PRESSED + "/1/0"), seen);
    assertEquals(Cursor.HAND_CURSOR, panel.getCursor().getType());

    // Redispatching the press with a new id, the Shift mask and a click count of 2 must reach the
    // handler with those values.
    router.redispatch(panel, press, MouseEvent.MOUSE_RELEASED, MouseEvent.SHIFT_DOWN_MASK, 2);
    assertEquals(MouseEvent.MOUSE_RELEASED + "/2/" + MouseEvent.SHIFT_DOWN_MASK, seen.get(1));
  }

  @Test
  void anUndoStepWritesTheStateBackAndClearsDirty() {
    Graph2D graph = new Graph2D();
    GraphNode a = graph.createNode();
    EdgeEnd edge = graph.createEdge(a, a);
    EdgeRealizer realizer = (EdgeRealizer) graph.realizerOf(edge);
    EdgeEndPath before = realizer.getPath();
    // The undo step is taken before the path, source placement and refresh are changed. perform
    // must restore the old path object and clear the placement and the dirty flag.
    EditStep undo = new RealizerEditor().createUndoStep(realizer);
    realizer.setPath(new EdgeEndPath(edge));
    realizer.placeSource(Placement.ANCHOR);
    realizer.refresh();
    undo.perform();
    assertSame(before, realizer.getPath());
    assertNull(realizer.getSourcePlacement());
    assertFalse(realizer.isDirty());
  }

  @Test
  void eachCaretMoveRevalidatesTheTextArea() {
    JPanel parent = new JPanel();
    JTextArea area = new InlineTextEditor().getTextArea();
    parent.add(area);
    area.setText("some text");
    parent.validate();
    area.setCaretPosition(2);
    // A caret move alone must invalidate the parent, which was valid after validate.
    assertFalse(parent.isValid());
  }

  @Test
  void clipboardContentComesBackInItsOwnFlavorOnly() throws Exception {
    // A named Clipboard is a private one, so the test never touches the system clipboard.
    Clipboard clipboard = new Clipboard("test");
    ClipboardContent content = new ClipboardContent(List.of("x"));
    ClipboardSupport.copy(clipboard, content);
    Transferable t = clipboard.getContents(null);
    // The content comes back as the same object in ClipboardSupport's flavour; asking for plain
    // text fails.
    assertSame(content, t.getTransferData(ClipboardSupport.getDataFlavor()));
    assertThrows(UnsupportedFlavorException.class, () -> t.getTransferData(DataFlavor.stringFlavor));
  }

  /**
   * Drains an iterator into a list so the iteration order can be compared.
   */
  static List<Object> all(Iterator it) {
    List<Object> items = new ArrayList<>();
    it.forEachRemaining(items::add);
    return items;
  }

  @Test
  void thePolicyIteratesThroughItsCurrentMode() {
    Graph2D graph = new Graph2D();
    GraphNode a = graph.createNode();
    GraphNode b = graph.createNode();
    EdgeEnd edge = graph.createEdge(a, b);
    PolicyOwner owner = new PolicyOwner();
    IterationPolicy policy = owner.getIterationPolicy();

    // In the default setup, mode 0 lists nodes a, b and mode 1 lists b, a; edges appear only once
    // the second option is enabled.
    assertEquals(List.of(a, b), all(policy.nodeIterator(graph, 0)));
    assertEquals(List.of(b, a), all(policy.nodeIterator(graph, 1)));
    assertEquals(List.of(), all(policy.edgeIterator(graph, 0)));
    owner.setSecondEnabled(true);
    assertEquals(List.of(edge), all(policy.edgeIterator(graph, 0)));

    owner.setAlternate(true);
    owner.setFirstEnabled(false);
    // With alternate on and the first option off, mode 0 lists nodes in reverse. With ignored on,
    // the edge shows while the second option is on and vanishes once it is off.
    assertEquals(List.of(b, a), all(policy.nodeIterator(graph, 0)));
    owner.setIgnored(true);
    assertEquals(List.of(edge), all(policy.edgeIterator(graph, 0)));
    owner.setSecondEnabled(false);
    assertEquals(List.of(), all(policy.edgeIterator(graph, 0)));

    owner.setIgnored(false);
    owner.setAlternate(false);
    // Alternate and ignored off while the first option stays disabled leaves no nodes at all.
    assertEquals(List.of(), all(policy.nodeIterator(graph, 0)));
  }
}
