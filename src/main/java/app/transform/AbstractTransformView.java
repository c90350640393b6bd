/*
 * Base for an on-canvas layer that the user moves, scales and rotates by touch, with all placement
 * kept in one Matrix. setBaseRects supplies the frame and starts initTransform. From then on
 * translateBy, rotateBy and scaleTo change the matrix, and updateBounds maps the bounds corners
 * into dstPoints, which place the handles, the outline and the hit region. Gesture callbacks and
 * onTouchEvent feed those methods, with onDown saving the matrix so that scale gestures restart
 * from it. draw applies the matrix around the subclass's drawContent, and drawControls paints the
 * outline, handles and guides in screen space.
 */
package app.transform;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import editing.Editor;
import app.geometry.GeometryUtil;
import app.layers.LayerManager;
import app.callback.ChangeListener;
import app.overlay.BaseOverlayLayer;
import app.res.AppColors;
import app.res.AppDimens;
import app.res.AppDrawables;

import java.util.concurrent.atomic.AtomicBoolean;

import static java.lang.Math.abs;
import static java.lang.Math.min;

/**
 * Transforms live in matrix. srcPoints holds the corner pairs top-left, top-right, bottom-left,
 * bottom-right as x,y. Moves and rotations apply only while selectionState is View.GONE,
 * which marks the selected layer.
 */
public abstract class AbstractTransformView implements Transformable, GestureDetector.OnGestureListener {
  /**
   * When set, the next updateBounds reloads srcPoints from getBounds; compareAndSet clears the
   * flag in the same step, so each request causes one reload.
   */
  protected final AtomicBoolean dirty                = new AtomicBoolean();
  public static final RectF     UNIT_RECT            = new RectF(0, 0, 1, 1);
  protected final     float[]   srcPoints            = new float[4 * 2];
  private final       float[]   dstPoints            = new float[4 * 2];
  public              boolean   rotateHandleTouched;
  protected           Resources resources;
  protected           float     rotation             = 0f;
  protected           float     offsetX              = 1f;
  protected           float     offsetY              = 1f;
  protected           Matrix    matrix               = new Matrix();
  protected final     BaseOverlayLayer host;
  public      RectF frame      = new RectF(UNIT_RECT);
  private boolean     hasBounds;
  private RectF baseRect   = new RectF(UNIT_RECT);
  private RectF maxRect    = new RectF(UNIT_RECT);
  /**
   * Holds the scale factor of the previous scaleTo call. setAnchor and finishGesture reset it to
   * 1, so the next gesture's deltas start from no scaling.
   */
  private float anchorX    = 1;
  private float anchorY    = 1;
  private float slope      = 0;
  private int   lastTouchX;
  private int   lastTouchY;
  /**
   * The bounds as mapped through matrix, in screen coordinates; used for centering, snapping, move
   * limits and guide sizes.
   */
  private final RectF   mappedRect       = new RectF();
  /**
   * Captured in onDown; scaleTo restores it during a gesture, so factors stay relative to the
   * state at touch-down instead of compounding.
   */
  private final Matrix  savedMatrix      = new Matrix();
  private final Paint   paint;
  private final int     accentColor;
  private final int     handleSize;
  private final int     handleInset;
  private Rect     handleRect;
  private boolean  snapX        = false;
  private boolean  snapY             = false;
  private boolean  active      = false;
  private boolean  rotating         = false;
  private boolean  moveAllowed      = true;
  private boolean  outlineVisible   = true;
  private Rect     rotateRect;
  private Drawable resizeHandle;
  private Drawable rotateHandle;
  private int      strokeWidth;
  private Region   hitRegion;
  private Region   frameRegion;
  private Path     outlinePath;
  private PathEffect dashEffect;
  private Paint        guidePaint;
  private boolean      resizeHandleTouched   = false;
  private boolean      gridVisible           = true;
  private boolean      initialized           = false;
  private final int    touchSlop             = 5;
  private final int    snapDistance          = 3;
  private int          pendingId             = -1;
  private int          selectionState        = View.GONE;
  private ChangeListener changeListener;
  private boolean        touchReleased            = true;

