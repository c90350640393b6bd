/*
 * A camera preview view that sends camera textures through an effect pipeline and draws the
 * results onto surfaces. setSurfaceTextureListener builds the texture source, and each frame it
 * consumes is posted to a dedicated handler thread. On that thread the frame goes either to the
 * portrait module or to EffectPipeline.processGlFrame, and the pipeline's output sink hands
 * processed textures to a SurfaceRenderTarget. The render target draws to the holder's surface and
 * to any surface added through setSurface. setSurfaceTextureListener must run before
 * setAspectRatio, setEffectList or detaching, because all three use the lateinit source.
 */
package com.fenvaro.camera17.effect.process

import android.content.Context
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.os.Handler
import android.os.HandlerThread
import android.util.AttributeSet
import android.util.Log
import api.PortraitApi
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.TextureView
import com.fenvaro.camera17.dynamic.DynamicManager
import com.fenvaro.media.matrix.proc.ProcConfig
import com.fenvaro.media.matrix.proc.glutils.GlTexture
import com.fenvaro.media.matrix.proc.glutils.SurfaceRenderTarget
import com.fenvaro.media.matrix.proc.glutils.SurfaceTextureSource
import com.fenvaro.media.matrix.proc.output.TextureDataOutput
import javax.microedition.khronos.egl.EGLContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 应用内的相机预览视图，实现针对相机场景的 EGL Context 管理。
 * 使用专用线程来执行 OpenGL ES 操作。
 *
 * ```
 *                            EffectPipeline.processGlFrame()
 *                                        ↑
 *                                        │
 *                              CameraPreview.consumerHandler
 *                                        ↑
 *                                        │
 *      SurfaceTextureSource.SurfaceTextureListener.consume()
 * ```
 */
class CameraPreview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SurfaceView(context, attrs) {

    /**
     * 消费相机纹理帧的线程。
     */
    private val mProcessThread = HandlerThread("ExtTextureConverterConsumer")
    /**
     * The thread starts only on first access of this handler, which is the first posted frame or
     * flag change; onDetachedFromWindow quits it whether or not it was started.
     */
    private val consumerHandler: Handler by lazy {
        mProcessThread.start()
        Handler(mProcessThread.looper)
    }


    /**
     * Stays null until initPortraitModule runs, so until then every frame takes the pipeline path.
     */
    private var portraitCameraImpl: PortraitApi? = null

    fun getPreviewListener(): PreviewListener? {
        return null
    }

    fun setPreviewListener(previewListener: PreviewListener?) {

    }

    /**
     * The holder's surface is attached as on-screen when it is created and detached when it is
     * destroyed.
     */
    private val mHolderCallback: SurfaceHolder.Callback = object : SurfaceHolder.Callback {
        override fun surfaceCreated(holder: SurfaceHolder) {
            mSurfaceConverter.attachSurface(
                holder.surface,
                SurfaceRenderTarget.SurfaceType.SURFACE_TYPE_ON_SCREEN
            )
        }

        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            holder.setFixedSize(width, height)
        }

