package app.view;

/**
 * A view that visits its graph through a mode-switching iteration policy.
 */
public class PolicyOwner {
    private final ModeSwitchingPolicy policy = new ModeSwitchingPolicy(this);

    public IterationPolicy getIterationPolicy() {
        return policy;
    }
}
