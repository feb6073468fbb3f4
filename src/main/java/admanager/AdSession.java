package admanager;

import java.util.concurrent.atomic.AtomicBoolean;

import ads.placement.AdInstance;

/**
 * A splash ad's request: whether it is under way, the game's ad it is for, and what the SDK said
 * of it.
 */
public abstract class AdSession {
    public final AtomicBoolean inProgress = new AtomicBoolean(false);
    public AdInstance placement;
    public Object adInfo;
}
