package app.graph.tree;

import app.base.EdgeKey;
import app.base.Graph;
import app.base.GraphEvent;
import app.base.GraphEventListener;
import app.base.GraphNode;
import app.base.NodeCursor;
import app.base.NodeList;

/**
 * Turns base graph events into GraphChangeEvents on the owner and keeps the hierarchy maps in step
 * with the graphs.
 */
class GraphEventHandler implements GraphEventListener {
  private final GraphModel owner;

  GraphEventHandler(GraphModel owner) {
    this.owner = owner;
  }

  public void onGraphEvent(GraphEvent evt) {
    GraphNode ancestor;
    switch (evt.getType()) {

    // Group open and close carry no graph or data.
    case 12:
      owner.fireEvent(new GraphChangeEvent(owner, GraphChangeEvent.GROUP_OPENED, null, null)); 
      break;
    case 13:
      owner.fireEvent(new GraphChangeEvent(owner, GraphChangeEvent.GROUP_CLOSED, null, null)); 
      break;

    // The children of a group node are removed and the group is dissolved first. A node that sits
    // in a group is moved to its graph's root. Only then is the removal recorded and NODE_REMOVED
    // fired.
    case 2:
      ancestor = (GraphNode) evt.getData();                                        
      if (owner.isGroupNode(ancestor)) {
        owner.removeNodes(new NodeList(owner.getChildren(ancestor)));
        owner.dissolveGroup(ancestor);
      }
      GraphNode parent = owner.getParent(ancestor);
      if (owner.isGroupNode(parent)) {  
        owner.moveToGroup(new NodeList(ancestor), owner.getRoot(evt.getGraph())); 
      }
      GraphModel.graphInfo(owner, evt.getGraph()).nodeRemoved((GraphNode) evt.getData());
      owner.fireEvent(new GraphChangeEvent(owner, GraphChangeEvent.NODE_REMOVED, evt.getGraph(), evt.getData()));
      break;
    case 3:
      ancestor = (GraphNode) evt.getData();
      // The mapping is read before its entry is removed, since the hierarchy node is needed for
      // removeNode.
      GraphNode a = (GraphNode) GraphModel.nodeMapOf(owner).get(ancestor);
      GraphModel.hierarchyOf(owner).removeNode(a);
      GraphModel.nodeMapOf(owner).remove(ancestor);
      break;

    case 0:
    case 6:
      // Creates a hierarchy node, maps it both ways and parents it under the graph's hierarchy
      // node before NODE_CREATED fires.
      ancestor = (GraphNode) evt.getData();
      Graph graph = evt.getGraph();
      GraphNode model = (GraphNode) GraphModel.graphNodeMapOf(owner).get(graph);
      GraphNode key = GraphModel.hierarchyOf(owner).createNode();
      GraphModel.nodeMapOf(owner).put(ancestor, key);
      GraphModel.reverseMapOf(owner).set(key, ancestor);
      GraphModel.hierarchyOf(owner).setParent(key, model);
      owner.fireEvent(new GraphChangeEvent(owner, GraphChangeEvent.NODE_CREATED, evt.getGraph(), evt.getData()));
      break;
    case 11: {
      NodeList edges = (NodeList) evt.getData();
      // An empty list does nothing.
      if (edges.size() > 0) {

                // The graph of the first node stands for the whole list.
                Graph graph2 = edges.firstNode().getGraph();
                Graph c = evt.getGraph();
                GraphNode n = owner.getRoot(graph2);
                GraphNode s = owner.getRoot(c);
                // If the event graph's root is an ancestor of the first node's root, nodes move
                // under that root's hierarchy node. Otherwise they move under the hierarchy node
                // of the event root's parent, and group nodes are flagged too. Every move keeps
                // its edge key, and GROUP_CHANGED fires once after all the moves.
                if (owner.isAncestor(s, n)) {
                  GraphNode data = GraphModel.hierarchyNodeOf(owner, n);
                  NodeList affected = GraphModel.collectNodes(owner, edges);
                  for (NodeCursor ncu = affected.nodes(); ncu.ok(); ncu.next()) {
                    GraphNode sibling = ncu.node();
                    GraphNode kid = GraphModel.hierarchyNodeOf(owner, sibling);
                    EdgeKey edgeKey = kid.getEdgeKey();
                    GraphModel.moveNode(owner, kid, data, edgeKey, 
                      owner.isFolderNode(sibling));
                  }
                  owner.fireEvent(new GraphChangeEvent(owner, GraphChangeEvent.GROUP_CHANGED, GraphModel.graphOf(owner, GraphModel.modelNodeOf(owner, data)), affected));
                } else {
                  GraphNode parent2 = GraphModel.hierarchyNodeOf(owner, owner.getParent(s));
                  NodeList kidA = GraphModel.collectNodes(owner, edges);
                  for (NodeCursor ncu = kidA.nodes(); ncu.ok(); ncu.next()) {
                    GraphNode sib = ncu.node();
                    GraphNode rec = GraphModel.hierarchyNodeOf(owner, sib);
                    EdgeKey edgeKey = rec.getEdgeKey();
                    GraphModel.moveNode(owner, rec, parent2, edgeKey, owner.isFolderNode(sib) || owner.isGroupNode(sib));
                  }
                  owner.fireEvent(new GraphChangeEvent(owner, GraphChangeEvent.GROUP_CHANGED, c, kidA));
              }
      }
      }
      break;
    }
  }
}
