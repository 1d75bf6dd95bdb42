/*
 * Chooses how graph nodes and edges are iterated by forwarding to a delegate: a
 * DefaultIterationPolicy, or an AlternateIterationPolicy while alternate mode is on. The label and
 * first/second enablement flags are kept here and pushed into the current delegate, so switching
 * modes rebuilds the delegate from them. While ignored is set, each iterator request wraps the
 * delegate in a FilteredIterationPolicy that also receives the second flag.
 */
package app.view;

import java.util.Iterator;

import app.graph.Graph2D;

final class ModeSwitchingPolicy implements IterationPolicy {

    boolean alternate;
    boolean labelsVisible;
    boolean firstEnabled;
    boolean secondEnabled;
    boolean ignored;
    // Outer instance
    private final PolicyOwner owner;
    private IterationPolicy delegate;

    ModeSwitchingPolicy(PolicyOwner owner) {
        this.owner = owner;
        // firstEnabled starts true while labelsVisible and secondEnabled keep their false
        // defaults. It is set before the default delegate is built so that the delegate copies it.
        this.firstEnabled = true;
        DefaultIterationPolicy defaultPolicy = new DefaultIterationPolicy();
        defaultPolicy.setLabelsVisible(this.labelsVisible);
        defaultPolicy.setFirstEnabled(this.firstEnabled);
        defaultPolicy.setSecondEnabled(this.secondEnabled);
        this.delegate = defaultPolicy;
    }

    public Iterator nodeIterator(Graph2D graph, int mode) {
        // A new filter wrapper is made on each call, so toggling ignored takes effect on the next
        // iterator without replacing the delegate.
        return (this.isIgnored() ? new FilteredIterationPolicy(this.delegate, this.isSecondEnabled()) : this.delegate).nodeIterator(graph, mode);
    }

    public Iterator edgeIterator(Graph2D graph, int mode) {
        return (this.isIgnored() ? new FilteredIterationPolicy(this.delegate, this.isSecondEnabled()) : this.delegate).edgeIterator(graph, mode);
    }

    boolean isAlternate() {
        return alternate;
    }

    void setAlternate(boolean alternate) {
        // Only a real change rebuilds the delegate. The alternate policy receives just the label
        // flag, while the default one receives all three flags.
        if (this.alternate != alternate) {
            this.alternate = alternate;
            if (this.alternate) {
                AlternateIterationPolicy alternatePolicy = new AlternateIterationPolicy(this.owner, null);
                alternatePolicy.labelsVisible = this.labelsVisible;
                this.delegate = alternatePolicy;
            } else {
                DefaultIterationPolicy defaultPolicy = new DefaultIterationPolicy();
                defaultPolicy.setLabelsVisible(this.labelsVisible);
                defaultPolicy.setFirstEnabled(this.firstEnabled);
                defaultPolicy.setSecondEnabled(this.secondEnabled);
                this.delegate = defaultPolicy;
            }
        }
    }

    boolean isFirstEnabled() {
        return this.firstEnabled;
    }

    void setFirstEnabled(boolean enabled) {
        this.firstEnabled = enabled;
        // The cast relies on the delegate being a DefaultIterationPolicy whenever alternate is
        // false. In alternate mode the flag is only stored, and it is applied when the default
        // delegate is rebuilt.
        if (!this.alternate) {
            ((DefaultIterationPolicy) this.delegate).setFirstEnabled(enabled);
        }
    }

    boolean isSecondEnabled() {
        return this.secondEnabled;
    }

    void setSecondEnabled(boolean enabled) {
        this.secondEnabled = enabled;
        if (!this.alternate) {
            ((DefaultIterationPolicy) this.delegate).setSecondEnabled(enabled);
        }
    }

    boolean isLabelsVisible() {
        return this.labelsVisible;
    }

    void setLabelsVisible(boolean visible) {
        this.labelsVisible = visible;
        if (!this.alternate) {
            ((DefaultIterationPolicy) this.delegate).setLabelsVisible(visible);
        } else {
            ((AlternateIterationPolicy) this.delegate).labelsVisible = visible;
        }
    }

    public boolean isIgnored() {
        return this.ignored;
    }

    public void setIgnored(boolean ignored) {
        this.ignored = ignored;
    }
}
