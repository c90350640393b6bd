package params;

/**
 * A custom colour as the colour picker holds it: hue in degrees, moveX the saturation and moveY
 * the brightness (0 to 1).
 */
public class ColorParams {
    private float hue = 360;
    private float moveX = 0;
    private float moveY = 1;

    public float getHue() {
        return hue;
    }

    public void setHue(float hue) {
        this.hue = hue;
    }

    public float getMoveX() {
        return moveX;
    }

    public void setMoveX(float moveX) {
        this.moveX = moveX;
    }

    public float getMoveY() {
        return moveY;
    }

    public void setMoveY(float moveY) {
        this.moveY = moveY;
    }
}
