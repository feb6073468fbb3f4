// Stand-in for the Android Game SDK's ChoreographerCallback (frame pacing): a frame callback that
// keeps the time of the latest display frame it was called for.
package com.google.androidgamesdk;

import android.view.Choreographer;

public class ChoreographerCallback implements Choreographer.FrameCallback {
    public volatile long lastFrameTimeNanos;

    @Override
    public void doFrame(long frameTimeNanos) {
        lastFrameTimeNanos = frameTimeNanos;
    }
}
