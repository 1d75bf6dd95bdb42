package app.graph.tree;

import javax.swing.tree.DefaultTreeSelectionModel;

import app.base.GraphEventListener;

/**
 * A tree selection model that listens to the graphs through one listener.
 */
abstract class SelectionManager extends DefaultTreeSelectionModel {

  abstract GraphEventListener graphListener();

  static GraphEventListener listenerOf(SelectionManager owner) {
    return owner.graphListener();
  }
}
