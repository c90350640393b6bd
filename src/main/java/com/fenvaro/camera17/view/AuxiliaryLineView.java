/*
 * Draws composition guide lines over a camera preview. showLines looks up SVG path data for the
 * frame's aspect ratio in a GridSetting and parses it. It scales the path from a fixed reference
 * size for that ratio to the given view size, mirrors it when needed, and stores the result.
 * onDraw draws the stored paths while the visible flag is set. hideLines only clears that flag, so
 * the old paths stay in memory until the next showLines call rebuilds them.
 */
package com.fenvaro.camera17.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;

import androidx.core.graphics.PathParser;

import com.fenvaro.camera17.data.GridSetting;
import com.fenvaro.lib.cameracompat.AspectRatio;
import com.fenvaro.lib.cameracompat.Size;

import java.util.ArrayList;
import java.util.List;

public class AuxiliaryLineView extends View {

    /**
     * Gates onDraw. showLines sets it only when at least one path was built, and hideLines clears
     * it.
     */
    private boolean visible;
    private Paint linePaint;
    /**
     * Paths already transformed into view coordinates, cleared and rebuilt on every showLines
     * call.
     */
    private List<Path> linePaths;

    //各画幅下辅助线路径的参考尺寸
    private final int oneOneWidth = 720;//1:1
    private final int oneOneHeight = 720;
    private final int fourThreeWidth = 720;//4:3
    private final int fourThreeHeight = 960;
    private final int threeTwoWidth = 720;//3:2
    private final int threeTwoHeight = 1080;
    private final int sixteenNineWidth = 720;//16:9
    private final int sixteenNineHeight = 1280;
    private final int wideWidth = 720;//wide屏
    private final int wideHeight = 1520;


    public AuxiliaryLineView(Context context) {
        this(context, null);
    }

    public AuxiliaryLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AuxiliaryLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        visible = false;
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaths = new ArrayList<>();
        linePaint.setColor(Color.parseColor("#FFFFFF"));
        // Alpha 70 out of 255 keeps the white lines translucent over the preview.
        linePaint.setAlpha(70);
    }

    public void hideLines() {
        visible = false;
        postInvalidate();
    }


    /**
     * 设置线坐标系数信息
     *
     * @param w       画面宽
     * @param h       画面高
     * @param size    画幅信息
     * @param setting 辅助线类型与路径数据
     */
    public void showLines(int w, int h, Size size, GridSetting setting) {
        visible = true;
        linePaths.clear();
        List<Path> dist = new ArrayList<>();
        AspectRatio ar = AspectRatio.of(size.width(), size.height());
        // The reference size is the coordinate space the path data is written in. For 4:3 it is
        // 720 by 960, and any ratio not matched in previewSizeFor falls back to the same 720 by
        // 960.
        int width = previewSizeFor(ar).first;
        int height = previewSizeFor(ar).second;
        if (setting.getRatios() != null) {
            String s = setting.getRatios().get(ar);
            Path path = PathParser.createPathFromPathData(s);
            if (path != null) {
                dist.add(path);
            }
        }

        if (dist.size() > 0) {
            for (int i = 0; i < dist.size(); i++) {
                int w1 = w;
                int h1 = h;
                Path path = dist.get(i);
                Matrix matrix = new Matrix();
                // Maps reference coordinates onto the view. With a 4:3 frame shown at 1080 by
                // 1440, both factors are 1.5, so a point at (240, 320) lands at (360, 480).
                matrix.postScale((float) w1 / (float) width, (float) h1 / (float) height);
                if (setting.getMode() == GridSetting.GridMode.GOLDEN_SECTION_LINE_MIRROR) {
                    // Flipping x and then shifting by w mirrors the guides about the vertical
                    // centre, so the scaled x of 360 above becomes 1080 - 360 = 720. Translating
                    // before the flip would push the paths off screen, so the order matters.
                    matrix.postScale(-1, 1);
                    matrix.postTranslate(w, 0);
                }
                Path newPath = new Path();
                path.transform(matrix, newPath);
                linePaths.add(newPath);
            }
        } else {
            // No path was built for this ratio, so nothing is drawn even though showLines was
            // called.
            visible = false;
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (visible) {
            for (Path path : linePaths) {
                canvas.drawPath(path, linePaint);
            }
        }
    }

    private Pair<Integer, Integer> previewSizeFor(AspectRatio s) {
        if (s.compareTo(AspectRatio.OneOne) == 0) {
            return new Pair<>(oneOneWidth, oneOneHeight);
        } else if (s.compareTo(AspectRatio.FourThree) == 0) {
            return new Pair<>(fourThreeWidth, fourThreeHeight);
        } else if (s.compareTo(AspectRatio.ThreeTwo) == 0) {
            return new Pair<>(threeTwoWidth, threeTwoHeight);
        } else if (s.compareTo(AspectRatio.SixteenNine) == 0) {
            return new Pair<>(sixteenNineWidth, sixteenNineHeight);
        } else if (s.compareTo(AspectRatio.Wide) == 0) {
            return new Pair<>(wideWidth, wideHeight);
        } else {
            return new Pair<>(720, 960);
        }
    }
}
