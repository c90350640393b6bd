// Stand-in for the cutout engine's (com.fenvaro.cutout) saved-state object, which cannot be had
// here: what a cutout was made with, so that the editor can be reopened on it.
package com.fenvaro.cutout.model;

import java.util.ArrayList;
import java.util.List;

public class CutoutParameter {
    private boolean redBackground;
    private int operateMode;
    private int shapePosition;
    private int shapeTitlePosition;
    private int shapeIndex;
    private boolean reset;
    private final List<Object> pathList = new ArrayList<>();
    private Object shapeInfo;
    private boolean fromShape;

    public CutoutParameter() {
    }

    public CutoutParameter(boolean redBackground, int operateMode, int shapePosition, int shapeTitlePosition,
                           int shapeIndex, boolean reset) {
        this.redBackground = redBackground;
        this.operateMode = operateMode;
        this.shapePosition = shapePosition;
        this.shapeTitlePosition = shapeTitlePosition;
        this.shapeIndex = shapeIndex;
        this.reset = reset;
    }

    public boolean isRedBackground() {
        return redBackground;
    }

    public int getOperateMode() {
        return operateMode;
    }

    public int getShapePosition() {
        return shapePosition;
    }

    public int getShapeTitlePosition() {
        return shapeTitlePosition;
    }

    public int getShapeIndex() {
        return shapeIndex;
    }

    public boolean isReset() {
        return reset;
    }

    /** The hand-drawn strokes kept with the cutout. */
    public List<Object> getPathList() {
        return pathList;
    }

    public void setShapeInfo(Object shapeInfo) {
        this.shapeInfo = shapeInfo;
    }

    public void setFromShape(boolean fromShape) {
        this.fromShape = fromShape;
    }
}
