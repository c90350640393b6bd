/*
 * Sizes a camera preview inside its parent FrameLayout and tells the host how far to shift the
 * texture. The texture height is matched to the view width (or, in a landscape view, the texture
 * width to the view height), and both results are clipped to the view. When the view and texture
 * aspect ratios are nearly equal, the preview is centered. Otherwise the code measures the space
 * left above the preview once the bars and overlays below it are stacked. It then goes through
 * fallbacks that let the preview overlap the bottom bar, then the texture overlay, then the bottom
 * padding, to choose the gravity, bottom margin and texture offset passed to applyLayout.
 */
package app.preview;

import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.fenvaro.lib.cameracompat.AspectRatio;

public abstract class PreviewLayoutHelper {


    public interface PreviewHost {
        int getTextureOverlayHeight();


        int getHeight();
        int getWidth();

        FrameLayout.LayoutParams getLayoutParams();

        int getTextureHeight();

        int getTextureWidth();

        int getTopBarHeight();

        int getBottomBarHeight();

        int getBottomOverlayHeight();

        int getBottomPadding();

        int getTopMargin();

        void setTextureOffset(int left, int top); // 设置纹理偏移

        /**
         * 最终应用布局参数与尺寸
         */
        void applyLayout(FrameLayout.LayoutParams params, int width, int height,boolean isSubtractTopMargin);
    }

