/*
 * Contract for layers that draw content and controls separately and report their bounds.
 */
package app.transform;

import android.graphics.Canvas;
import android.graphics.RectF;

public interface Transformable {
  public abstract void draw(Canvas canvas);

  public abstract void drawControls(Canvas canvas);

  public abstract RectF getBounds();
}
