package app.view;

import app.graph.GraphSelectionEvent;

public interface GraphSelectionListener {

    void onGraph2DSelectionEvent(GraphSelectionEvent gse);
}
