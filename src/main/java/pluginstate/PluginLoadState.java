package pluginstate;

/**
 * Whether the ad SDK's plugin has been loaded; until then its data reports wait.
 */
public final class PluginLoadState {
    public volatile boolean loaded;
}
