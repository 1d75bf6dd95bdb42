package app.view;

import app.graph.tree.ViewUpdater;
import r.g.*;

/**
 * A named configuration of a node view's features. A view's own manager also holds the updater
 * that the library's caller hands in, or null.
 */
public class ViewManager {
    final String name;
    public ViewUpdater updater;

    wV wvFeature;
    YE yeFeature;
    Q9 q9Feature;
    gG ggFeature;
    KV kvFeature;
    LZ lzFeature;
    Vd vdFeature;
    gM gmFeature;
    Rm rmFeature;
    Lp lpFeature;
    r4 r4Feature;
    r.g.r.m mFeature;
    w2 w2Feature;
    Y7 y7Feature;
    rb rbFeature;
    gt gtFeature;
    Q qFeature;

    public ViewManager(String name) {
        this.name = name;
    }
}
