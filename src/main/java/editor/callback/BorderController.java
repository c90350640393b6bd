package editor.callback;

import collage.ShapeType;

public interface BorderController {
    void setIndex(int index);

    void setStyle(int style);

    /**
     * ShapeTypeProvider.getShapeType takes a BorderController as its argument.
     */
    ShapeType getShapeType();

    void setCount(int count);
}
