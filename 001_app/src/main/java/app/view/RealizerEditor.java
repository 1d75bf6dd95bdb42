package app.view;

/**
 * Edits edge realizers.
 */
public class RealizerEditor {

    /**
     * Takes the realizer's state now; performing the step writes it back.
     */
    public EditStep createUndoStep(EdgeRealizer realizer) {
        return new RetryableAction(this, realizer);
    }
}