    public static void layoutPreview(PreviewHost host) {

        int viewWidth = host.getWidth();
        int viewHeight = host.getHeight();
        int textureWidth = host.getTextureWidth();
        int textureHeight = host.getTextureHeight();

        int statusBarHeight = host.getTopBarHeight();
        int navigationHeight = host.getBottomBarHeight();
        int bottomBarHeight = host.getBottomOverlayHeight();
        int textureOverlayHeight = host.getTextureOverlayHeight();
        int bottomNavigationHeight = host.getBottomPadding();

        int topMargin = host.getTopMargin();
        // A negative top margin is treated as zero so it cannot widen the room counted above the
        // preview.
        if (topMargin < 0){
            topMargin=0;
        }

        // Example: a 1080x2340 view with a 1920x1080 texture gives scale 1080/1080 = 1, so the
        // preview is 1080 wide and min(1920, 2340) = 1920 tall.
        float scale = (float) viewWidth / textureHeight;
        float bottomScale = (float) viewHeight / textureWidth;
        if (viewWidth > viewHeight) {
            scale = bottomScale;
        }
        // Clipping each side separately can change the preview's aspect ratio when one side would
        // overflow the view.
        int scaledWidth = Math.min((int) (textureHeight * scale), viewWidth);
        int scaledHeight = Math.min((int) (textureWidth * scale), viewHeight);

        FrameLayout.LayoutParams lp = host.getLayoutParams();
        lp.width = scaledWidth;
        lp.height = scaledHeight;

        // 重置边距
        lp.topMargin = 0;
        // Margins are cleared first so values from an earlier call do not carry over into branches
        // that leave them unset.
        lp.bottomMargin = 0;

        float viewRatio = (float) viewHeight / viewWidth;
        float textureRatio = (float) textureWidth / textureHeight;

        //判断是不是全屏
        boolean isSubtractTopMargin=false;
        // In the example, 2340/1080 is about 2.17 and 1920/1080 is about 1.78, so the difference
        // exceeds 0.05 and the stacked layout is used.
        if (Math.abs(viewRatio-textureRatio)<0.05f){
            Log.e("PreviewLayoutHelper", "PreviewLayoutHelper.java--FuLLScreen: " );
            lp.gravity=Gravity.CENTER;
            host.setTextureOffset(textureOverlayHeight, 0);
        } else {
            // This is the free space above the preview when everything below is stacked. With nav
            // 48, padding 0, overlay 100, bottom bar 200 and height 1920, it is 2340 - 348 - 1920
            // = 72.
            int scaledTextureStartY = viewHeight - navigationHeight - bottomNavigationHeight - textureOverlayHeight - bottomBarHeight - scaledHeight;
            Log.e("PreviewLayoutHelper", "PreviewLayoutHelper.java--scaledTextureStartY: " + scaledTextureStartY);

            if (scaledTextureStartY >= 0) {

                // With a 24 px status bar and no top margin, 72 clears it, so the preview sits
                // above all the bars with bottom margin 200 + 100 + 0 + 48 = 348.
                if (scaledTextureStartY >= statusBarHeight + topMargin) {
                    host.setTextureOffset(textureOverlayHeight, 0);
                    lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    lp.bottomMargin = bottomBarHeight + textureOverlayHeight + bottomNavigationHeight + navigationHeight;

                } else if (scaledTextureStartY >= topMargin && AspectRatio.of(textureWidth, textureHeight) != AspectRatio.OneOne) {
                    // 非 1:1 比例：超出顶部间距的部分计入覆盖层高度
                    int finalOverlayHeight = textureOverlayHeight + (scaledTextureStartY - topMargin);
                    host.setTextureOffset(finalOverlayHeight, 0);
                    lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    lp.bottomMargin = bottomBarHeight + finalOverlayHeight + bottomNavigationHeight + navigationHeight;

                } else {
                    // For 1:1 textures, or when the space is below topMargin, the bottom bar is
                    // allowed under the preview, so its height is given back and left out of
                    // bottomMargin.
                    scaledTextureStartY += bottomBarHeight;
                    int finalOverlayHeight = textureOverlayHeight;

                    if (scaledTextureStartY >= statusBarHeight + topMargin) {
                        host.setTextureOffset(finalOverlayHeight, 0);
                    } else if (scaledTextureStartY >= topMargin) {
                        finalOverlayHeight += (scaledTextureStartY - topMargin);

                        host.setTextureOffset(finalOverlayHeight, 0);
                    } else {
                        // A gap that is below topMargin is added whole, not reduced by topMargin
                        // as in the branch above.
                        finalOverlayHeight += scaledTextureStartY;
                        Log.e("PreviewLayoutHelper", "PreviewLayoutHelper.java--finalOverlayHeight: ");
                        host.setTextureOffset(finalOverlayHeight, 0);
                    }
                    lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    lp.bottomMargin = finalOverlayHeight + bottomNavigationHeight + navigationHeight;
                }


            } else {
                // The preview is taller than the stacked free space, so it may overlap the bottom
                // bar; this is the only branch that sets isSubtractTopMargin.
                scaledTextureStartY = scaledTextureStartY + bottomBarHeight;
                Log.e("PreviewLayoutHelper", "PreviewLayoutHelper.java--topOverlayHeight: " + bottomBarHeight);
                Log.e("PreviewLayoutHelper", "PreviewLayoutHelper.java--scaledTextureStartY: " + scaledTextureStartY);
                if (scaledTextureStartY >= 0) {
                    int finalOverlayHeight = textureOverlayHeight;
                    if (scaledTextureStartY >= statusBarHeight + topMargin) {
                        host.setTextureOffset(finalOverlayHeight, 0);
                    } else if (scaledTextureStartY >= topMargin) {
                        finalOverlayHeight += (scaledTextureStartY - topMargin);
                        host.setTextureOffset(finalOverlayHeight, 0);
                    } else {
                        finalOverlayHeight += scaledTextureStartY;
                        host.setTextureOffset(finalOverlayHeight, 0);
                    }
                    lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    lp.bottomMargin = finalOverlayHeight + bottomNavigationHeight + navigationHeight;
                    isSubtractTopMargin=true;


                } else {

                    // Still too tall, so the texture overlay is given up as well, and any
                    // remaining gap becomes the texture's vertical offset.
                    scaledTextureStartY = scaledTextureStartY + textureOverlayHeight;

                    if (scaledTextureStartY >= 0) {
                        if (scaledTextureStartY >= statusBarHeight + topMargin) {
                            host.setTextureOffset(textureOverlayHeight, 0);
                            // Zeroed so that bottomMargin below comes only from the padding and
                            // the navigation bar.
                            scaledTextureStartY = 0;
                        } else if (scaledTextureStartY >= topMargin) {
                            scaledTextureStartY -= topMargin;
                            host.setTextureOffset(textureOverlayHeight, scaledTextureStartY);
                        } else {
                            host.setTextureOffset(textureOverlayHeight, scaledTextureStartY);
                        }
                        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                        lp.bottomMargin = bottomNavigationHeight + navigationHeight + scaledTextureStartY;

                    } else {

                        // Still too tall, so the bottom padding is given up too, and only the
                        // navigation height stays in bottomMargin.
                        scaledTextureStartY = scaledTextureStartY + bottomNavigationHeight;
                        Log.e("PreviewLayoutHelper", "PreviewLayoutHelper.java--scaledTextureStartY: " + scaledTextureStartY);
                        if (scaledTextureStartY >= 0) {

                            if (scaledTextureStartY >= statusBarHeight + topMargin) {
                                host.setTextureOffset(textureOverlayHeight, 0);
                                scaledTextureStartY = 0;
                            } else if (scaledTextureStartY >= topMargin) {
                                scaledTextureStartY -= topMargin;
                                host.setTextureOffset(textureOverlayHeight, scaledTextureStartY);
                            } else {
                                host.setTextureOffset(textureOverlayHeight, scaledTextureStartY);
                            }
                            lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                            lp.bottomMargin = navigationHeight + scaledTextureStartY;

                        } else {
                            // When nothing fits, the preview is pinned to the bottom with no
                            // margin and no vertical offset.
                            lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                            host.setTextureOffset(textureOverlayHeight, 0);
                        }
                    }
                }
            }
        }
        host.applyLayout(lp, scaledWidth, scaledHeight,isSubtractTopMargin);
    }
}
