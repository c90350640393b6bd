package com.fenvaro.lib.cameracompat;

import android.graphics.Matrix;
import android.graphics.RectF;

class PreviewMatrixMapper {
  private static final RectF NORMALIZED_RECT = new RectF(-1000.0F, -1000.0F, 1000.0F, 1000.0F);
  
  private final Matrix forwardMatrix;
  
  private final Matrix inverseMatrix;
  
  public PreviewMatrixMapper(boolean mirror, int rotation, RectF previewRect) {
    // A zero width or height would make the matrix singular.
    if (!isValidRect(previewRect))
      throw new IllegalArgumentException("previewRect"); 
    this.forwardMatrix = buildMatrix(mirror, rotation, previewRect);
    this.inverseMatrix = invertMatrix(this.forwardMatrix);
  }
  
  private Matrix buildMatrix(boolean mirror, int rotation, RectF previewRect) {
    float f = 1.0F;
    Matrix matrix1 = new Matrix();
    if (mirror)
      f = -1.0F; 
    matrix1.setScale(f, 1.0F);
    matrix1.postRotate(rotation);
    Matrix matrix2 = new Matrix();
    matrix2.setRectToRect(NORMALIZED_RECT, previewRect, Matrix.ScaleToFit.FILL);
    // Applies the mirror and rotation first, then scales the -1000..1000 space onto previewRect.
    matrix1.setConcat(matrix2, matrix1);
    return matrix1;
  }
  
  private Matrix invertMatrix(Matrix paramMatrix) {
    Matrix matrix = new Matrix();
    paramMatrix.invert(matrix);
    return matrix;
  }
  
  /**
   * Maps preview coordinates back to normalized space as a bounding box, which grows for rotations
   * off right angles.
   */
  public RectF mapRect(RectF paramRectF) {
    RectF rectF = new RectF();
    this.inverseMatrix.mapRect(rectF, paramRectF);
    return rectF;
  }
  
  private boolean isValidRect(RectF paramRectF) {
    return (paramRectF.width() != 0.0F && paramRectF.height() != 0.0F);
  }
}
