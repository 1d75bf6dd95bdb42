/*
 * Translates graph change events into Swing TreeModelEvents for the listeners of the owning
 * GraphTreeModel. Node creation, removal and change, and nodes moved between groups, become
 * removal, insertion or change events. Outside a batch these go straight to the listeners; inside
 * one they are queued as PendingEvents. GROUP_OPENED and GROUP_CLOSED nest batches through a depth
 * counter, and closing the outermost batch flushes the queue, either event by event or collapsed
 * into one structure-changed event. The owner's prepareNotify and notifyFinished bracket each
 * flush.
 */
package app.graph.tree;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

import app.base.GraphEdge;
import app.base.GraphNode;
import app.base.NodeList;
import app.base.NodeWalker;

class TreeModelNotifier implements GraphChangeListener {

    /**
     * Queued PendingEvents of the current batch in arrival order; the queue is emptied after every
     * flush.
     */
    private List events;
    /**
     * Number of batches currently open; zero means events are fired immediately.
     */
    private int batchDepth;
    private final GraphTreeModel owner;

    private TreeModelNotifier(GraphTreeModel owner) {
        this.owner = owner;
        events = new ArrayList();
    }

    // Pending event kinds: 0 removed, 1 inserted, 2 changed.
    public void handleChange(GraphChangeEvent change) {
        switch (change.getType()) {
        // A new node is reported as inserted under its path at its new index, with v as the only
        // child.
        case GraphChangeEvent.NODE_CREATED: {
            GraphNode v = (GraphNode)change.getData();
            Object[] path = owner.model.pathOf(v);
            TreeModelEvent event = new TreeModelEvent(this, path,
                                                      new int[] {
                                                          GraphTreeModel.newIndexOf(owner, v)
                                                      }, new Object[] {
                                                          v
                                                      });

            if (batchDepth == 0) {
                fireNodesInserted(event);
            } else {
                events.add(new PendingEvent(event, (byte)1));
            }

            return;
        }

        case GraphChangeEvent.NODE_REMOVED: {
            GraphNode v = (GraphNode)change.getData();
            Object[] path = owner.model.pathOf(v);
            // A removal event needs the child's former index, so it is computed before v is
            // dropped from knownNodes.
            int index = GraphTreeModel.oldIndexOf(owner, v);

            owner.knownNodes.remove(v);

            TreeModelEvent event = new TreeModelEvent(this, path,
                                                      new int[] {
                                                          index
                                                      }, new Object[] {
                                                          v
                                                      });

            if (batchDepth == 0) {
                fireNodesRemoved(event);
            } else {
                events.add(new PendingEvent(event, (byte)0));
            }

            return;
        }

        // Type 4 is handled only while the owner is loading. It then falls through into type 2 and
        // takes the remove-and-reinsert branch below.
        case 4:
            if (!GraphTreeModel.isLoading(owner)) {
                return;
            }

            // falls through
        case 2: {
            GraphNode v = (GraphNode)change.getData();
            Object[] path = owner.model.pathOf(v);

            // Outside loading, type 2 is a plain change event at v's current index.
            if (!GraphTreeModel.isLoading(owner)) {
                TreeModelEvent event = new TreeModelEvent(this, path,
                                                          new int[] {
                                                              GraphTreeModel.indexOf(owner, v)
                                                          }, new Object[] {
                                                              v
                                                          });

                if (batchDepth == 0) {
                    fireNodesChanged(event);
                } else {
                    events.add(new PendingEvent(event, (byte)2));
                }

                return;
            }

            // While loading, v is reported as removed at its old index and then inserted at its
            // new one, so listeners see its row replaced rather than just updated.
            owner.collectChildren(v);

            TreeModelEvent event = new TreeModelEvent(this, path,
                                                      new int[] {
                                                          GraphTreeModel.oldIndexOf(owner, v)
                                                      }, new Object[] {
                                                          v
                                                      });

            if (batchDepth == 0) {
                fireNodesRemoved(event);
            } else {
                events.add(new PendingEvent(event, (byte)0));
            }

            TreeModelEvent event1 = new TreeModelEvent(this, path,
                                                       new int[] {
                                                           GraphTreeModel.newIndexOf(owner, v)
                                                       }, new Object[] {
                                                           v
                                                       });

            // Outside a batch the insertion fires at once and the owner is told the notification
            // finished; queued events get that call at flush time instead.
            if (batchDepth == 0) {
                fireNodesInserted(event1);
                owner.notifyFinished();
            } else {
                events.add(new PendingEvent(event1, (byte)1));
            }

            return;
        }

        // Both types carry the moved nodes as a NodeList. Removals are reported under the path of
        // the change's subject graph and insertions under the path of the list's owner, so every
        // removal precedes every insertion.
        case GraphChangeEvent.GROUP_CHANGED:
        case 8: {
            NodeList moved = (NodeList)change.getData();
            Object[] path = owner.model.graphPathOf(change.getSubject(), true);
            NodeWalker nodes = moved.cursor();

            // first report every moved node as removed from its old place
            do {
                if (!nodes.hasNext()) {
                    break;
                }

                GraphNode v = nodes.current();

                owner.collectChildren(v);

                TreeModelEvent event = new TreeModelEvent(this, path,
                                                          new int[] {
                                                              GraphTreeModel.oldIndexOf(owner, v)
                                                          }, new Object[] {
                                                              v
                                                          });

                if (batchDepth == 0) {
                    fireNodesRemoved(event);
                } else {
                    events.add(new PendingEvent(event, (byte)0));
                }

                nodes.advance();
            } while (true);

            path = owner.model.pathOf(moved.getOwner());
            nodes = moved.cursor();

            // then report them as inserted at their new place
            do {
                if (!nodes.hasNext()) {
                    break;
                }

                GraphNode v = nodes.current();
                TreeModelEvent event = new TreeModelEvent(this, path,
                                                          new int[] {
                                                              GraphTreeModel.newIndexOf(owner, v)
                                                          }, new Object[] {
                                                              v
                                                          });

                if (batchDepth == 0) {
                    fireNodesInserted(event);
                    // Outside a batch, notifyFinished runs after each inserted node, not once per
                    // move.
                    owner.notifyFinished();
                } else {
                    events.add(new PendingEvent(event, (byte)1));
                }

                // A moved folder's inner nodes are announced recursively, because the insertion
                // above covered only the folder itself.
                if (owner.model.isFolderNode(v)) {
                    fireChildrenInserted(v);
                }

                nodes.advance();
            } while (true);

            return;
        }

        case GraphChangeEvent.GROUP_OPENED: {
            // a batch starts
            batchDepth++;

            return;
        }

        case GraphChangeEvent.GROUP_CLOSED: {
            // a batch ends; flush the collected events once the outermost batch is done
            batchDepth--;

            if (batchDepth != 0) {
                return;
            }

            // prepareNotify runs before any queued event is delivered, whichever delivery form
            // follows.
            owner.prepareNotify();

            // Zero or one queued event is delivered as it is. More than one collapses into a
            // single structure-changed event, and more than 500 restart the whole tree from the
            // root.
            if (events.size() > 1) {
                if (events.size() > 500) {
                    fireStructureChanged(new TreeModelEvent(this, new Object[] {
                                                                owner.getRoot()
                                                            }));
                } else {
                    GraphEdge commonParent = null;
                    int i = 0;
                    int size = events.size();

                    // Finds the lowest graph holding every queued target. Example: targets in
                    // graphs B and C, both inside A, give commonAncestor A, and one structure
                    // change is sent for A's path. A path ending in something other than a
                    // GraphNode forces the root edge.
                    do {
                        if (i >= size) {
                            break;
                        }

                        Object target = ((PendingEvent)events.get(i)).event.getTreePath().getLastPathComponent();

                        if (!(target instanceof GraphNode)) {
                            commonParent = owner.model.getRootEdge();

                            break;
                        }

                        // A node with no edge is ignored once a running ancestor exists.
                        GraphEdge e = ((GraphNode)target).getEdge();

                        if (commonParent == null) {
                            commonParent = e;
                        } else if (e != null) {
                            commonParent = owner.model.commonAncestor(commonParent, e);
                        }

                        i++;
                    } while (true);

                    // If no target yielded an edge, the structure change falls back to the tree
                    // root.
                    if (commonParent != null) {
                        Object[] path = owner.model.pathOf(commonParent);

                        fireStructureChanged(new TreeModelEvent(this, new TreePath(path)));
                    } else {
                        fireStructureChanged(new TreeModelEvent(this, new Object[] {
                                                                    owner.getRoot()
                                                                }));
                    }
                }
            } else {
                // PendingEvent.fire hands each queued event to the owner's listeners according to
                // its stored kind.
                int i = 0;
                int size = events.size();

                while (i < size) {
                    ((PendingEvent)events.get(i)).fire(owner.listeners);
                    i++;
                }
            }

            // Emptying the queue here means the next batch starts fresh, whichever delivery path
            // was taken.
            events.clear();
            owner.notifyFinished();

            return;
        }

        default:
            return;
        }
    }