        override fun surfaceDestroyed(holder: SurfaceHolder) {
            mSurfaceConverter.detachSurface(holder.surface)
        }
    }

    /**
     * Written only on the consumer thread through setSegmentationConsumer, so a switch is ordered
     * with the frames already queued.
     */
    private var mSegmentationConsumer: Boolean = false


    /**
     * The render target's initializer reads elapsedTime, so this lazy pipeline is built during
     * construction; mTextureDataSink must be declared above mSurfaceConverter or the config would
     * receive an uninitialized sink.
     */
    val mProcess: EffectPipeline by lazy {
        val config = ProcConfig.ProcConfigBuilder(
            0, "CameraPreview_gpuImageProcess",
            mTextureDataSink, true, true
        ).build()
        EffectPipeline(config)
    }

    val cameraEffectProcess: EffectPipeline
        get() = mProcess


    private var mTextureListener: TextureView.SurfaceTextureListener? = null


    /**
     * Proc过程中纹理数据回调，交给Surface绘制
     */
    private val mTextureDataSink: TextureDataOutput = object : TextureDataOutput() {
        override fun onFrameAvailable(texture: GlTexture) {
            mSurfaceConverter.submitFrame(texture)
        }
    }


    /**
     * Surface Converter
     * Texture数据绘制到外部Surface
     */
    private val mSurfaceConverter =
        SurfaceRenderTarget(mProcess.elapsedTime, "TextureToSurfaceConverter")

    /**
     * A null surface is ignored; onScene true maps to OFF_SCREEN and false to ON_SCREEN.
     */
    fun setSurface(surface: Any?, onScene: Boolean) {
        if (surface != null) {
            mSurfaceConverter.attachSurface(
                surface,
                if (onScene) SurfaceRenderTarget.SurfaceType.SURFACE_TYPE_OFF_SCREEN else SurfaceRenderTarget.SurfaceType.SURFACE_TYPE_ON_SCREEN
            )
        }
    }



    /**
     * Ext Converter
     * Camera Texture数据进入Proc
     */
    private lateinit var mExtTextureConverter: SurfaceTextureSource


    fun setSurfaceTextureListener(listener: TextureView.SurfaceTextureListener) {
        mTextureListener = listener
        // Each call replaces the previous source, and the listener field is overwritten too.
        mExtTextureConverter = SurfaceTextureSource(
            mProcess.elapsedTime,
            object : SurfaceTextureSource.SurfaceTextureListener {
                override fun onTextureCreated(surfaceTexture: SurfaceTexture) {
                    // The size is reported as 0 by 0; the real buffer size comes later from
                    // setAspectRatio.
                    mTextureListener?.onSurfaceTextureAvailable(
                        surfaceTexture,
                        0, 0
                    )
                }

                override fun consume(texture: GlTexture) {
                    // Frame work is moved off the source's thread, so routing and processing run
                    // in posting order on one thread.
                    consumerHandler.post {
                        // Portrait handles the frame only if the flag is true, the module exists
                        // and initFinish() returns true; for example, a module that is still
                        // initializing sends frames to processGlFrame.
                        if (mSegmentationConsumer && null != portraitCameraImpl && portraitCameraImpl!!.initFinish()) {
                            portraitCameraImpl?.sendTexture(texture)
                        } else {
                            mProcess.processGlFrame(texture)
                        }

                    }

                }


                // Throws if the source reports a null texture while a listener is set.
                override fun onTextureReleased(surfaceTexture: SurfaceTexture?) {
                    mTextureListener?.onSurfaceTextureDestroyed(
                        surfaceTexture!!
                    )
                }
            },
            3,
            3,
            "ExtTextureConverter"
        )
        mExtTextureConverter.setEnabled(true)
    }



    fun initPortraitModule(context: Context) {
        // A null instance stays null; portrait init then waits for the pipeline to report its EGL
        // context, and runs on the main dispatcher with the pipeline passed in.
        portraitCameraImpl = DynamicManager.instantiate(DynamicManager.portraitImplClass) as PortraitApi?
        Log.e("portraitTest","initPortraitModule portraitCameraImpl="+portraitCameraImpl)
         mProcess.setEglContextListener { eglContext: EGLContext? ->
             CoroutineScope(Dispatchers.Main).launch {
                 portraitCameraImpl?.initCameraPortrait(context,eglContext,mProcess,null)
             }
        }
    }

    fun setSegmentationConsumer(value: Boolean) {
        consumerHandler.post{ mSegmentationConsumer = value }
    }

    /**
     * Read from the caller's thread, so it can lag behind a change that is still queued.
     */
    val isSegmentationConsumer: Boolean
        get() = mSegmentationConsumer

    fun removeSurface(surface: Any) {
        mSurfaceConverter.detachSurface(surface)
    }


    /**
     * Throws UninitializedPropertyAccessException if setSurfaceTextureListener was never called.
     */
    fun setAspectRatio(previewWidth: Int, previewHeight: Int) {
        // 配置Ext的输入
        mExtTextureConverter.setBufferSize(previewWidth, previewHeight)

        Log.e("gpuTest","setAspectRatio previewWidth="+previewWidth+"  previewHeight="+previewHeight+" TextureViewWidth="+width+"  TextureViewHeight="+height+"  ")
    }

    /**
     * 特效类型列表
     */
    private var mEffectList: MutableList<Effect>? = null

    /**
     * 切换显示给用户的特效类型
     */
    fun setEffectList(srcEffectList: MutableList<Effect>) {
        // The caller's list is kept for reapplyEffects, while the pipeline only receives copies.
        mEffectList = srcEffectList
        val effectList = ArrayList<Effect>()
        srcEffectList.forEach {
            effectList.add(Effect.copy(it))
        }
        // 绘制背景的滤镜
        val backgroundEffect = Effect(Effect.EffectId.BACKGROUND_BLUR,context)
        // Background blur is always appended last, so two effects become three in the pipeline.
        effectList.add(backgroundEffect)




        mProcess.setEffects(effectList)

        // Asks the source to push a frame, so the new effects are applied without waiting for the
        // camera.
        mExtTextureConverter.notifyFrameAvailable()
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // 释放人像模块
        CoroutineScope(Dispatchers.Main).launch {
            portraitCameraImpl?.release()
        }
        // 先停止摄像头纹理的图像转换器
        mExtTextureConverter.stop()
        // Quitting drops frames still queued on the consumer thread.
        mProcessThread.quit()
        // 销毁Surface
        mSurfaceConverter.dispose()
        // 释放特效处理管线
        mProcess.release()

    }






    /**
     * Copies the stored list without the background blur: after setEffectList([A, B]) the pipeline
     * has [A, B, blur], and after this call it has [A, B]. Nothing happens if setEffectList was
     * never called.
     */
    fun reapplyEffects() {
        val effectList = ArrayList<Effect>()
        mEffectList?.let {
            it.forEach { effect->
                effectList.add(Effect.copy(effect))
            }
            mProcess.setEffects(effectList)
        }
    }

    init {
        holder.addCallback(mHolderCallback)
        // Drawing is enabled at construction, before any surface is attached.
        mSurfaceConverter.setDrawing(true)
    }

    interface PreviewListener {
        fun onEffectsChanged(effects: List<RectF>?)
    }
}
