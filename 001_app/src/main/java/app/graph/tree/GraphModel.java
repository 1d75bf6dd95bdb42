package app.graph.tree;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.base.EdgeEnd;
import app.base.EdgeKey;
import app.base.Graph;
import app.base.GraphEdge;
import app.base.GraphEvent;
import app.base.GraphNode;
import app.base.NodeList;
import app.util.Mapper;

/**
 * A hierarchy over a root graph: group nodes hold member nodes of their own graph, and folder
 * nodes own an inner graph. Each node, and the root graph, has a node in an internal hierarchy
 * graph whose parent links mirror the nesting. The model follows every graph's events and fires
 * GraphChangeEvents.
 */
public class GraphModel {
  private static final Map<Graph, GraphModel> MODELS = new HashMap<>();

  private final Graph root;
  private final GraphNode rootNode;
  private final Graph hierarchy = new Graph();
  private final Map nodeMap = new HashMap();
  private final Mapper reverseMap = new Mapper();
  private final Map graphNodeMap = new HashMap();
  private final Map<GraphNode, Graph> ownGraphs = new HashMap<>();
  private final Set<GraphNode> groups = new HashSet<>();
  private final List<GraphChangeListener> listeners = new ArrayList<>();
  private final List<NodeChangeListener> nodeChangeListeners = new ArrayList<>();
  private final List<EdgeVisitor> graphVisitors = new ArrayList<>();
  private final GraphEventHandler handler = new GraphEventHandler(this);
  private int modCount;

  public GraphModel(Graph root) {
    this.root = root;
    rootNode = new GraphNode(root);
    GraphNode h = hierarchy.createNode();
    nodeMap.put(rootNode, h);
    reverseMap.set(h, rootNode);
    graphNodeMap.put(root, h);
    nodeChangeListeners.add(new NodeRelinker());
    addGraph(root);
  }

  public static GraphModel of(GraphEdge graph) {
    return MODELS.get(graph);
  }

  public static GraphModel modelOf(Graph graph) {
    return of(graph);
  }

  public Graph getGraph() {
    return root;
  }

  public GraphEdge getRootEdge() {
    return root;
  }

  public void addGraphChangeListener(GraphChangeListener l) {
    listeners.add(l);
  }

  public void removeGraphChangeListener(GraphChangeListener l) {
    listeners.remove(l);
  }

  void fireEvent(GraphChangeEvent evt) {
    modCount++;
    for (GraphChangeListener l : new ArrayList<>(listeners)) {
      l.handleChange(evt);
    }
  }

  /**
   * Runs the visitor over every graph of the hierarchy now, and over each graph added later.
   */
  void addGraphVisitor(EdgeVisitor v) {
    graphVisitors.add(v);
    for (Object g : new ArrayList(graphNodeMap.keySet())) {
      v.visit((GraphEdge) g);
    }
  }

  void removeGraphVisitor(EdgeVisitor v) {
    graphVisitors.remove(v);
  }

  // ---------------------------------------------------------------- building the hierarchy

  public GraphNode createGroupNode(Graph graph) {
    GraphNode v = graph.createNode();
    groups.add(v);
    return v;
  }

  /**
   * Creates a node in the graph that owns the inner graph; the inner graph's nodes become its
   * children.
   */
  public GraphNode createFolderNode(Graph graph, Graph inner) {
    GraphNode v = graph.createNode();
    ownGraphs.put(v, inner);
    graphNodeMap.put(inner, nodeMap.get(v));
    addGraph(inner);
    return v;
  }

  private void addGraph(Graph g) {
    MODELS.put(g, this);
    g.setListener(handler);
    for (GraphNode v : g.getNodes()) {
      handler.onGraphEvent(new GraphEvent(g, 0, v));
    }
    for (EdgeVisitor v : new ArrayList<>(graphVisitors)) {
      v.visit(g);
    }
  }

