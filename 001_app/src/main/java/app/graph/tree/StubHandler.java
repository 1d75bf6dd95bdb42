package app.graph.tree;

/**
 * The handler for features that need no handling.
 */
class StubHandler {
}
