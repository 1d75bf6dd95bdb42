package app.view;

/**
 * A view that visits its graph through a mode-switching iteration policy.
 */
public class PolicyOwner {
    private final ModeSwitchingPolicy policy = new ModeSwitchingPolicy(this);

    public IterationPolicy getIterationPolicy() {
        return policy;
    }

    public void setAlternate(boolean alternate) {
        policy.setAlternate(alternate);
    }

    public void setIgnored(boolean ignored) {
        policy.setIgnored(ignored);
    }

    public void setFirstEnabled(boolean enabled) {
        policy.setFirstEnabled(enabled);
    }

    public void setSecondEnabled(boolean enabled) {
        policy.setSecondEnabled(enabled);
    }

    public void setLabelsVisible(boolean visible) {
        policy.setLabelsVisible(visible);
    }
}
