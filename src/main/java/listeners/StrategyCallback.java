package listeners;

/**
 * A listener of the hot-start strategy (HotStartListener).
 */
public interface StrategyCallback {
}
