package app.flags;

import app.collections.DebugFlags;

public final class DebugFlagsAccess {
    private static final DebugFlags instance = new DebugFlags();

    private DebugFlagsAccess() {
    }

    public static DebugFlags getInstance() {
        return instance;
    }
}
