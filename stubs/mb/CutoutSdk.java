// Stand-in for the cutout engine SDK's initialiser (com.fenvaro.cutout's entry). The engine's
// views are stand-ins too (stubs/com/fenvaro/cutout), so init only keeps the application context.
package mb;

import android.content.Context;

public final class CutoutSdk {
    private static Context appContext;

    private CutoutSdk() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
