package r.graph;

/**
 * The node whose edge path is edited.
 */
public class GraphNode {
}
