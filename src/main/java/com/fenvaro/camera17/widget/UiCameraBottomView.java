/*
 * Shows a bottom bar that holds two control panels, one for photo and one for video. Each panel is
 * inflated in the background and wrapped in a PhotoControls or VideoControls object once its
 * layout arrives. No mode is applied until both panels exist. After that, VIDEO, TIME_LAPSE and
 * SHORT_VIDEO show the video panel, and every other mode shows the photo panel. Clicks, shutter
 * presses and zoom gestures on either panel go to the CameraActionListener, while a LiveData of
 * the latest saved-media Uri keeps both gallery thumbnails up to date. Most public setters do
 * nothing for a panel that has not been built yet.
 */
package com.fenvaro.camera17.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.fenvaro.camera17.data.AppPreferences;
import com.fenvaro.camera17.data.CameraMode;
import com.fenvaro.lib.cameracompat.CameraCapabilities;
import com.fenvaro.lib.cameracompat.MediaSaveViewModel;
import com.fenvaro.lib.cameracompat.MediaStoreUtils;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;
import app.resources2.DrawableIds;
import app.resources2.FlagIds;
import app.resources2.StringIds;

public class UiCameraBottomView extends FrameLayout implements AsyncLayoutInflater.OnInflateFinishedListener {
    /**
     * When the observed LiveData emits exactly this Uri, the gallery buttons of both panels are
     * told there is nothing to open. Any other Uri marks them as enabled.
     */
    private final String emptyUri = "content://media/external/images/media/-1";
    /**
     * While true, onInterceptTouchEvent claims every gesture, so the panels get ACTION_CANCEL and
     * stop receiving touches.
     */
    private boolean isIntercept = false;
    private CameraActionListener listener;
    /**
     * Handed to each panel's constructor as its isCameraSwitchAllowed flag, which that panel keeps
     * from then on.
     */
    private boolean isDefaultPreview = true;
    private PhotoControls photoControls;
    private VideoControls videoControls;
    private CameraMode mode;
    private MediaSaveViewModel viewModel;
    /**
     * Result of the latest emptyUri comparison. It is passed together with the Uri to both panels
     * as their gallery-enabled flag.
     */
    private boolean isPhotoSaved = true;

    /**
     * One inflater serves both panel layouts, and each finished inflation comes back to
     * onInflateFinished.
     */
    private AsyncLayoutInflater orientationHelper;

    public UiCameraBottomView(Context context) {
        this(context, null);
    }

