/*
 * Shows a full-screen preview of a captured photo or video named by intent extras, with a Compose
 * bottom sheet below it. onCreate reads the extras and sets the window background and insets. It
 * then either loads the photo with Glide, or builds an ExoPlayer for the video that starts paused
 * and toggles through playerPlayPause on taps. The player is the shared mutable state: onPause may
 * release it and set it to null, after which toggles do nothing, and onDestroy releases whatever
 * is left. Both the cancel text and the sheet's cancel action ask for confirmation before
 * finishing.
 */
package com.lorrenia.pinmessagemod

import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.lorrenia.models_module.create.UploadImageModel
import com.lorrenia.pinmessagemod.viewmodel.MainViewModel
import com.lorrenia.player_module.ExpCacheUtil
import com.lorrenia.resources.customeview.FixedExoPlayerView
import com.lorrenia.resources.customeview.TextViewMediumFont
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.ExResUtils
import com.lorrenia.resources.utils.ExToast
import com.lorrenia.wallmod.utils.ExWallAutoplayTest
import com.lorrenia.wallmod.views.WallLorreniaImageViewV1
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultAllocator
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.util.Util

class PmMediaCapturePreviewsActivity : AppCompatActivity() {

    /**
     * Filled from intent extras in onCreate; `type` alone picks the branch, where only
     * "capture_type_photo" means photo and anything else, null included, means video.
     */
    private var mediaPath: String? = null
    private var type: String? = null
    private var mediaCategory: String? = null
    private var duration: String? = null

