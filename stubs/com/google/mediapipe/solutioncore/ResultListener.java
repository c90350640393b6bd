// Stand-in for MediaPipe's solution-core ResultListener: receives a solution's result for each frame.
package com.google.mediapipe.solutioncore;

public interface ResultListener<T> {
    void run(T result);
}
