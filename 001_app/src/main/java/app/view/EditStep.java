package app.view;

/**
 * An edit that can be performed again: it holds the state its realizer had when it was made.
 */
public abstract class EditStep {
    protected final Object state;

    EditStep(RealizerEditor owner, EdgeRealizer realizer) {
        state = realizer.getState();
    }

    public abstract void perform();
}
