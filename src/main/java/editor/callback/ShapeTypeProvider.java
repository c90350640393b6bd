/*
 * An abstract holder of one static lookup that takes a BorderController and gives back a
 * ShapeType.
 */
package editor.callback;

import collage.ShapeType;

public abstract class ShapeTypeProvider {

    public static ShapeType getShapeType(BorderController borderController) {
        return null;
    }
}
