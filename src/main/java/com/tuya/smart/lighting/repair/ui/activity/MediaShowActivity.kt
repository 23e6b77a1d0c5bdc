/*
 * Shows one media item full screen, either an image or a video, chosen by an integer type passed
 * in the launching Intent. The start method packs the type, a remote URL and a local path into
 * extras, and the lazy properties read them back the first time initViews uses them. initViews
 * picks the image view or an ExoPlayer-backed player view from the type. Both branches prefer the
 * remote URL over the local path. A player is created only when a media source could be built, and
 * onDestroy releases it and clears the reference.
 */
package com.tuya.smart.lighting.repair.ui.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import kotlinx.android.synthetic.main.activity_media_show.*
import unnamed.BaseProjectActivity
import unnamed.DefaultDataSourceFactory
import unnamed.DefaultHttpDataSourceFactory
import unnamed.LampRes
import unnamed.LogUtils
import unnamed.StatusBarUtils

class MediaShowActivity : BaseProjectActivity() {

    /**
     * Defaults to -1 when the extra is missing; that value matches neither branch in initViews, so
     * no media view is shown.
     */
    val mediaType by lazy { intent.getIntExtra("mediaType", -1) }
    /**
     * A missing extra becomes an empty string, so the blank checks below treat an absent value the
     * same as an empty one.
     */
    val contentUrl by lazy { intent.getStringExtra("contentUrl") ?: "" }
    val contentLocal by lazy { intent.getStringExtra("contentLocal") ?: "" }

    companion object Launcher {
        fun start(
            context: Context,
            mediaType: Int,
            contentUrl: String,
            contentLocal: String
        ) {
            val intent = Intent(context, MediaShowActivity::class.java)
            intent.putExtra("mediaType", mediaType)
            intent.putExtra("contentUrl", contentUrl)
            intent.putExtra("contentLocal", contentLocal)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return LampRes.LayoutIds.activity_media_show
    }

    override fun initViews() {
        super.initViews()
        setupToolbar3()
        // Only 2 and 4 are handled; any other value leaves a screen with just the toolbar.
        when (mediaType) {
            2 -> showImage()
            4 -> playVideo()
        }
    }

    private fun setupToolbar3() {
        initToolbar()
        setNavigationIcon(ContextCompat.getDrawable(this, LampRes.DrawableIds.repair_icon_arrow_white))
    }

    override fun initSystemBarColor() {
        StatusBarUtils.setSystemBarColor(this, 0, true, true)
    }

    private fun showImage() {
        sdv_image.visibility = View.VISIBLE
        var imageUri: Uri? = null
        // When both values are set the remote URL wins, and the local path is used only if the URL
        // is blank.
        if (!contentUrl.isNullOrBlank()) {
            imageUri = Uri.parse(contentUrl)
        } else if (!contentLocal.isNullOrBlank()) {
            imageUri = Uri.parse(contentLocal)
        }
        // With neither source the image view stays visible but shows nothing.
        imageUri ?: return
        sdv_image.setImageURI(imageUri)
    }

    private fun playVideo() {
        pv_video.visibility = View.VISIBLE
        val mediaSource: MediaSource?
        try {
            // Same precedence as showImage: remote content is read through an HTTP data source,
            // and local content through a default data source built from this context.
            when {
                !contentUrl.isNullOrBlank() -> {
                    val videoUri = Uri.parse(contentUrl)
                    val dataSourceFactory = DefaultHttpDataSourceFactory("user-agent")
                    mediaSource =
                        ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(videoUri))
                }
                !contentLocal.isNullOrBlank() -> {
                    val videoUri = Uri.parse(contentLocal)
                    val dataSourceFactory = DefaultDataSourceFactory(this)
                    mediaSource =
                        ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(videoUri))
                }
                else -> {
                    mediaSource = null
                }
            }
        } catch (e: Exception) {
            // If building the source throws, the video view stays visible with no player attached.
            e.printStackTrace()
            return
        }
        if (mediaSource != null) {
            // The listener and source are attached before prepare, so state changes are logged
            // from the first buffering onward.
            player = SimpleExoPlayer.Builder(this).build()
            player?.playWhenReady = true
            pv_video.player = player
            player?.addListener(PlayerStateListener())
            player?.setMediaSource(mediaSource)
            player?.prepare()
        }
    }

    /**
     * It stays null when no source was built, so the safe calls in onDestroy then do nothing.
     */
    private var player: SimpleExoPlayer? = null

    override fun onDestroy() {
        super.onDestroy()
        player?.release()
        // Clearing the reference after release keeps the released player from being used again.
        player = null
    }

    /**
     * Only logs state changes and errors; it never changes the UI.
     */
    class PlayerStateListener : Player.Listener {

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            LogUtils.e("ExoPlayer", "playWhenReady: $playWhenReady  +$playbackState")
            when (playbackState) {
                Player.STATE_BUFFERING -> LogUtils.log("ExoPlayer", "loading")
                Player.STATE_READY -> LogUtils.log("ExoPlayer", "playing")
                Player.STATE_ENDED -> LogUtils.log("ExoPlayer", "play over")
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            LogUtils.e("ExoPlayer", "ExoPlaybackException: $error")
        }
    }
}
