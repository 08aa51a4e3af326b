/*
 * Plays one video in a pager page with an ExoPlayer that initViews builds from the URL argument.
 * The should_play flag decides whether playback starts and where: a position saved in
 * onSaveInstanceState and read back in onCreate wins over the start_time argument. onPause pauses
 * the player and onDestroy releases it, and both first check that it was created, because no
 * player exists when the arguments or URL are missing.
 */
package com.ixrivik.app.presentation.screens.media

import android.os.Bundle
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.ixrivik.app.R
import com.ixrivik.app.R.id as ViewIds
import com.ixrivik.app.presentation.common.base.NewBaseFragment

class MediaVideoFragment : NewBaseFragment() {

    /**
     * Created only in initViews, and every other use checks isInitialized first.
     */
    private lateinit var player: ExoPlayer
    /**
     * Null unless the fragment is restored from saved state, and read once in initViews.
     */
    private var startPosition: Long? = null

    override fun getLayoutResId(): Int {
        return R.layout.fragment_media_video
    }

    override fun initViews() {
        val arguments = arguments ?: return
        val url = arguments.getString("video_url") ?: return
        player = SimpleExoPlayer.Builder(requireContext()).build()

        val playerView: PlayerView = requireView().findViewById(ViewIds.pv_video_player)
        playerView.player = player

        val mediaItem = MediaItem.fromUri(url)
        player.setMediaItem(mediaItem)
        player.prepare()

        // Without the flag the player is prepared but stays paused at the beginning, with no seek.
        if (arguments.getBoolean("should_play")) {
            player.play()
            // A position restored from saved state takes precedence over the requested start time
            startPosition?.let {
                player.seekTo(it)
            } ?: player.seekTo(arguments.getLong("start_time"))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            // If the player never existed, no position was saved and getLong returns 0, so
            // playback starts from the beginning.
            startPosition = it.getLong("current_time")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (this::player.isInitialized) {
            player.release()
        }
    }

    override fun onPause() {
        super.onPause()
        if (this::player.isInitialized) {
            player.pause()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Without a player (no URL) there is no position to keep.
        if (this::player.isInitialized) outState.putLong("current_time", player.currentPosition)
    }

    companion object Factory {
        fun newInstance(url: String?, shouldPlay: Boolean, startTimeMs: Long): MediaVideoFragment {
            val fragment = MediaVideoFragment()
            val bundle = Bundle()
            bundle.putString("video_url", url)
            bundle.putBoolean("should_play", shouldPlay)
            bundle.putLong("start_time", startTimeMs)
            fragment.arguments = bundle
            return fragment
        }
    }
}
