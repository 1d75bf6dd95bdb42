/*
 * On perform, writes the inherited state value back into the edge realizer and clears its dirty
 * flag.
 */
package app.view;

class RetryableAction extends EditStep {
    private final EdgeRealizer context;
    // Outer instance
    private final RealizerEditor owner;

    RetryableAction(RealizerEditor owner, EdgeRealizer context) {
        super(owner, context);
        this.owner = owner;
        this.context = context;
    }

    public void perform() {
        this.context.setState(state);
        this.context.setDirty(false);
    }
}
