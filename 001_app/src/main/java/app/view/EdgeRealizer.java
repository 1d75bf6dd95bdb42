package app.view;

import app.base.EdgeEnd;

/**
 * The edge realizer as the view package names it.
 */
public class EdgeRealizer extends app.graph.EdgeRealizer {

    public EdgeRealizer(EdgeEnd edge) {
        super(edge);
    }
}
