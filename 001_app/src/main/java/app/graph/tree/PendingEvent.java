package app.graph.tree;

import java.util.List;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

/**
 * A tree model event queued during a batch, with its kind: 0 removed, 1 inserted, 2 changed.
 */
class PendingEvent {
  final TreeModelEvent event;
  private final byte kind;

  PendingEvent(TreeModelEvent event, byte kind) {
    this.event = event;
    this.kind = kind;
  }

  void fire(List listeners) {
    for (Object o : listeners.toArray()) {
      TreeModelListener l = (TreeModelListener) o;
      if (kind == 0) {
        l.treeNodesRemoved(event);
      } else if (kind == 1) {
        l.treeNodesInserted(event);
      } else {
        l.treeNodesChanged(event);
      }
    }
  }
}
