// Stand-in for MediaPipe's solution-core ErrorListener: told when a solution fails on a frame.
package com.google.mediapipe.solutioncore;

public interface ErrorListener {
    void onError(String message, RuntimeException e);
}
