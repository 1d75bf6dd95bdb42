package app.graph.tree;

/**
 * Marks the constructor of TreeModelNotifier that GraphTreeModel uses.
 */
final class NotifierKey {
}