  public AbstractTransformView(BaseOverlayLayer host) {
    this.host = host;
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    resources = host.getContext().getResources();
    accentColor = resources.getColor(AppColors.ACCENT_COLOR);
    paint.setColor(accentColor);
    handleSize = resources.getDimensionPixelSize(AppDimens.HANDLE_SIZE);
    handleInset = resources.getDimensionPixelSize(AppDimens.HANDLE_INSET);
    handleRect = new Rect(0, 0, handleSize, handleSize);
    rotateRect = new Rect(0, 0, handleSize, handleSize);
    resizeHandle = resources.getDrawable(AppDrawables.RESIZE_HANDLE);
    rotateHandle = resources.getDrawable(AppDrawables.ROTATE_HANDLE);
    strokeWidth = resources.getDimensionPixelSize(AppDimens.STROKE_WIDTH);
    hitRegion = new Region();
    frameRegion = new Region();
    outlinePath = new Path();
    dashEffect = new DashPathEffect(new float[]{5, 5}, 5);
    guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    guidePaint.setColor(Color.WHITE);
    guidePaint.setStrokeWidth(3);
    guidePaint.setStrokeJoin(Paint.Join.ROUND);
    guidePaint.setStrokeCap(Paint.Cap.ROUND);
  }

  /**
   * Joins the corners top-left, top-right, bottom-right, bottom-left; joining them in their stored
   * order would cross the diagonals into a bow tie.
   */
  private void drawQuad(Canvas canvas, int color, float[] points) {
    if (!outlineVisible) {return;}
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeJoin(Paint.Join.ROUND);
    paint.setStrokeCap(Paint.Cap.ROUND);
    paint.setStrokeWidth(strokeWidth);
    paint.setColor(color);
    canvas.drawLine(points[0], points[1], points[2], points[3], paint);
    canvas.drawLine(points[2], points[3], points[6], points[7], paint);
    canvas.drawLine(points[6], points[7], points[4], points[5], paint);
    canvas.drawLine(points[4], points[5], points[0], points[1], paint);
  }

  /**
   * While rotating within 5 degrees of level, draws a dashed crosshair at the mapped centre with
   * arms a third of the smaller side, e.g. 50 px for a 300 by 150 rect. During a move it draws the
   * frame's two centre lines, each solid accent when that axis is snapped and dashed white
   * otherwise, at alpha 125.
   */
  private void drawGuides(Canvas canvas) {
    if (abs(rotation) <= 5 && rotating) {
      guidePaint.setColor(Color.WHITE);
      guidePaint.setPathEffect(dashEffect);
      final float radius = min(mappedRect.width(), mappedRect.height()) / 3;
      canvas.drawLine(mappedRect.centerX() - radius, mappedRect.centerY(), mappedRect.centerX() + radius, mappedRect.centerY(), guidePaint);
      canvas.drawLine(mappedRect.centerX(), mappedRect.centerY() - radius, mappedRect.centerX(), mappedRect.centerY() + radius, guidePaint);
    }
    if (active && frame != null) {
      if (snapY) {
        guidePaint.setPathEffect(null);
        guidePaint.setColor(accentColor);
      } else {
        guidePaint.setPathEffect(dashEffect);
        guidePaint.setColor(Color.WHITE);
      }
      guidePaint.setAlpha(125);
      canvas.drawLine(frame.left, frame.bottom / 2, frame.right, frame.bottom / 2, guidePaint);

      if (snapX) {
        guidePaint.setPathEffect(null);
        guidePaint.setColor(accentColor);
      } else {
        guidePaint.setPathEffect(dashEffect);
        guidePaint.setColor(Color.WHITE);
      }
      guidePaint.setAlpha(125);
      canvas.drawLine(frame.right / 2, frame.top, frame.right / 2, frame.bottom, guidePaint);
    }
  }

  public void setAnchor(float anchor) {
    this.anchorX = this.anchorY = anchor;
  }

