/*
 * Maps rectangles between preview coordinates and a normalized space spanning -1000 to 1000 on
 * each axis. The constructor builds a forward matrix that mirrors, rotates and then stretches the
 * normalized square onto the preview rectangle. It keeps the inverse, so mapRect goes from preview
 * space back to normalized space.
 */
package com.fenvaro.lib.cameracompat;

import android.graphics.Matrix;
import android.graphics.RectF;

class PreviewMatrixMapper {
  private static final RectF NORMALIZED_RECT = new RectF(-1000.0F, -1000.0F, 1000.0F, 1000.0F);
  
  private final Matrix forwardMatrix;
  
  private final Matrix inverseMatrix;
  
  public PreviewMatrixMapper(boolean mirror, int rotation, RectF previewRect) {
    // A zero width or height would make the rectangle mapping non-invertible.
    if (!isValidRect(previewRect))
      throw new IllegalArgumentException("previewRect"); 
    this.forwardMatrix = buildMatrix(mirror, rotation, previewRect);
    this.inverseMatrix = invertMatrix(this.forwardMatrix);
  }
  
  private Matrix buildMatrix(boolean mirror, int rotation, RectF previewRect) {
    float scaleX = 1.0F;
    Matrix matrix = new Matrix();
    if (mirror)
      scaleX = -1.0F; 
    matrix.setScale(scaleX, 1.0F);
    matrix.postRotate(rotation);
    Matrix rectMatrix = new Matrix();
    rectMatrix.setRectToRect(NORMALIZED_RECT, previewRect, Matrix.ScaleToFit.FILL);
    // Mirror and rotation apply first, then the fill mapping, e.g. a preview spanning x 0 to 1000
    // gives x' = 0.5x + 500.
    matrix.setConcat(rectMatrix, matrix);
    return matrix;
  }
  
  private Matrix invertMatrix(Matrix matrix) {
    Matrix inverse = new Matrix();
    matrix.invert(inverse);
    return inverse;
  }
  
  public RectF mapRect(RectF rect) {
    RectF mapped = new RectF();
    // Yields the axis-aligned bounds of the mapped corners, e.g. preview x 500 maps back to 0 in
    // the example above.
    this.inverseMatrix.mapRect(mapped, rect);
    return mapped;
  }
  
  private boolean isValidRect(RectF rect) {
    return (rect.width() != 0.0F && rect.height() != 0.0F);
  }
}
