// Stand-in for MediaPipe's GlSyncToken (a GL fence between producer and consumer of a texture).
// Without a GL driver there is nothing to wait on; the token only knows whether it was released.
package com.google.mediapipe.framework;

public interface GlSyncToken {
    void release();
}