  /**
   * The rotation is pre-applied about the centre of the unmapped bounds, so the layer turns in
   * place in its own coordinates under any existing translation or scale. It is ignored until
   * initialized and while selectionState is not GONE.
   */
  public void rotateBy(float degrees) {
    if (initialized && getSelectionState() == View.GONE) {
      RectF r = getBounds();
      if (r != null) {
        float centerX = r.centerX();
        float centerY = r.centerY();
        matrix.preRotate(degrees, centerX, centerY);
        matrix.mapRect(mappedRect, r);
        updateBounds();
      }
    }
  }

  /**
   * With isGesture the matrix is first reset to savedMatrix, so an sx of 1.2 means 1.2 times the
   * touch-down size rather than a further 1.2 on each move. The pivot is the current mapped
   * centre. offsetX gains the step from the previous factor: anchor 1 and sx 1.2 add 0.2. Before
   * initialization only the offsets and the anchor change.
   */
  public void scaleTo(float sx, float sy, boolean isGesture) {
    if (savedMatrix != null) {
      float dx = sx - anchorX;
      float dy = sy - anchorY;
      offsetX += dx;
      offsetY += dy;
      if (matrix == null) {matrix = new Matrix();}
      if (initialized) {
        if (isGesture) {
          matrix.set(savedMatrix);
        }
        RectF r = getBounds();
        matrix.mapRect(mappedRect, r);
        matrix.postScale(sx, sy, mappedRect.centerX(), mappedRect.centerY());
        matrix.mapRect(mappedRect, r);
      }
      anchorX = sx;
      anchorY = sy;
    }
  }

  /**
   * Selecting (GONE) moves this layer to the last index of the layer manager even when it is
   * already selected; the second refresh runs only when the state actually changes.
   */
  public void setSelectionState(int state) {
    if (state == View.GONE && host != null) {
      Editor editor = host.getContainer();
      if (editor != null) {
        LayerManager layerManager = editor.getLayerManager();
        int index = layerManager.indexOf(host);
        int lastIndex = layerManager.size() - 1;
        // Bring this layer to the top.
        if (index != -1) {
          layerManager.moveLayer(index, lastIndex);
          refresh();
        }
      }

    }
    if (this.selectionState != state) {
      this.selectionState = state;
      refresh();
    }
  }

  /**
   * The translation is post-applied, so dx and dy are screen pixels whatever the rotation or
   * scale.
   */
  public void translateBy(float dx, float dy) {
    if (initialized && selectionState == View.GONE && matrix != null && getBounds() != null) {
      matrix.postTranslate(dx, dy);
      matrix.mapRect(mappedRect, getBounds());
      updateBounds();
    }
  }

  /**
   * The handle rects are moved by offsets rather than rebuilt, which keeps their size. The resize
   * handle centres on the mapped top-left corner and the rotate handle on the mapped bottom-right,
   * each drawable inset by handleInset. The hit region is the mapped outline clipped to the
   * axis-aligned mapped rect. rotation is recomputed even before initialization.
   */
  protected void updateBounds() {
    if (initialized && matrix != null) {
      if (dirty.compareAndSet(true, false)) {
        RectF r = getBounds();
        if (r != null) {
          srcPoints[0] = r.left;
          srcPoints[1] = r.top;
          srcPoints[2] = r.right;
          srcPoints[3] = r.top;
          srcPoints[4] = r.left;
          srcPoints[5] = r.bottom;
          srcPoints[6] = r.right;
          srcPoints[7] = r.bottom;
        }
      }
      matrix.mapPoints(dstPoints, srcPoints);
      int dx = (int) dstPoints[0] - handleRect.centerX();
      int dy = (int) dstPoints[1] - handleRect.centerY();
      handleRect.offset(dx, dy);
      resizeHandle.setBounds(handleRect.left + handleInset, handleRect.top + handleInset, handleRect.right - handleInset, handleRect.bottom - handleInset);

      dx = (int) dstPoints[6] - rotateRect.centerX();
      dy = (int) dstPoints[7] - rotateRect.centerY();
      rotateRect.offset(dx, dy);
      rotateHandle.setBounds(rotateRect.left + handleInset, rotateRect.top + handleInset, rotateRect.right - handleInset, rotateRect.bottom - handleInset);

      frameRegion.set(((int) mappedRect.left), ((int) mappedRect.top), ((int) mappedRect.right), ((int) mappedRect.bottom));

      outlinePath.reset();
      outlinePath.moveTo(dstPoints[0], dstPoints[1]);
      outlinePath.lineTo(dstPoints[2], dstPoints[3]);
      outlinePath.lineTo(dstPoints[6], dstPoints[7]);
      outlinePath.lineTo(dstPoints[4], dstPoints[5]);
      outlinePath.lineTo(dstPoints[0], dstPoints[1]);
      outlinePath.close();

      hitRegion.setPath(outlinePath, frameRegion);
    }
    updateRotation();
  }