    /**
     * Announces each node of v's own graph as inserted, one event per child. Nested folders are
     * recursed into depth first, so a whole moved subtree reaches listeners, queued or fired
     * according to the batch depth.
     */
    private void fireChildrenInserted(GraphNode v) {
        GraphEdge e = owner.model.getOwnEdge(v);
        Object[] path = owner.model.pathOf(e);
        int[] indices = new int[1];
        Object[] children = new Object[1];
        NodeWalker nodes = e.getNodeCursor();

        while (nodes.hasNext()) {
            GraphNode child = nodes.current();

            indices[0] = GraphTreeModel.indexOf(owner, child);
            children[0] = child;

            TreeModelEvent event = new TreeModelEvent(this, path, indices, children);

            if (batchDepth == 0) {
                fireNodesInserted(event);
            } else {
                events.add(new PendingEvent(event, (byte)1));
            }

            if (owner.model.isFolderNode(child)) {
                fireChildrenInserted(child);
            }

            nodes.advance();
        }
    }

    /**
     * Listeners are copied into an array first, so a listener that adds or removes listeners
     * during its callback doesn't disturb this loop.
     */
    private void fireNodesInserted(TreeModelEvent event) {
        if ((owner.listeners != null) && !owner.listeners.isEmpty()) {
            TreeModelListener listener[] = new TreeModelListener[owner.listeners.size()];

            owner.listeners.toArray(listener);

            int i = 0;

            do {
                if (i >= listener.length) {
                    break;
                }

                listener[i].treeNodesInserted(event);
                ++i;
            } while (true);
        }
    }