    /**
     * Assigned only in the video branch of onCreate, so in photo mode it stays uninitialized.
     */
    private lateinit var playerView: FixedExoPlayerView
    /**
     * Nullable because pauseAndReleasePlayer sets it to null after release, and playerPlayPause
     * then does nothing.
     */
    private var simpleExoPlayer: SimpleExoPlayer? = null
    /**
     * Looked up only in the photo branch and stays null for videos.
     */
    private var imgPhotoPreview: WallLorreniaImageViewV1? = null
    private lateinit var imgVideoPlayPause: ImageView
    private lateinit var txtPinMsgPreviewCancel: TextViewMediumFont

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pm_media_camera_preview)

        // Any exception during window setup is swallowed, and the activity carries on with default
        // padding and background.
        try {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            val contentView = findViewById<View>(android.R.id.content)
            ExResUtils.setStatusBarColor(this, window)
            if (ExSession.getInstance(this).isScreenDarkMode()) {
                contentView.setBackgroundColor(resources.getColor(com.lorrenia.resources.R.color.dark_mode_toolbar_background_color))
            } else {
                contentView.setBackgroundColor(resources.getColor(com.lorrenia.resources.R.color.normal_mode_screen_background_color))
            }
            if (contentView != null) {
                // Bottom padding follows the keyboard while it is visible and the navigation bar
                // otherwise. For example, with a 48px bar and an 800px keyboard the bottom is 800
                // while typing and 48 after it closes.
                ViewCompat.setOnApplyWindowInsetsListener(contentView) { v, insets ->
                    val sysBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                    val ime = insets.getInsets(WindowInsetsCompat.Type.ime())
                    val bottom = if (insets.isVisible(WindowInsetsCompat.Type.ime())) ime.bottom else sysBars.bottom
                    v.setPadding(sysBars.left, sysBars.top, sysBars.right, bottom)
                    // Returned unconsumed so child views still receive the same insets.
                    insets
                }
                ViewCompat.requestApplyInsets(contentView)
            }
        } catch(e:Exception) {

        }


        // Any of these extras may be null; nothing here checks them before use.
        mediaPath = intent.getStringExtra("mediaPath");
        type = intent.getStringExtra("type");
        mediaCategory = intent.getStringExtra("media_category")
        duration = intent.getStringExtra("duration")
        ExLog.ShowELog(PmMediaCapturePreviewsActivity::class.java.simpleName, "mediaPath $mediaPath")
        ExLog.ShowELog(PmMediaCapturePreviewsActivity::class.java.simpleName, "type $type")
        ExLog.ShowELog(PmMediaCapturePreviewsActivity::class.java.simpleName, "mediaCategory $mediaCategory")
        ExLog.ShowELog(PmMediaCapturePreviewsActivity::class.java.simpleName, "duration $duration")

        imgVideoPlayPause = findViewById(R.id.imgVideoPlayPause)

        txtPinMsgPreviewCancel = findViewById(R.id.txtPinMsgPreviewCancel)

        // Finishes only when the dialog reports a positive answer; a negative answer leaves the
        // preview open.
        txtPinMsgPreviewCancel.setOnClickListener {
            ExToast.alertDialogConfirm(
                this,
                "",
                "Discard changes?",
                object : ExToast.AlertDailogConfirmationCallback {
                    override fun getAlertDailogConfirmection(isTrue: Boolean) {
                        if (isTrue) {
                            finish()
                        }
                    }
                })
        }

        // String?.equals is null-safe, so a missing type compares false and falls to the video
        // branch.
        if (type.equals("capture_type_photo")) {
            imgPhotoPreview = findViewById(com.lorrenia.wallmod.R.id.img_photo__preview)
            imgPhotoPreview?.visibility = View.VISIBLE
            imgVideoPlayPause.visibility = View.GONE

            // The image is scaled to fit inside 720x720, so a 4000x3000 photo decodes at 720x540.
            // With DiskCacheStrategy.NONE, Glide neither reads nor writes its disk cache for this
            // path.
            val requestBuilder = Glide.with(this)
                .load(mediaPath)
                .fitCenter()
                .override(720, 720)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .listener(object : RequestListener<Drawable> {
                    // Returning false lets Glide apply its normal error handling to the target.
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable?>,
                        isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }

                    // Returning false lets Glide set the drawable on the view itself.
                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable?>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }
                })

            // The non-null assertion throws if the layout lacks that view id.
            requestBuilder.into(imgPhotoPreview!!)
        } else {
            playerView = findViewById(R.id.videoPlayerView);
            imgVideoPlayPause.visibility = View.VISIBLE
            playerView.visibility = View.VISIBLE
            imgVideoPlayPause.setOnClickListener(View.OnClickListener {
                playerPlayPause()
            })
            try {
                val trackSelector = DefaultTrackSelector(this)
                // The allocator hands out 2,097,152-byte segments. All four buffer bounds (min,
                // max, before start and after rebuffer) are 3000 ms, and prioritizing time makes
                // buffering stop at 3 s regardless of byte count.
                val loadControl = DefaultLoadControl.Builder().setAllocator(
                    DefaultAllocator(
                        true,
                        2 * 1024 * 1024
                    )
                )
                    .setBufferDurationsMs(
                        3 * 1000,
                        3 * 1000, 3 * 1000, 3 * 1000
                    )
                    .setPrioritizeTimeOverSizeThresholds(true)
                    .build()

                // Created only here, so once released the player is never rebuilt while this
                // activity instance lives.
                simpleExoPlayer = SimpleExoPlayer.Builder(this)
                    .setTrackSelector(trackSelector).setLoadControl(loadControl).build()
                simpleExoPlayer?.repeatMode = Player.REPEAT_MODE_OFF // play once, no loop.
                val userAgent = Util.getUserAgent(this, getString(R.string.app_name))
                val baseDataSourceFactory = DefaultDataSourceFactory(this, userAgent)
                // Reads go through the SimpleCache from ExpCacheUtil, with the default data source
                // serving cache misses.
                val simpleCache: com.google.android.exoplayer2.upstream.cache.SimpleCache =
                    ExpCacheUtil.getInstance().getSimpleCache(this)
                val cacheDataSourceFactory =
                    CacheDataSourceFactory(simpleCache, baseDataSourceFactory)
                val mediaSource = ExWallAutoplayTest.getInstance()
                    .buildMediaSource(Uri.parse(mediaPath), cacheDataSourceFactory);
                simpleExoPlayer?.volume = 0.5f

                // The built-in controller is disabled, so the play/pause icon and the touch
                // listener below are the only controls.
                playerView.setControllerAutoShow(false)//hide
                playerView.setUseController(false)

                // The player is prepared and attached but with playWhenReady false, so it buffers
                // and waits for a tap.
                simpleExoPlayer?.prepare(mediaSource)
                playerView.player = simpleExoPlayer
                simpleExoPlayer?.playWhenReady = false

                simpleExoPlayer?.addListener(object : Player.Listener {
                    // With REPEAT_MODE_OFF the player would otherwise stay ended. Rewinding,
                    // re-preparing and pausing here makes the next tap replay from the start with
                    // the icon showing.
                    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                        if (playbackState == Player.STATE_ENDED) {
                            imgVideoPlayPause.visibility = View.VISIBLE
                            simpleExoPlayer?.seekTo(0)
                            simpleExoPlayer?.prepare(mediaSource)
                            simpleExoPlayer?.playWhenReady = false
                        }
                    }
                })
                // Returning true consumes every event, including ACTION_DOWN, which the view needs
                // in order to receive ACTION_UP. Acting only on ACTION_UP makes one tap toggle
                // exactly once.
                playerView.setOnTouchListener(object : View.OnTouchListener {
                    override fun onTouch(v: View, event: MotionEvent): Boolean {
                        when (event.action) {
                            MotionEvent.ACTION_UP -> {
                                playerPlayPause()
                            }
                        }
                        return true
                    }
                })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Runs for both photos and videos, after the preview branch is done.
        initComposeView()
        ExResUtils.setStatusBarColor(this, window)
    }

    /**
     * Branches on isPlaying, not playWhenReady. While the video is buffering isPlaying is false,
     * so a tap sets playWhenReady true again and hides the icon. The icon stays visible exactly
     * when playback is paused.
     */
    private fun playerPlayPause() {
        if (simpleExoPlayer != null) {
            if (simpleExoPlayer!!.isPlaying) {
                imgVideoPlayPause.visibility = View.VISIBLE
                simpleExoPlayer?.playWhenReady = false
            } else {
                imgVideoPlayPause.visibility = View.GONE
                simpleExoPlayer?.playWhenReady = true
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A player already released in onPause is null by now, so this call is skipped.
        simpleExoPlayer?.release()
    }

    override fun onPause() {
        super.onPause()
        try {
            // While the state still reads RESUMED the player is fully released; otherwise it is
            // only paused. For videos the icon is shown again, while photos keep it hidden. If
            // anything throws, it falls back to the full release.
            if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                pauseAndReleasePlayer()
            } else {
                if(!type.equals("capture_type_photo")){
                    imgVideoPlayPause.visibility = View.VISIBLE
                }

                simpleExoPlayer?.playWhenReady = false
            }
        } catch (e: Exception) {
            pauseAndReleasePlayer()
        }
    }

    /**
     * Also called from onPause's error path, so every step sits inside its own catch and only logs
     * the message.
     */
    private fun pauseAndReleasePlayer() {
        try {
            imgVideoPlayPause.visibility = View.VISIBLE
            simpleExoPlayer?.playWhenReady = false
            simpleExoPlayer?.release()
            // Detached from the view before the field is cleared, so the view holds no released
            // player.
            playerView.player = null
            simpleExoPlayer = null
        } catch (e: Exception) {
            ExLog.ShowELog(
                PmMediaCapturePreviewsActivity::class.java.simpleName,
                "pauseAndReleasePlayer() " + e.message
            );
        }
    }

    /**
     * Builds an UploadImageModel from the same intent extras the preview uses and hands it, with
     * the ViewModel, to the bottom sheet.
     */
    fun initComposeView() {
        // Obtained through a ViewModel provider, so it is retained across configuration changes
        // and its list is loaded only while still empty.
        val viewModel = ViewModelProvider(this)[MainViewModel::class.java]
        // Constructed directly, so it is never null and the safe calls and null check below always
        // go through.
        val uploadImageModel: UploadImageModel? = UploadImageModel()

        uploadImageModel?._mPath = intent.getStringExtra("mediaPath");
        uploadImageModel?.imageType = intent.getStringExtra("type")
        // The type extra is copied into both imageType and _mType.
        uploadImageModel?._mType = intent.getStringExtra("type")
        uploadImageModel?._mDuration = intent.getStringExtra("duration")

        if (viewModel.listExpiry.isEmpty()) viewModel.getList(this)

        val composeView: ComposeView = findViewById(R.id.pm_preview_compose_view)
        composeView.setContent {
            if (uploadImageModel != null)
                // The tab index is fixed at 2, and onCancelClick shows the same discard
                // confirmation as the cancel text.
                PhotoBottomSheetContent(
                    context = this, uploadImageModel = uploadImageModel,
                    selectedTabIndex = 2,
                    viewModel = viewModel,
                    onCancelClick = {
                        ExToast.alertDialogConfirm(
                            this, "", "Discard changes?",
                            object : ExToast.AlertDailogConfirmationCallback {
                                override fun getAlertDailogConfirmection(isTrue: Boolean) {
                                    if (isTrue) {
                                        finish()
                                    }
                                }
                            })

                    })
        }
    }
}