  /**
   * Resetting the matrix afterwards keeps later drawing on this canvas, such as the controls, in
   * screen coordinates.
   */
  @Override public void draw(Canvas canvas) {
    if (!initialized) {return;}
    canvas.setMatrix(matrix);
    drawContent(canvas);
    canvas.setMatrix(null);
  }

  protected abstract void drawContent(Canvas canvas);

  /**
   * Throws until initTransform has succeeded. The offset grows with the layer count: a 1000 by 800
   * frame with 3 layers shifts the centre 100 right and 80 down, and a single layer gets no shift.
   */
  public void centerOn(float x, float y) {
    if (!initialized) {
      throw new IllegalStateException("Please calls initializeTransform()");
    }
    // Each further layer is offset a little so stacked layers stay visible.
    int layers = host.getContainer().getLayerManager().size();
    final float dx = frame.width() / 2 / 10 * (layers - 1);
    final float dy = frame.height() / 2 / 10 * (layers - 1);
    translateBy(x - mappedRect.centerX() + dx, y - mappedRect.centerY() + dy);
  }

  public boolean containsPoint(float x, float y) {
    boolean contains = initialized && hitRegion.contains(((int) x), ((int) y));
    // Handles count as hits only while selectionState is GONE and the outline missed.
    if (getSelectionState() != View.GONE || contains) {
      return contains;
    }
    return rotateRect.contains((int) x, (int) y) || handleRect.contains((int) x, (int) y);
  }

  /**
   * The first slope is a horizontal reference of zero, so the divider is 1 and the result is atan
   * of minus slope2 in degrees, folded by % 90: (0,0) and (10,10) give -45. A vertical pair
   * divides by zero, zero times that infinity is NaN, and 0 is returned.
   */
  public float computeAngle(float contactX1, float contactY1, float contactX2, float contactY2) {
    double slope1 = (double) (contactY1 - contactY1) / (contactX1 + 1 - contactX1);
    double slope2 = (double) (contactY2 - contactY1) / (contactX2 - contactX1);
    double divider = 1 + slope1 * slope2;

    if (divider == 0 || Float.isNaN((float) divider)) {
      return 0f;
    }
    return (float) (Math.atan((slope1 - slope2) / divider) / Math.PI * 180) % 90;
  }

  /**
   * Succeeds only after setBaseRects has set hasBounds and while getBounds returns a rect. Once
   * initialized it stays so, and each later call re-centres the layer on the frame with its
   * stacking offset.
   */
  protected final boolean initTransform() {
    RectF rect = getBounds();
    if (rect != null && hasBounds) {
      srcPoints[0] = rect.left;
      srcPoints[1] = rect.top;
      srcPoints[2] = rect.right;
      srcPoints[3] = rect.top;
      srcPoints[4] = rect.left;
      srcPoints[5] = rect.bottom;
      srcPoints[6] = rect.right;
      srcPoints[7] = rect.bottom;
      matrix.mapRect(mappedRect, rect);
      initialized = true;
    }

    if (initialized) {
      centerOn(frame.centerX(), frame.centerY());
    }
    return initialized;
  }

