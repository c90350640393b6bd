// Stand-in for the image-processing engine's background processor, which the photo editor module
// starts once. No native engine runs here; the processor only records that it was started.
package q5;

import android.content.Context;

public final class Processor {
    private final Context context;
    private final boolean debug;
    private boolean started;

    private Processor(Context context, boolean debug) {
        this.context = context.getApplicationContext();
        this.debug = debug;
    }

    public static Processor create(Context context, boolean debug) {
        return new Processor(context, debug);
    }

    public void start() {
        started = true;
    }
}
