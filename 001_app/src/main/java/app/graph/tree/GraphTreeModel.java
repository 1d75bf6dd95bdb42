package app.graph.tree;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import app.base.Graph;
import app.base.GraphNode;
import app.base.NodeList;
import app.graph.Graph2D;

/**
 * A TreeModel over a GraphModel: the root graph is the root, then the hierarchy's nodes. The
 * children a listener has been told of are kept per parent (knownNodes), so that each event
 * carries the indices the listener knows.
 */
public class GraphTreeModel implements TreeModel {
  final GraphModel model;
  final Map knownNodes = new HashMap();
  final List listeners = new ArrayList();
  private final TreeModelNotifier notifier;
  private boolean loading;

  public GraphTreeModel(GraphModel model) {
    this.model = model;
    notifier = new TreeModelNotifier(this, new NotifierKey());
    model.addGraphChangeListener(notifier);
  }

  public Object getRoot() {
    return model.getRootEdge();
  }

  public Object getChild(Object parent, int index) {
    return collectChildren(parent).get(index);
  }

  public int getChildCount(Object parent) {
    return collectChildren(parent).size();
  }

  public boolean isLeaf(Object node) {
    return getChildCount(node) == 0;
  }

  public int getIndexOfChild(Object parent, Object child) {
    return collectChildren(parent).indexOf(child);
  }

  /**
   * A name typed in the tree becomes the node's label.
   */
  public void valueForPathChanged(TreePath path, Object newValue) {
    GraphNode v = (GraphNode) path.getLastPathComponent();
    ((Graph2D) v.getGraph()).setLabel(v, String.valueOf(newValue));
    // type 2: the node changed in place
    model.fireEvent(new GraphChangeEvent(model, (byte) 2, v.getGraph(), v));
  }

  public void addTreeModelListener(TreeModelListener l) {
    listeners.add(l);
  }

  public void removeTreeModelListener(TreeModelListener l) {
    listeners.remove(l);
  }

  public void dispose() {
    model.removeGraphChangeListener(notifier);
    listeners.clear();
    knownNodes.clear();
  }

  /**
   * The known children of a tree node, read from the hierarchy the first time.
   */
  List collectChildren(Object parent) {
    List known = (List) knownNodes.get(parent);
    if (known == null) {
      known = liveChildren(parent);
      knownNodes.put(parent, known);
    }
    return known;
  }

  private List liveChildren(Object parent) {
    GraphNode v = (parent instanceof GraphNode) ? (GraphNode) parent : model.getRoot((Graph) parent);
    return new NodeList(model.getChildren(v));
  }

  private static Object parentOf(GraphTreeModel owner, GraphNode v) {
    Object[] path = owner.model.pathOf(v);
    return path[path.length - 1];
  }

  /**
   * Runs before queued events reach the listeners; they reload from the hierarchy.
   */
  void prepareNotify() {
    loading = true;
    knownNodes.clear();
  }

  void notifyFinished() {
    loading = false;
  }

  static boolean isLoading(GraphTreeModel owner) {
    return owner.loading;
  }

  /**
   * Where v was known, and forgets it there.
   */
  static int oldIndexOf(GraphTreeModel owner, GraphNode v) {
    for (Object o : owner.knownNodes.values()) {
      List known = (List) o;
      int index = known.indexOf(v);
      if (index >= 0) {
        known.remove(index);
        return index;
      }
    }
    return -1;
  }

  /**
   * Where v now stands among the known children of its parent, and makes it known there.
   */
  static int newIndexOf(GraphTreeModel owner, GraphNode v) {
    Object parent = parentOf(owner, v);
    List live = owner.liveChildren(parent);
    List known = (List) owner.knownNodes.get(parent);
    if (known == null) {
      return live.indexOf(v);
    }
    int index = 0;
    for (Object c : live) {
      if (c == v) {
        break;
      }
      if (known.contains(c)) {
        index++;
      }
    }
    known.add(index, v);
    return index;
  }

  static int indexOf(GraphTreeModel owner, GraphNode v) {
    return owner.collectChildren(parentOf(owner, v)).indexOf(v);
  }
}