  public synchronized void refresh() {
    updateBounds();
    host.refresh();
  }

  /**
   * When both handle rects hold the point, the rotate handle wins. Pressing the rotate handle
   * disables the host until ACTION_UP or ACTION_CANCEL. Handle levels are 1 while pressed and
   * return to 0 on release, and touches on a handle always count as consumed.
   */
  @Override
  public boolean onDown(MotionEvent e) {
    savedMatrix.set(matrix);
    int x = (int) e.getX();
    int y = (int) e.getY();
    boolean consumed = true;
    if (selectionState == View.GONE) {
      rotateHandleTouched = rotateRect.contains(x, y);
      resizeHandleTouched = !rotateHandleTouched && handleRect.contains(x, y);
      if (rotateHandleTouched) {
        if (host != null) {
          host.setEnabled(false);
        }
        rotateHandle.setLevel(1);
      } else if (resizeHandleTouched) {
        resizeHandle.setLevel(1);
      } else {
        consumed = containsPoint(x, y);
      }
    } else {
      consumed = containsPoint(x, y);
    }
    lastTouchX = x;
    lastTouchY = y;
    return consumed;
  }

  /**
   * Clears the resize-handle press, so onSingleTapUp will not treat this touch as a tap on that
   * handle.
   */
  @Override
  public void onLongPress(MotionEvent e) {
    if (resizeHandleTouched) {
      resizeHandleTouched = false;
      resizeHandle.setLevel(0);
    }
  }