  /**
   * Turns a folder node into a plain node; its inner graph leaves the hierarchy.
   */
  public void unlinkNode(GraphNode v) {
    Graph inner = ownGraphs.remove(v);
    if (inner != null) {
      graphNodeMap.remove(inner);
      inner.removeListener(handler);
      MODELS.remove(inner);
    }
  }

  public void removeNodes(NodeList nodes) {
    for (GraphNode v : collectNodes(this, nodes)) {
      if (v.getGraph().contains(v)) {
        v.getGraph().removeNode(v);
      }
    }
  }

  /**
   * Moves the group's members under the group's own parent, then clears the group flag.
   */
  public void dissolveGroup(GraphNode group) {
    moveToGroup(new NodeList(getChildren(group)), getParent(group));
    groups.remove(group);
  }

  /**
   * Moves the nodes under a group node of their graph, or under a graph's root (getRoot), and
   * fires GROUP_CHANGED once for each old parent, with the nodes that left it.
   */
  public void moveToGroup(NodeList nodes, GraphNode group) {
    GraphNode target = hierarchyNodeOf(this, group);
    Map<Object, NodeList> byOldParent = new LinkedHashMap<>();
    for (GraphNode v : collectNodes(this, nodes)) {
      byOldParent.computeIfAbsent(treeObject(getParent(v)), p -> new NodeList()).add(v);
      GraphNode h = hierarchyNodeOf(this, v);
      moveNode(this, h, target, h.getEdgeKey(), isGroupNode(v) || isFolderNode(v));
    }
    for (Map.Entry<Object, NodeList> left : byOldParent.entrySet()) {
      // pathOf of a moved node is the path of its new parent.
      left.getValue().setOwner(left.getValue().firstNode());
      fireEvent(new GraphChangeEvent(this, GraphChangeEvent.GROUP_CHANGED, left.getKey(), left.getValue()));
    }
  }

  /**
   * Gives an edge new ends and tells the NodeChangeListeners.
   */
  public void changeEdge(EdgeEnd edge, GraphNode source, GraphNode target) {
    GraphNode oldSource = edge.getSource();
    GraphNode oldTarget = edge.getTarget();
    ((Graph) edge.getEdge()).changeEdge(edge, source, target);
    for (NodeChangeListener l : new ArrayList<>(nodeChangeListeners)) {
      l.relinkNode(edge, source != oldSource, oldSource, oldTarget);
    }
  }

  // ---------------------------------------------------------------- reading the hierarchy

  /**
   * The node that stands for a graph: the folder node that owns it, or the root graph's own node.
   */
  public GraphNode getRoot(Graph graph) {
    return modelNodeOf(this, (GraphNode) graphNodeMap.get(graph));
  }

  public GraphNode getParent(GraphNode v) {
    return modelNodeOf(this, hierarchy.getParent(hierarchyNodeOf(this, v)));
  }

  /**
   * The children of a node in graph order.
   */
  public app.base.NodeCursor getChildren(GraphNode v) {
    NodeList children = new NodeList();
    Graph g = isFolderNode(v) ? ownGraphs.get(v) : v.getGraph();
    if (g != null && graphNodeMap.containsKey(g)) {
      for (GraphNode c : g.getNodes()) {
        if (getParent(c) == v) {
          children.add(c);
        }
      }
    }
    return children.nodes();
  }

  public boolean isAncestor(GraphNode ancestor, GraphNode v) {
    for (GraphNode p = getParent(v); p != null; p = getParent(p)) {
      if (p == ancestor) {
        return true;
      }
    }
    return false;
  }

  public boolean isGroupNode(GraphNode v) {
    return groups.contains(v);
  }

  public boolean isFolderNode(GraphNode v) {
    return ownGraphs.containsKey(v);
  }

  /**
   * Whether the graph belongs to this hierarchy.
   */
  public boolean isInGroup(GraphEdge graph) {
    return graphNodeMap.containsKey(graph);
  }

  /**
   * Whether the hierarchy routes the edge: its ends have different parents.
   */
  public boolean isRelinkable(EdgeEnd edge) {
    return getParent(edge.getSource()) != getParent(edge.getTarget());
  }