    public UiCameraBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UiCameraBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (orientationHelper == null) {
            orientationHelper = new AsyncLayoutInflater(getContext());
        }
        // Each registration ends in one onInflateFinished call with the matching type. The controls built
        // there capture the listener and isDefaultPreview as they are at that moment, so
        // setCallback and setMode have to come first.
        orientationHelper.inflate(FlagIds.photoBottomLayout, this, this);
        // The layout id doubles as the callback's type argument, which is how onInflateFinished
        // tells the photo result from the video result.
        orientationHelper.inflate(FlagIds.videoBottomLayout, this, this);
    }

    /**
     * Glide ties the request to the lifecycle of the given view. The placeholder shows while
     * loading and res replaces the image on failure. thumbnail(0.1F) first shows a copy at a tenth
     * of the size. Skipping the memory cache forces a fresh decode each time, so new content at a
     * reused Uri is not served from memory.
     */
    private void loadThumbnail(View fragment, ShapeableImageView targetView, int res,
                               Uri uri) {
        Glide.with(fragment)
                .load(uri)
                .placeholder(DrawableIds.thumbnailPlaceholder)
                .error(res)
                .centerCrop()
                .skipMemoryCache(true)
                .dontAnimate()
                .thumbnail(0.1F).into(targetView);
    }

    /**
     * Called only from onInflateFinished for the video layout, and binds at most once. If the listener or
     * its fragment is missing at that moment, no observer is bound and the thumbnails are not
     * updated.
     */
    private void bindThumbnailObserver() {
        // The null check keeps the observer from being added twice to the same LiveData.
        if (viewModel == null) {
            if (listener != null && listener.getUiFragment() != null) {
                // The ViewModel is scoped to the listener's fragment, so any other code using that
                // fragment as owner gets this same instance and LiveData.
                viewModel = new ViewModelProvider(listener.getUiFragment()).get(MediaSaveViewModel.class);
                // Scoped storage always uses DCIM/Camera. Otherwise the "pref_picture_save"
                // preference is used, with that same folder as its default.
                String saveDir = MediaStoreUtils.isScopedStorage ?
                        (Environment
                                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                                + "/Camera") :
                        AppPreferences.getInstance(getContext())
                                .getString("pref_picture_save",
                                        Environment
                                                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                                                + "/Camera"
                                );

                // With the fragment as lifecycle owner, updates arrive only while it is at least
                // started, and the observer is removed when it is destroyed.
                viewModel.setSaveDir(saveDir).getLiveData().observe(listener.getUiFragment(), new Observer<Uri>() {
                    @Override
                    public void onChanged(Uri uri) {
                        // For example, a Uri ending in a real media id sets isPhotoSaved to true,
                        // while the emptyUri value sets it to false.
                        if (uri.toString().equals(emptyUri)) {
                            isPhotoSaved = false;
                        } else {
                            isPhotoSaved = true;
                        }
                        // The placeholder also serves as the error drawable, so a failed load
                        // looks the same as no media.
                        int res = DrawableIds.thumbnailPlaceholder;
                        // The panel fields are read each time an update arrives, so a photo panel
                        // built after this observer was added still gets later updates.
                        if (photoControls != null) {
                            photoControls.setGalleryTarget(uri, isPhotoSaved);
                            View newPhotoRoot = photoControls.getRootView();
                            loadThumbnail(newPhotoRoot, photoControls.getGalleryThumb(), res, uri);
                        }
                        if (videoControls != null) {
                            videoControls.setGalleryTarget(uri, isPhotoSaved);
                            View newVideoRoot = videoControls.getRootView();
                            loadThumbnail(newVideoRoot, videoControls.getGalleryThumb(), res, uri);
                        }
                    }
                });
            }
        }
    }

    /**
     * Assumes both panels exist. setMode and onInflateFinished call this only after checking.
     */
    public void showPhotoMode() {
        // The video panel is hidden first, then the photo root is made visible and its switch
        // button is shown if allowed.
        videoControls.hideVideoControls();
        photoControls.showPhotoControls();
    }

    /**
     * Returns the video panel to its ready state. The shutter loses both its selected and
     * activated flags, so the next shutter click is treated as a fresh start. The countdown flag
     * is cleared, so rotation animations run again.
     */
    public void resetVideoPanel() {
        if (videoControls != null) {
            videoControls.applyRecordingLayout();
            videoControls.getZoomView().setSelected(false);
            videoControls.getZoomView().setActivated(false);
            videoControls.setRecordState(VideoControls.RECORD_READY);
            videoControls.isRecordingCountdown = false;
        }
    }

    /**
     * The layout is rebuilt from the current recordState. For example, with RECORD_START the
     * shutter is marked, the gallery is hidden and the pause button appears.
     */
    public void refreshVideoLayout() {
        if (videoControls != null) {
            videoControls.applyModeLayout();
        }
    }

    /**
     * Stored for the panels and for bindThumbnailObserver, which read it once, when the video
     * panel arrives.
     */
    public void setCallback(CameraActionListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true diverts the rest of the gesture to this view's own onTouchEvent.
        return isIntercept;
    }

    public void setIsIntercept(boolean intercept) {
        this.isIntercept = intercept;
    }

    /**
     * No null check here, so the photo panel must already exist.
     */
    public void setLoadingState(boolean isLoading) {
        photoControls.setLoading(isLoading);
    }

    /**
     * Runs once for each requested layout, with container set to this view.
     */
    @Override
    public void onInflateFinished(View target, int type, ViewGroup container) {
        // AsyncLayoutInflater inflates without attaching to the parent, so the view has to be
        // added here before it can show.
        if (container != null) {
            container.addView(target);
        }

        if (type == FlagIds.photoBottomLayout) {
            photoControls = new PhotoControls(target, listener, isDefaultPreview);
        } else if (type == FlagIds.videoBottomLayout) {
            videoControls = new VideoControls(target, listener, isDefaultPreview);
            bindThumbnailObserver();
        }

        // Until both panels exist, no mode is applied and both panels keep the visibility they
        // were inflated with.
        if (photoControls == null || videoControls == null) {
            return;
        }
        // This replays a mode stored earlier by setMode. For example, setMode(VIDEO, ...) called
        // before inflation ends up here through switchToMode.
        if (mode == CameraMode.VIDEO || mode == CameraMode.TIME_LAPSE || mode == CameraMode.SHORT_VIDEO) {
            switchToMode();
        } else {
            showPhotoMode();
        }
    }


    /**
     * The same zoom percentage is pushed to both shutter views, so switching panels keeps them in
     * step.
     */
    public void setZoomLevel(float percent) {
        if (videoControls != null) {
            videoControls.zoomView.setZoomPercent(percent);
        }
        if (photoControls != null) {
            photoControls.zoomView.setZoomPercent(percent);
        }
    }

    /**
     * This and the next three methods each forward one timer call to the video shutter view, and
     * do nothing before the video panel exists.
     */
    public void setVideoUiIdle() {
        if (videoControls != null) {
            videoControls.zoomView.updateZoomTimer();
        }
    }

    public void setVideoUiRecording() {
        if (videoControls != null) {
            videoControls.zoomView.pauseZoomTimer();
        }
    }

    public void setVideoUiPaused() {
        if (videoControls != null) {
            videoControls.zoomView.updateRecordTimer();
        }
    }

    public void setVideoUiResumed() {
        if (videoControls != null) {
            videoControls.zoomView.pauseRecordTimer();
        }
    }

    /**
     * Forwards the countdown time to the photo shutter view's progress display.
     */
    public void setCountdownTime(long time) {
        if (photoControls != null) {
            photoControls.zoomView.startProgress(time);
        }
    }

    /**
     * Starts the shutter's timer at recordedTime and hides the video switch button. clearAnimation
     * first removes the fill-after rotation left by setUiOrientation, so the hide takes effect
     * right away.
     */
    public void hideVideoControls(int recordedTime) {
        if (videoControls != null) {
            videoControls.zoomView.startRecordingTimer(recordedTime);
            videoControls.switchCameraButton.clearAnimation();
            videoControls.switchCameraButton.setVisibility(GONE);
        }
    }

    /**
     * Passes both long sides straight to the video shutter's startTimedRecording.
     */
    public void setPreviewSize(int imageLongSide, int videoLongSide) {
        if (videoControls != null) {
            videoControls.zoomView.startTimedRecording(imageLongSide, videoLongSide);
        }
    }

    /**
     * The body runs only when the video panel exists, but it also writes to the photo panel's
     * switch button.
     */
    public void showPhotoControls() {
        if (videoControls != null) {
            videoControls.zoomView.stopTimeLapse();
            photoControls.switchCameraButton.clearAnimation();
            photoControls.switchCameraButton.setVisibility(VISIBLE);
        }
    }


    public void resetVideoControls() {
        if (videoControls != null) {
            videoControls.zoomView.finishTimedCapture();
        }
    }

    /**
     * Stored on the panel and read only by applyModeLayout in SHORT_VIDEO mode, so it takes effect
     * on the next layout pass.
     */
    public void setSnapshotReady(boolean isReady) {
        if (videoControls != null) {
            videoControls.setSnapshotReady(isReady);
        }
    }

    /**
     * Needs both panels. The current mode is handed to the video panel, which keeps it for its
     * click and layout logic.
     */
    public void switchToMode() {
        photoControls.hidePhotoControls();
        videoControls.showMode(mode);
    }


    /**
     * 90 and 270 are swapped by the line below: 90 becomes 90+180-360 = -90, and 270 becomes 90. 0
     * and 180 pass through unchanged.
     */
    public void setUiOrientation(int nowOrientation) {
        if (90 == nowOrientation || 270 == nowOrientation) {
            nowOrientation = nowOrientation + 180 - 360;
        }
        // The rotation starts from the angle stored by the previous call and turns about each
        // view's centre. For example, going from 0 to an input of 90 animates from 0 to -90.
        RotateAnimation animation = new RotateAnimation(uiOrientation, nowOrientation,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        // Fill-after keeps each view at the end angle once the 100 ms animation stops.
        animation.setFillAfter(true);
        animation.setDuration(100);
        animation.setRepeatCount(0);
        animation.setInterpolator(new LinearInterpolator());
        // Saved so the next call animates on from here, even for views that skipped this
        // animation.
        uiOrientation = nowOrientation;

        // One Animation instance is started on the gallery and switch views of both panels.
        if (photoControls != null) {
            photoControls.playAnimation(animation);
        }
        if (videoControls != null) {
            videoControls.playAnimation(animation);
        }
    }

    /**
     * Starts at 0, matching views that have not been rotated yet.
     */
    private int uiOrientation = 0;

    /**
     * Later layout passes in VideoControls set this button's visibility again and replace this
     * choice.
     */
    public void setVideoPauseEnable(boolean enable) {
        if (videoControls != null) {
            videoControls.recordButton.setVisibility(enable ? VISIBLE : GONE);
        }
    }

    /**
     * Both values are stored even before inflation so that onInflateFinished can apply them.
     * isDefaultPreview reaches only controls built afterwards. VIDEO, TIME_LAPSE and SHORT_VIDEO
     * use the video panel; every other mode uses the photo panel.
     */
    public void setMode(CameraMode newMode, boolean isDefaultPreview) {
        this.mode = newMode;
        this.isDefaultPreview = isDefaultPreview;
        if (newMode == CameraMode.VIDEO || newMode == CameraMode.TIME_LAPSE || newMode == CameraMode.SHORT_VIDEO) {
            // If either panel is still missing, nothing is shown yet and onInflateFinished applies
            // the stored mode.
            if (videoControls != null && photoControls != null) {
                switchToMode();
            }
        } else {
            if (photoControls != null && videoControls != null) {
                showPhotoMode();
            }
        }
    }

    /**
     * Enables and shows or hides the switch-camera button on both panels at once, removing its
     * rotation animation first.
     */
    public void setControlsEnabled(boolean enabled) {
        if (photoControls != null) {
            photoControls.switchCameraButton.setEnabled(enabled);
            photoControls.switchCameraButton.clearAnimation();
            photoControls.switchCameraButton.setVisibility(enabled ? VISIBLE : GONE);
        }

        if (videoControls != null) {
            videoControls.switchCameraButton.setEnabled(enabled);
            videoControls.switchCameraButton.clearAnimation();
            videoControls.switchCameraButton.setVisibility(enabled ? VISIBLE : GONE);
        }
    }

    /**
     * Shows or hides both gallery thumbnails, clearing their rotation animation first.
     */
    public void setControlsVisible(boolean visible) {
        if (photoControls != null) {
            photoControls.galleryThumb.clearAnimation();
            photoControls.galleryThumb.setVisibility(visible ? VISIBLE : GONE);
        }

        if (videoControls != null) {
            videoControls.galleryThumb.clearAnimation();
            videoControls.galleryThumb.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * Changes only the enabled state of the shutter and switch buttons. Their visibility is left
     * alone.
     */
    public void setShutterEnabled(boolean enabled) {
        if (photoControls != null) {
            photoControls.zoomView.setEnabled(enabled);
            photoControls.switchCameraButton.setEnabled(enabled);
        }

        if (videoControls != null) {
            videoControls.zoomView.setEnabled(enabled);
            videoControls.switchCameraButton.setEnabled(enabled);
        }
    }

    /**
     * Passes the zoom permission to both shutter views.
     */
    public void setZoomAllowed(boolean allowed) {
        if (photoControls != null) {
            photoControls.zoomView.setIsAllowZoom(allowed);
        }

        if (videoControls != null) {
            videoControls.zoomView.setIsAllowZoom(allowed);
        }
    }

    /**
     * Extends the shutter ZoomListener so each panel can forward shutter and zoom events to this
     * same object.
     */
    public interface CameraActionListener extends PhotoZoomAndShotView.ZoomListener {
        void startVideoRecordingByCountDown();

        void onVideoSnapShot();

        void stopVideoRecording();

        void pauseVideoRecording();

        void resumeVideoRecording();

        /**
         * uri is null until the first LiveData update, and isShow carries the saved flag derived
         * from emptyUri.
         */
        void go2Gallery(Uri uri, boolean isShow);

        void switchCameraId();

        /**
         * Used as both the ViewModel owner and the LiveData lifecycle owner. If it returns null
         * when the video panel arrives, no thumbnail observer is added.
         */
        Fragment getUiFragment();

        /**
         * Queried for VIDEO_SNAPSHOT whenever the video panel rebuilds its recording layouts.
         */
        CameraCapabilities getCapabilities();

        void onTimerTaskEndAuto();

    }

    /**
     * Wraps the inflated photo layout. It registers itself as the click listener of the gallery
     * and switch buttons and as the shutter view's listener, and passes those events on to the
     * CameraActionListener.
     */
    private static class PhotoControls implements View.OnClickListener, PhotoZoomAndShotView.ZoomListener {
        private final ShapeableImageView galleryThumb;
        private final LottieAnimationView shutterAnimation;
        private final PhotoZoomAndShotView zoomView;
        private final CameraActionListener listener;
        private final View rootView;
        private final AppCompatImageView switchCameraButton;
        /**
         * True from onZoomStarted until onZoomEnd. While it is set, rotation animations are
         * skipped.
         */
        private boolean isZooming;
        /**
         * Stays null until the thumbnail observer delivers its first Uri.
         */
        private Uri photoUri;
        private boolean galleryEnabled = true;
        /**
         * Fixed when the panel is built. Every path that shows the switch button checks it.
         */
        private final boolean isCameraSwitchAllowed;

        public PhotoControls(View rootView, CameraActionListener listener, boolean isCameraSwitchAllowed) {
            this.rootView = rootView;
            this.listener = listener;
            this.isCameraSwitchAllowed = isCameraSwitchAllowed;
            this.galleryThumb = rootView.findViewById(StringIds.photoGalleryThumb);
            this.galleryThumb.setOnClickListener(this);
            this.shutterAnimation = rootView.findViewById(StringIds.photoLoadingAnimation);
            this.zoomView = rootView.findViewById(StringIds.photoShutter);
            this.switchCameraButton = rootView.findViewById(StringIds.photoSwitchCamera);
            this.switchCameraButton.setOnClickListener(this);
            this.zoomView.setListener(this);
        }

        public void setLoading(boolean isLoading) {
            this.zoomView.setEnabled(isLoading);
            this.shutterAnimation.setVisibility(isLoading ? INVISIBLE : VISIBLE);
        }

        @Override
        public void onClick(View v) {
            Log.e("TestCheck", "UiCameraBottomView.java--onClick: ");
            int id = v.getId();
            // With no listener, gallery and switch clicks are dropped.
            if (listener != null) {
                if (id == StringIds.photoGalleryThumb) {
                    listener.go2Gallery(photoUri, galleryEnabled);
                } else if (id == StringIds.photoSwitchCamera) {
                    listener.switchCameraId();
                }
            }
        }

        @Override
        public void onShutterClicked() {
            if (listener != null) {
                listener.onShutterClicked();
            }
        }

        @Override
        public void onShutterLongClicked() {

        }

        @Override
        public void onShutterUp() {

        }


        @Override
        public void onZoomChanged(float percent) {
            if (listener != null) {
                listener.onZoomChanged(percent);
            }
        }

        /**
         * Brings back the gallery thumbnail and, if allowed, the switch button hidden when the
         * zoom started.
         */
        @Override
        public void onZoomEnd() {
            isZooming = false;
            galleryThumb.setVisibility(VISIBLE);
            switchCameraButton.setVisibility(isCameraSwitchAllowed ? VISIBLE : GONE);
            listener.onZoomEnd();
        }

        /**
         * Clears the rotation animations so the views actually disappear during the zoom gesture.
         */
        @Override
        public void onZoomStarted() {
            isZooming = true;
            galleryThumb.clearAnimation();
            galleryThumb.setVisibility(GONE);
            switchCameraButton.clearAnimation();
            switchCameraButton.setVisibility(GONE);
            listener.onZoomStarted();
        }

        public void setGalleryTarget(Uri uri, boolean isEnable) {
            this.photoUri = uri;
            this.galleryEnabled = isEnable;
        }

        /**
         * onZoomStarted cleared these views' animations, so after a zoom they stay unrotated until
         * the next setUiOrientation call.
         */
        public void playAnimation(Animation animation) {
            if (!isZooming) {
                galleryThumb.startAnimation(animation);
                switchCameraButton.startAnimation(animation);
            }
        }

        /**
         * The switch button's visibility is worked out again here because other paths may have
         * hidden it.
         */
        public void showPhotoControls() {
            rootView.setVisibility(VISIBLE);
            switchCameraButton.setVisibility(isCameraSwitchAllowed ? VISIBLE : GONE);
        }

        public View getRootView() {
            return rootView;
        }

        public void hidePhotoControls() {
            rootView.setVisibility(View.GONE);
        }

        public ShapeableImageView getGalleryThumb() {
            return galleryThumb;
        }
    }

    /**
     * Wraps the inflated video layout and tracks recording with recordState. The shutter,
     * pause/resume, snapshot, gallery and switch buttons all feed into it. Its layout methods pick
     * which buttons are visible from that state and from cameraMode.
     */
    private static class VideoControls implements View.OnClickListener, VideoZoomAndShotView.ZoomListener {
        /**
         * recordState moves between these three distinct values. RECORD_READY is the starting
         * state.
         */
        final static int RECORD_START = 0;
        final static int RECORD_PAUSE = 2;
        final static int RECORD_READY = 1;
        private final CameraActionListener listener;
        private final View rootView;
        private final ShapeableImageView galleryThumb;
        private final VideoZoomAndShotView zoomView;
        private final ImageButton recordButton;
        private final ImageButton snapshotButton;
        private final AppCompatImageView switchCameraButton;
        private int recordState;
        private boolean isZooming;
        private Uri videoUri;
        private boolean isGalleryAllowed = true;
        /**
         * Set when a shutter click starts the recording countdown and cleared on stop or by
         * resetVideoPanel. While it is set, rotation animations are skipped.
         */
        private boolean isRecordingCountdown;
        /**
         * Null until showMode. While null, every mode check falls through to the plain-video
         * branch.
         */
        private CameraMode cameraMode;
        boolean isSnapshotReady;
        private boolean isCameraSwitchAllowed;

        public VideoControls(View rootView, CameraActionListener listener, boolean isCameraSwitchAllowed) {
            this.rootView = rootView;
            this.listener = listener;
            this.isCameraSwitchAllowed = isCameraSwitchAllowed;
            this.recordState = RECORD_READY;
            this.snapshotButton = rootView.findViewById(StringIds.videoSnapshot);
            this.galleryThumb = rootView.findViewById(StringIds.videoGalleryThumb);
            this.galleryThumb.setOnClickListener(this);
            this.zoomView = rootView.findViewById(StringIds.videoShutter);
            this.recordButton = rootView.findViewById(StringIds.videoPauseResume);
            this.switchCameraButton = rootView.findViewById(StringIds.videoSwitchCamera);
            this.switchCameraButton.setOnClickListener(this);
            this.zoomView.setListener(this);
            this.snapshotButton.setOnClickListener(this);
            this.recordButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (listener != null) {
                // The pause/resume button toggles only between START and PAUSE. In READY it does
                // nothing. For example, in START a click switches to PAUSE, shows the resume icon
                // and asks the listener to pause.
                if (id == StringIds.videoPauseResume) {//paused/resumed
                    if (recordState == RECORD_START) {
                        recordState = RECORD_PAUSE;
                        recordButton.setImageResource(DrawableIds.videoResumeIcon);
                        listener.pauseVideoRecording();
                        // In time-lapse mode the shutter's timer follows the pause and resume too.
                        if (cameraMode == CameraMode.TIME_LAPSE) {
                            zoomView.updateRecordTimer();
                        }
                    } else if (recordState == RECORD_PAUSE) {
                        recordState = RECORD_START;
                        recordButton.setImageResource(DrawableIds.videoPauseIcon);
                        listener.resumeVideoRecording();
                        if (cameraMode == CameraMode.TIME_LAPSE) {
                            zoomView.pauseRecordTimer();
                        }
                    }
                } else if (id == StringIds.videoSnapshot) {
                    // The pressed state is set here and is not cleared by this class.
                    snapshotButton.setPressed(true);
                    listener.onVideoSnapShot();
                } else if (id == StringIds.videoGalleryThumb) {
                    listener.go2Gallery(videoUri, isGalleryAllowed);
                } else if (id == StringIds.videoSwitchCamera) {
                    listener.switchCameraId();
                }
            }
        }

        @Override
        public void onShutterClicked() {
            // Reads whichever flag applyModeLayout marks for this mode: activated for TIME_LAPSE
            // and SHORT_VIDEO, selected for the others.
            boolean isAlreadyActivated = (cameraMode == CameraMode.TIME_LAPSE
                    || cameraMode == CameraMode.SHORT_VIDEO) ? zoomView.isActivated() : zoomView.isSelected();
            // The state is START but the shutter is not marked yet, so the countdown start is
            // requested again without any change of state.
            if (recordState == RECORD_START && !isAlreadyActivated) {
                if (listener != null) {
                    listener.startVideoRecordingByCountDown();
                }
            } else if (listener != null) {
                // toggle between starting and stopping the recording
                recordState = recordState == RECORD_READY ? RECORD_START : RECORD_READY;
                // For example, a click in READY on an unmarked shutter moves to START and begins
                // the countdown. Once refreshVideoLayout has marked the shutter, the next click
                // moves to READY and stops the recording.
                if (recordState == RECORD_START && !isAlreadyActivated) {
                    isRecordingCountdown = true;
                    listener.startVideoRecordingByCountDown();
                } else {
                    isRecordingCountdown = false;
                    applyRecordingLayout();
                    listener.stopVideoRecording();
                }
            }
        }


        @Override
        public void onZoomChanged(float percent) {
            if (listener != null) {
                listener.onZoomChanged(percent);
            }
        }

        @Override
        public void onZoomEnd() {
            isZooming = false;
            // Restores the layout for the current state. START uses applyModeLayout, READY uses
            // applyRecordingLayout and PAUSE uses applyIdleLayout.
            if (recordState == RECORD_START) {
                applyModeLayout();
            } else if (recordState == RECORD_READY) {
                applyRecordingLayout();
            } else {
                applyIdleLayout();
            }
            listener.onZoomEnd();
        }

        @Override
        public void onZoomStarted() {
            // Hides every control except the shutter for as long as the gesture lasts.
            isZooming = true;
            galleryThumb.clearAnimation();
            galleryThumb.setVisibility(GONE);
            snapshotButton.setVisibility(GONE);
            zoomView.setVisibility(VISIBLE);
            switchCameraButton.clearAnimation();
            switchCameraButton.setVisibility(GONE);
            recordButton.setVisibility(GONE);
            listener.onZoomStarted();
        }

        public void setGalleryTarget(Uri uri, boolean enable) {
            this.videoUri = uri;
            this.isGalleryAllowed = enable;
        }

        /**
         * Besides zooming, a running countdown also blocks the rotation, so these views keep their
         * current angle.
         */
        public void playAnimation(Animation animation) {
            if (!isZooming && !isRecordingCountdown) {
                galleryThumb.startAnimation(animation);
                switchCameraButton.startAnimation(animation);
            }
        }

        /**
         * The mode stored here drives onShutterClicked, onClick and the layout methods. It is also
         * passed on to the shutter view.
         */
        public void showMode(CameraMode mode) {
            this.cameraMode = mode;
            rootView.setVisibility(VISIBLE);
            switchCameraButton.setVisibility(isCameraSwitchAllowed ? VISIBLE : GONE);
            zoomView.setCameraMode(mode);
        }

        /**
         * The layout used in READY: gallery and shutter are shown, snapshot and pause/resume are
         * hidden, and the switch button follows isCameraSwitchAllowed.
         */
        private void applyRecordingLayout() {
            snapshotButton.setVisibility(GONE);
            galleryThumb.setVisibility(VISIBLE);
            zoomView.setVisibility(VISIBLE);
            recordButton.setVisibility(GONE);
            switchCameraButton.setVisibility(isCameraSwitchAllowed ? VISIBLE : View.GONE);
        }

        /**
         * Marks the shutter while recording, and onShutterClicked reads that mark to decide
         * between start and stop.
         */
        private void applyModeLayout() {
            if (cameraMode == CameraMode.TIME_LAPSE || cameraMode == CameraMode.SHORT_VIDEO) {
                zoomView.setActivated(recordState == RECORD_START);
            } else {
                zoomView.setSelected(recordState == RECORD_START);
            }
            galleryThumb.clearAnimation();
            galleryThumb.setVisibility(GONE);
            if (listener.getCapabilities().supports(CameraCapabilities.Feature.VIDEO_SNAPSHOT)
                    && Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                snapshotButton.setVisibility(VISIBLE);
            } else {
                snapshotButton.setVisibility(GONE);
            }
            zoomView.setVisibility(VISIBLE);
            // SHORT_VIDEO shows the switch button only when switching is allowed and a snapshot is
            // ready, and it never shows pause/resume. Other modes hide the switch button and show
            // pause with its pause icon on API 24 and newer.
            if (cameraMode == CameraMode.SHORT_VIDEO) {
                switchCameraButton.setVisibility(isCameraSwitchAllowed && isSnapshotReady ? VISIBLE : GONE);
                recordButton.setVisibility(GONE);
            } else {
                switchCameraButton.clearAnimation();
                switchCameraButton.setVisibility(GONE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    recordButton.setVisibility(VISIBLE);
                    recordButton.setImageResource(DrawableIds.videoPauseIcon);
                } else {
                    recordButton.setVisibility(GONE);
                }
            }
        }

        /**
         * The paused layout. The pause/resume button stays visible with whatever icon onClick last
         * set, which is the resume icon after a pause.
         */
        private void applyIdleLayout() {
            galleryThumb.clearAnimation();
            galleryThumb.setVisibility(View.GONE);
            if (listener.getCapabilities().supports(CameraCapabilities.Feature.VIDEO_SNAPSHOT)
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                snapshotButton.setVisibility(VISIBLE);
            } else {
                snapshotButton.setVisibility(GONE);
            }
            zoomView.setVisibility(VISIBLE);
            recordButton.setVisibility(VISIBLE);
            switchCameraButton.clearAnimation();
            switchCameraButton.setVisibility(View.GONE);
        }

        /**
         * Stores the value as given, and the next click or zoom end acts on it.
         */
        public void setRecordState(int newState) {
            this.recordState = newState;
        }

        public View getRootView() {
            return rootView;
        }

        public ShapeableImageView getGalleryThumb() {
            return galleryThumb;
        }

        /**
         * Passes the shutter view's automatic timer end on to the listener.
         */
        @Override
        public void onTimerTaskEndAuto() {
            listener.onTimerTaskEndAuto();
        }

        public VideoZoomAndShotView getZoomView() {
            return zoomView;
        }

        public void hideVideoControls() {
            rootView.setVisibility(View.GONE);
        }

        public void setSnapshotReady(boolean snapshotReady) {
            isSnapshotReady = snapshotReady;
        }
    }


}
