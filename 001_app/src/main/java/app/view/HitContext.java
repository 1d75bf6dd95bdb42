package app.view;

/**
 * The context a hit tester works in.
 */
public interface HitContext {
}