  public GraphEdge getOwnEdge(GraphNode v) {
    return ownGraphs.get(v);
  }

  /**
   * The folder node that owns the graph, null for the root graph.
   */
  public GraphNode getNodeOf(GraphEdge graph) {
    GraphNode v = getRoot((Graph) graph);
    return v == rootNode ? null : v;
  }

  public GraphEdge getParentEdge(GraphEdge graph) {
    GraphNode v = getNodeOf(graph);
    return v == null ? null : v.getEdge();
  }

  public GraphEdge commonAncestor(GraphEdge a, GraphEdge b) {
    Set<GraphEdge> above = new HashSet<>();
    for (GraphEdge e = a; e != null; e = getParentEdge(e)) {
      above.add(e);
    }
    for (GraphEdge e = b; e != null; e = getParentEdge(e)) {
      if (above.contains(e)) {
        return e;
      }
    }
    return root;
  }

  /**
   * The tree path to a node's parent, or to a graph's own tree node.
   */
  public Object[] pathOf(Object o) {
    return graphPathOf(o, !(o instanceof GraphNode));
  }

  public Object[] pathTo(Object o) {
    return pathOf(o);
  }

  /**
   * The tree path to a node or graph, ending at it when withSelf is set and at its parent
   * otherwise. The root graph is the tree's root.
   */
  public Object[] graphPathOf(Object o, boolean withSelf) {
    GraphNode v = (o instanceof GraphNode) ? (GraphNode) o : getRoot((Graph) o);
    List<Object> path = new ArrayList<>();
    for (GraphNode p = withSelf ? v : getParent(v); p != null; p = getParent(p)) {
      path.add(0, treeObject(p));
    }
    return path.toArray();
  }

  Object treeObject(GraphNode v) {
    return v == rootNode ? root : v;
  }

  // ---------------------------------------------------------------- for the package's helpers

  static int getModCount(GraphModel model) {
    return model.modCount;
  }

  static Graph hierarchyOf(GraphModel model) {
    return model.hierarchy;
  }

  static Map nodeMapOf(GraphModel model) {
    return model.nodeMap;
  }

  static Mapper reverseMapOf(GraphModel model) {
    return model.reverseMap;
  }

  static Map graphNodeMapOf(GraphModel model) {
    return model.graphNodeMap;
  }

  static GraphNode hierarchyNodeOf(GraphModel model, GraphNode v) {
    return (GraphNode) model.nodeMap.get(v);
  }

  static GraphNode modelNodeOf(GraphModel model, GraphNode h) {
    return (GraphNode) model.reverseMap.get(h);
  }

  /**
   * The graph that holds the node; for a folder node, the graph its own graph lies in.
   */
  static Graph graphOf(GraphModel model, GraphNode v) {
    return v.getGraph();
  }

  static NodeCursor cursorOf(GraphModel model, GraphEdge graph) {
    return new NodeCursor(model, graph, model.getNodeOf(graph));
  }

  static NodeCursor graphInfo(GraphModel model, Graph graph) {
    return cursorOf(model, graph);
  }

  static EdgeInfo infoOf(GraphModel model, EdgeEnd edge) {
    return model.isInGroup(edge.getEdge()) ? new EdgeInfo(edge.getSource(), edge.getTarget()) : null;
  }

  /**
   * A copy of the list, with its owner, made by a NodeCollector.
   */
  static NodeList collectNodes(GraphModel model, NodeList nodes) {
    NodeList result = new NodeList();
    result.setOwner(nodes.getOwner());
    NodeCollector collector = new NodeCollector(model, result);
    for (GraphNode v : nodes) {
      collector.visitNode(v);
    }
    return result;
  }

  /**
   * Re-parents a hierarchy node through its own key; a moved subtree moves with its root.
   */
  static void moveNode(GraphModel model, GraphNode h, GraphNode parent, EdgeKey key, boolean hasSubtree) {
    key.setParent(parent);
  }
}