    /**
     * Same copy-then-call pattern, sending treeNodesChanged to each listener.
     */
    private void fireNodesChanged(TreeModelEvent event) {
        if ((owner.listeners != null) && !owner.listeners.isEmpty()) {
            TreeModelListener listener[] = new TreeModelListener[owner.listeners.size()];

            owner.listeners.toArray(listener);

            int i = 0;

            do {
                if (i >= listener.length) {
                    break;
                }

                listener[i].treeNodesChanged(event);
                ++i;
            } while (true);
        }
    }

    /**
     * Same copy-then-call pattern, sending treeStructureChanged to each listener.
     */
    private void fireStructureChanged(TreeModelEvent event) {
        if ((owner.listeners != null) && !owner.listeners.isEmpty()) {
            TreeModelListener listener[] = new TreeModelListener[owner.listeners.size()];

            owner.listeners.toArray(listener);

            int i = 0;

            do {
                if (i >= listener.length) {
                    break;
                }

                listener[i].treeStructureChanged(event);
                ++i;
            } while (true);
        }
    }

    /**
     * Same copy-then-call pattern, sending treeNodesRemoved to each listener.
     */
    private void fireNodesRemoved(TreeModelEvent event) {
        if ((owner.listeners != null) && !owner.listeners.isEmpty()) {
            TreeModelListener listener[] = new TreeModelListener[owner.listeners.size()];

            owner.listeners.toArray(listener);

            int i = 0;

            do {
                if (i >= listener.length) {
                    break;
                }

                listener[i].treeNodesRemoved(event);
                ++i;
            } while (true);
        }
    }

    /**
     * Package-level entry point that builds the notifier for owner through the private
     * constructor.
     */
    TreeModelNotifier(GraphTreeModel owner, NotifierKey key) {
        this(owner);
    }
}
