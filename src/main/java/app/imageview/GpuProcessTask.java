/*
 * Turns queued layer jobs into LayerRecord results by loading bitmaps through Glide, applying
 * effects and pushing bitmaps or blur elements into the RenderView. enqueueTask puts a task at the
 * front of pendingTasks and hands it to the base queue; executeJob runs processTask, which picks a
 * path by layer type; finishJob and publishResult pass the record on. The constructor registers
 * this object as the view's processor, so the view later calls onBitmapReady, which marks the
 * record ready and lets notifyFinished reach the job's callback. The record field is shared by
 * processTask, applyEffect and onBitmapReady.
 */
package app.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import render.Processor;
import render.RenderView;
import blur.BlurParams;
import effects.DoubleExposureProcessor;
import effects.HandSmoothProcessor;
import effects.MosaicProcessor;
import editing.EditSession;
import editing.Effect;
import editing.ImageProcessor;
import editing.LayerRecord;
import task.BaseTask;
import jobs.Job;
import task.TaskQueue;
import util.BitmapUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class GpuProcessTask extends BaseTask implements Processor {
    private final String tag = "GpuProcessTask";
    private Context context;
    private RenderView view;
    private LayerRecord result;
    private TaskQueue queue;
    private ImageProcessor processor;
    private HandSmoothProcessor smoothProcessor;
    private MosaicProcessor mosaicProcessor;
    private DoubleExposureProcessor doubleExposureProcessor;
    private LayerItem currentTask;
    /**
     * Newest task sits at index 0; enqueueTask compares each incoming task with that head, and
     * processTask removes a task as soon as it starts.
     */
    private ArrayList pendingTasks = new ArrayList();
    private EditSession session;
    /**
     * Cleared by the layer-type 2, 3 and 4 paths in processTask and set by onBitmapReady;
     * notifyFinished invokes the job callback only while this is true.
     */
    private boolean resultReady = false;
    private RequestOptions requestOptions;
    private RequestBuilder<Bitmap> requestBuilder;

    public GpuProcessTask(Context context, ImageProcessor proc, RenderView view, TaskQueue queue, int size, EditSession session) {
        super(queue);
        this.context = context;
        this.view = view;
        this.session = session;
        this.view.setProcessor(this);
        this.queue = queue;
        this.processor = proc;
        // Each load asks Glide for a size-by-size target with no transformation applied.
        requestOptions = RequestOptions.noTransformation().override((int) (size), (int) (size));
        // Disk and memory caching are off, so every load decodes again; autoClone makes later
        // per-load changes act on a copy rather than on this shared template.
        this.requestBuilder = Glide.with(context)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .apply(requestOptions)
                .autoClone();
        this.smoothProcessor = new HandSmoothProcessor();
        this.doubleExposureProcessor = new DoubleExposureProcessor(context);
        this.mosaicProcessor = new MosaicProcessor();
    }

    /**
     * Blocks the calling thread until Glide delivers the bitmap; returns null if the wait is
     * interrupted or the load fails.
     */
    private Bitmap loadBitmap(Uri path) {
        try {
            return requestBuilder.load(path).apply(requestOptions).autoClone().submit().get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Hand smooth/blur and mosaic render through the view, double exposure loads its second image
     * with the shared builder, crop swaps in a new bitmap; any other type returns the input
     * unchanged. Callers must keep the returned bitmap, since a crop replaces it.
     */
    private Bitmap applyEffect(Effect effect, Bitmap bitmap) {
        EditSession.EffectType type = effect.getType();
        if (type == EditSession.EffectType.SMOOTH_HAND || type == EditSession.EffectType.BLUR_HAND) {
            smoothProcessor.process(effect, bitmap, view);
        } else if (type == EditSession.EffectType.MOSAIC) {
            mosaicProcessor.process(effect, bitmap, view);
        } else if (type == EditSession.EffectType.DOUBLE_EXPOSURE) {
            doubleExposureProcessor.process(bitmap, effect, requestBuilder);
        } else if (type == EditSession.EffectType.CROP) {
            Bitmap bitmapNew = effect.getCrop().apply(bitmap, false);
            // The old bitmap is recycled only when both bitmaps exist and are live; if the crop
            // returns null the original is kept and returned.
            if (bitmapNew != null && bitmap != null && !bitmap.isRecycled() && !bitmapNew.isRecycled()) {
                bitmap.recycle();
                bitmap = bitmapNew;
            }
            // The record is marked cropped even when the crop produced no new bitmap.
            result.setCropped(true);
        }
        return bitmap;
    }

    /**
     * The base queue calls this for each job; the cast requires every queued job to be a
     * LayerItem.
     */
    @Override
    public Object executeJob(Job job) {
        return processTask((LayerItem) job);
    }

    /**
     * Empty hook reached from finishJob with the record processTask returned.
     */
    public void onProcessed(LayerRecord record) {

    }

    @Override
    public void finishJob(Object result) {
        onProcessed((LayerRecord) result);
    }

    @Override
    public void publishResult(Object result) {
        notifyFinished((LayerRecord) result);
    }

    @Override
    public PageMode getJobType() {
        return PageMode.Preview;
    }

    /**
     * Called by the view; with no current record the bitmap is ignored. resultReady is set before
     * notifyFinished so the job callback fires.
     */
    @Override
    public void onBitmapReady(Bitmap bitmap) {
        synchronized (this) {
            if (result != null) {
                resultReady = true;
                result.setBitmap(bitmap);
                notifyFinished(result);
            } else {
                return;
            }
        }
    }

    /**
     * Full render for layer type 1: reloads the bitmap and clears the view, the record and the
     * processor's record list before anything is shown. If the load fails everything stays
     * cleared; otherwise the bitmap goes to both the view and the record, and the record is
     * registered with the processor.
     */
    private void renderTask(LayerItem task, ImageProcessor proc) {
        Bitmap bitmap = loadBitmap(task.getUri());
        view.reset();
        result.reset();
        proc.clearRecords();
        if (bitmap != null && !bitmap.isRecycled()) {
            // RGBA_F16 exists only from API 26, so the version check guards the enum reference;
            // such bitmaps are converted to ARGB_8888 first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    && bitmap.getConfig() == Bitmap.Config.RGBA_F16) {
                bitmap = BitmapUtils.convertToArgb8888(bitmap);
            }
            view.setElements(task.getElements(), false);
            view.setBitmap(bitmap);
            result.setBitmap(bitmap);
            proc.addRecord(result);
        }
    }

    /**
     * With bChange each effect first has its parameter list drawn onto the bitmap, then is
     * applied, and the resulting bitmap feeds the next effect. Without it the loaded bitmap is
     * shown as is. A null bitmap or an empty list does nothing.
     */
    private void applyEffects(Bitmap bitmap, List effects, boolean bChange) {
        if (bitmap != null && effects.size() > 0) {
            if (bChange) {
                for (Effect ffect : (List<Effect>) effects) {
                    List<BlurParams> list = ffect.getParameterList();
                    view.applyElements(list, bitmap);
                    bitmap = applyEffect(ffect, bitmap);
                }
            }
            // Resetting before setBitmap drops the view's earlier state, which is why the
            // session's elements must be added back afterwards.
            view.reset();
            view.setBitmap(bitmap);
            // Elements should also be updated when bChange is false
            updateElements();
        }
    }

    /**
     * Re-adds every element from the session's element store with the flag set to true.
     */
    private void updateElements() {
        if (session != null && view != null) {
            List<BlurParams> elements = session.getElementStore().getElements();
            for (BlurParams element : elements) {
                view.addElement(element, true);
            }
        }
    }

    /**
     * A cancelled task returns null without onStart. Otherwise the processor creates the record,
     * the layer type picks the work, and the record is returned. On OutOfMemoryError, onFinish is
     * skipped and null is returned.
     */
    public LayerRecord processTask(LayerItem task) {
        this.currentTask = task;
        this.pendingTasks.remove(task);

        if (task.isCancelled()) {
            return null;
        }

        try {
            task.onStart();
            ImageProcessor proc = this.processor;
            this.result = proc.createRecord(task, task.getUri());

            // Each task starts uncropped; applyEffect sets the flag when a crop effect runs.
            this.result.setCropped(false);

            // 2: blur elements, 4: effects on a reloaded bitmap, 3: first effect on the task's bitmap, 1: full render
            final int type = task.getLayerType();
            if (this.result != null) {
                if (type == 2) {
                    resultReady = false;
                    List<BlurParams> list = task.getElements();
                    // resetElements gets true exactly when the task carries no elements.
                    if (task.isElementReset()) {
                        view.resetElements(list.size() == 0);
                    }
                    boolean mainmenu = task.isMainMenu();
                    for (BlurParams element : list) {
                        // Elements from a main-menu task are added with the flag false, all others
                        // with true.
                        view.addElement(element, !mainmenu);
                    }
                } else if (type == 4) {
                    resultReady = false;
                    Bitmap bitmap = loadBitmap(task.getUri());
                    if (bitmap != null) {
                        List list = task.getFilters();
                        if (list.size() > 0) {
                            // hasChanges decides whether the effects are applied again or the
                            // reloaded bitmap is shown unchanged.
                            boolean bChange = session.hasChanges(list);
                            applyEffects(bitmap, list, bChange);
                        } else {
                            view.reset();
                            view.setBitmap(bitmap);
                        }
                    }
                } else if (type == 3) {
                    resultReady = false;
                    List list = task.getFilters();
                    Bitmap bitmap = task.getBitmap();
                    if (bitmap != null && !bitmap.isRecycled()) {
                        if (list.size() > 0) {
                            // Only the first filter is applied, to the task's own bitmap; later
                            // entries in the list are not read here.
                            Effect effect = (Effect) list.get(0);
                            bitmap = applyEffect(effect, bitmap);

                            view.reset();
                            // Checked again because a crop can hand back a different bitmap from
                            // the one passed in.
                            if (bitmap != null && !bitmap.isRecycled()) {
                                view.setBitmap(bitmap);
                            }
                        }
                    }
                } else if (type == 1) {
                    renderTask(task, proc);
                }
            }

            task.onFinish();

            return this.result;
        } catch (OutOfMemoryError e) {
            // Requests a collection and returns null as the record.
            System.gc();
            return null;
        }
    }


    /**
     * Always forwards to the base publishResult; publishResult calls this, and the super call
     * avoids looping back. The callback runs only when the record is ready and has a job with a
     * callback.
     */
    public void notifyFinished(LayerRecord result) {
        super.publishResult(result);
        if (result != null && resultReady) {
            Job job = result.getJob();
            if (job != null) {
                LayerCallback cb = job.getCallback();
                if (cb != null) {
                    cb.onLoaded(result);
                }
            }
        }
    }

    @Override
    public boolean addJob(Job job) {
        return enqueueTask((LayerItem) job);
    }

    /**
     * If the head of pendingTasks equals the new task, the head is marked dropped unless the new
     * task keeps previous ones. Example: A is queued, then an equal A2 without keepsPrevious
     * arrives; A is dropped and A2 becomes the head.
     */
    public boolean enqueueTask(LayerItem task) {
        if (pendingTasks.size() > 0) {
            try {
                LayerItem preTask = (LayerItem) pendingTasks.get(0);
                if (preTask != null && preTask.equals(task)) {
                    if (task.keepsPrevious()) {
                        preTask.setDropped(false);
                    } else {
                        preTask.setDropped(true);
                    }
                }
            } catch (IndexOutOfBoundsException e) {
                Log.e(tag, "Index: 0, Size: 0");
            }
        }
        pendingTasks.add(0, task);
        return super.addJob(task);
    }

    /**
     * Releases the view only; the queue and pending tasks are left as they are.
     */
    public void release() {
        if (view != null) {
            view.release();
        }
    }
}