  /**
   * Acts only on single-pointer scrolls of the selected layer, and always returns true. A move is
   * blocked when it would push the mapped rect more than four fifths of its size past a frame
   * edge: a 100 px wide rect may reach left -80 but no further. Within 3 px of the frame centre on
   * an axis, a small step is replaced by the remaining offset, so the centres line up exactly.
   */
  @Override
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    if (e2.getPointerCount() == 1 && getSelectionState() == View.GONE) {
      float limitX = mappedRect.width() * 4f / 5f;
      float limitY = mappedRect.height() * 4f / 5f;
      if (mappedRect.left - distanceX < -limitX || mappedRect.top - distanceY < -limitY
        || mappedRect.right - distanceX > frame.width() + limitX
        || mappedRect.bottom - distanceY > frame.height() + limitY) {
        moveAllowed = false;
      } else {
        moveAllowed = true;
      }
      if (resizeHandleTouched) {
        resizeHandleTouched = false;
        resizeHandle.setLevel(0);
      }
      active = true;
      float dx = mappedRect.centerX() - frame.centerX();
      float dy = mappedRect.centerY() - frame.centerY();
      snapX = Math.abs(dx) < snapDistance;
      snapY = Math.abs(dy) < snapDistance;
      if (snapX && Math.abs(dx) > 0 && Math.abs(distanceX) < snapDistance) {
        distanceX = dx;
      }
      if (snapY && Math.abs(dy) > 0 && Math.abs(distanceY) < snapDistance) {
        distanceY = dy;
      }
      if (moveAllowed) {
        translateBy(-distanceX, -distanceY);
      }
      if (changeListener != null) {changeListener.elementChanging();}
    }
    return true;
  }

  /**
   * A tap on the resize handle removes this layer from the host; other taps are not consumed.
   */
  @Override public boolean onSingleTapUp(MotionEvent e) {
    this.touchReleased = true;
    if (resizeHandleTouched) {
      resizeHandleTouched = false;
      resizeHandle.setLevel(0);
      host.removeLayer(this);
      return true;
    }
    return false;
  }

  /**
   * touchReleased stays false from ACTION_DOWN until ACTION_UP or ACTION_CANCEL, which is the
   * window in which drawControls shows guides.
   */
  public boolean onTouchEvent(MotionEvent event) {
    boolean consumed = false;
    int action = event.getAction();
    int x = (int) event.getX();
    int y = (int) event.getY();
    switch (action) {
      case MotionEvent.ACTION_DOWN: {
        touchReleased = false;
        break;
      }
      case MotionEvent.ACTION_MOVE: {
        touchReleased = false;
        if (event.getPointerCount() == 1) {
          // In this branch lastTouchX and lastTouchY keep the touch-down point, so factor and
          // angle are measured from it. scaleTo must run before rotateBy, because it resets the
          // matrix to savedMatrix; in the other order the rotation would be discarded.
          if (rotateHandleTouched) {
            if (changeListener != null) {changeListener.elementChanging();}
            rotating = true;
            float factor = GeometryUtil.getScale(mappedRect.centerX(), mappedRect.centerY(), lastTouchX, lastTouchY, x, y);
            float angle = GeometryUtil.getRotation(mappedRect.centerX(), mappedRect.centerY(), lastTouchX, lastTouchY, x, y);
            scaleTo(factor, factor, true);
            rotateBy(angle);
            // The slope comes from the mapped top edge; when that edge has zero width, the
            // previous slope is kept.
            float dX = dstPoints[2] - dstPoints[0];
            if (dstPoints != null && dX != 0) {
              slope = ((dstPoints[3] - dstPoints[1]) / dX);
            }
            rotation = (float) Math.toDegrees(slope);
            // Snap back to horizontal when close to it.
            if (abs(rotation) < 5) {
              rotateBy(-rotation);
              refresh();
              rotation = 0;
            } else if (rotation >= 360) {
              rotation = 360;
            }
          } else {
            translateBy(x - lastTouchX, y - lastTouchY);
            lastTouchX = x;
            lastTouchY = y;
          }
          refresh();
          consumed = true;
        }
        break;
      }

      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL: {
        if (changeListener != null) {changeListener.elementChanged();}
        touchReleased = true;
        rotating = false;
        lastTouchX = x;
        lastTouchY = y;
        if (host != null) {
          host.setEnabled(true);
        }
        // A release counts as consumed only when it lands on the rotate handle.
        consumed = rotateRect.contains(x, y);
        if (rotateHandleTouched) {
          rotateHandleTouched = false;
          rotateHandle.setLevel(0);
        }
        if (resizeHandleTouched) {
          resizeHandleTouched = false;
          resizeHandle.setLevel(0);
        }
        break;
      }
    }
    return consumed;
  }

  /**
   * Controls are drawn only for the selected layer and while the host's visibility is GONE; the
   * handles are drawn even when the grid is hidden.
   */
  @Override public void drawControls(Canvas canvas) {
    if (getSelectionState() != View.GONE || host.getVisibility() != View.GONE) {return;}
    if (gridVisible) {
      drawQuad(canvas, accentColor, dstPoints);
    }
    resizeHandle.draw(canvas);
    rotateHandle.draw(canvas);
    if (!touchReleased) {
      drawGuides(canvas);
    }
  }

  /**
   * The rects are copied with set, so later changes to the caller's rects do not move this layer.
   */
  public void setBaseRects(RectF frame, RectF baseRect, RectF maxRect) {
    this.frame.set(frame);
    this.baseRect.set(baseRect);
    this.maxRect.set(maxRect);
    this.hasBounds = true;
    initTransform();
    updateBounds();
  }

  /**
   * Ends a gesture: the anchor returns to 1, the snap flags clear, touchReleased hides the guides,
   * and false leaves the event unconsumed.
   */
  public boolean finishGesture(MotionEvent event) {
    if (changeListener != null) {changeListener.elementChanged();}
    touchReleased = true;
    setAnchor(1f);
    active = false;
    snapX = false;
    snapY = false;
    refresh();
    return false;
  }

  private void updateRotation() {
    rotation = computeAngle(dstPoints[0], dstPoints[1], dstPoints[2], dstPoints[3]);
  }

  public void setChangeListener(ChangeListener changeListener) {
    this.changeListener = changeListener;
  }

  public void setPendingId(int pendingId) {
    this.pendingId = pendingId;
  }

  public int getSelectionState() {
    return selectionState;
  }

  public RectF getMappedRect() {
    return mappedRect;
  }

  public boolean isActive() {
    return active;
  }
}
