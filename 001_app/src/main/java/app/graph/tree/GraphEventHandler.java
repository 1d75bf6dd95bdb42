/*
 * Listens to low-level graph events and mirrors them into the owning GraphModel, then re-fires
 * them as GraphChangeEvents. It keeps the model's hierarchy graph and its node maps in step as
 * nodes are created, removed and moved. The hierarchy holds a node for each model node, linked
 * both ways through nodeMap and reverseMap, and graphNodeMap gives the hierarchy parent for each
 * graph. Event types not handled below are ignored.
 */
package app.graph.tree;

import app.base.EdgeKey;
import app.base.Graph;
import app.base.GraphEvent;
import app.base.GraphEventListener;
import app.base.GraphNode;
import app.base.NodeCursor;
import app.base.NodeList;

class GraphEventHandler implements GraphEventListener {
  private final GraphModel owner;

  GraphEventHandler(GraphModel owner) {
    this.owner = owner;
  }

  public void onGraphEvent(GraphEvent evt) {
    GraphNode node;
    switch (evt.getType()) {

    // Types 12 and 13 are only passed on, as GROUP_OPENED and GROUP_CLOSED, with no subject or
    // data.
    case 12:
      owner.fireEvent(new GraphChangeEvent(owner, GraphChangeEvent.GROUP_OPENED, null, null)); 
      break;
    case 13:
      owner.fireEvent(new GraphChangeEvent(owner, GraphChangeEvent.GROUP_CLOSED, null, null)); 
      break;

    // A removed group node first gives up its children and is dissolved. A node whose parent is a
    // group is then moved to the root of the event's graph. Only after that is the removal
    // recorded in the graph info and announced.
    case 2:
      node = (GraphNode) evt.getData();                                        
      if (owner.isGroupNode(node)) {
        owner.removeNodes(new NodeList(owner.getChildren(node)));
        owner.dissolveGroup(node);
      }
      GraphNode parent = owner.getParent(node);
      if (owner.isGroupNode(parent)) {  
        owner.moveToGroup(new NodeList(node), owner.getRoot(evt.getGraph())); 
      }
      GraphModel.graphInfo(owner, evt.getGraph()).nodeRemoved((GraphNode) evt.getData());
      owner.fireEvent(new GraphChangeEvent(owner, GraphChangeEvent.NODE_REMOVED, evt.getGraph(), evt.getData()));
      break;
    case 3:
      node = (GraphNode) evt.getData();
      // The mapped hierarchy node has to be looked up before the map entry is removed; afterwards
      // it could not be found.
      GraphNode mapped = (GraphNode) GraphModel.nodeMapOf(owner).get(node);
      GraphModel.hierarchyOf(owner).removeNode(mapped);
      GraphModel.nodeMapOf(owner).remove(node);
      break;

    // Types 0 and 6 both create a hierarchy node for the event's node and place it under the
    // hierarchy node registered for its graph. The pairing is recorded in both maps before
    // NODE_CREATED is fired.
    case 0:
    case 6:
      node = (GraphNode) evt.getData();
      Graph graph = evt.getGraph();
      GraphNode parentNode = (GraphNode) GraphModel.graphNodeMapOf(owner).get(graph);
      GraphNode created = GraphModel.hierarchyOf(owner).createNode();
      GraphModel.nodeMapOf(owner).put(node, created);
      GraphModel.reverseMapOf(owner).set(created, node);
      GraphModel.hierarchyOf(owner).setParent(created, parentNode);
      owner.fireEvent(new GraphChangeEvent(owner, GraphChangeEvent.NODE_CREATED, evt.getGraph(), evt.getData()));
      break;
    case 11: {
      NodeList moved = (NodeList) evt.getData();
      // An empty list is ignored. Otherwise the target graph is taken from the first moved node,
      // so all moved nodes are treated as sharing that graph.
      if (moved.size() > 0) {

                Graph target = moved.firstNode().getGraph();
                Graph source = evt.getGraph();
                GraphNode targetRoot = owner.getRoot(target);
                GraphNode sourceRoot = owner.getRoot(source);
                // When the source root is an ancestor of the target root, the nodes from
                // collectNodes are reparented under the target root's hierarchy node, and each
                // keeps its own edge key.
                if (owner.isAncestor(sourceRoot, targetRoot)) {
                  GraphNode newParent = GraphModel.hierarchyNodeOf(owner, targetRoot);
                  NodeList affected = GraphModel.collectNodes(owner, moved);
                  for (NodeCursor ncu = affected.nodes(); ncu.ok(); ncu.next()) {
                    GraphNode v = ncu.node();
                    GraphNode hierarchyNode = GraphModel.hierarchyNodeOf(owner, v);
                    EdgeKey edgeKey = hierarchyNode.getEdgeKey();
                    GraphModel.moveNode(owner, hierarchyNode, newParent, edgeKey, 
                      owner.isFolderNode(v));
                  }
                  owner.fireEvent(new GraphChangeEvent(owner, GraphChangeEvent.GROUP_CHANGED, GraphModel.graphOf(owner, GraphModel.modelNodeOf(owner, newParent)), affected));
                } else {
                  // Otherwise the nodes go under the hierarchy node of the source root's parent.
                  // Group nodes as well as folder nodes are flagged in the move, and the event
                  // names the source graph.
                  GraphNode newParent = GraphModel.hierarchyNodeOf(owner, owner.getParent(sourceRoot));
                  NodeList affected = GraphModel.collectNodes(owner, moved);
                  for (NodeCursor ncu = affected.nodes(); ncu.ok(); ncu.next()) {
                    GraphNode v = ncu.node();
                    GraphNode hierarchyNode = GraphModel.hierarchyNodeOf(owner, v);
                    EdgeKey edgeKey = hierarchyNode.getEdgeKey();
                    GraphModel.moveNode(owner, hierarchyNode, newParent, edgeKey, owner.isFolderNode(v) || owner.isGroupNode(v));
                  }
                  owner.fireEvent(new GraphChangeEvent(owner, GraphChangeEvent.GROUP_CHANGED, source, affected));
              }
      }
      }
      break;
    }
  }
}
