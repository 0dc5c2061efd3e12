/*
 * Shows episode tiles in a ViewPager2 with a page transformer, reports the tile at each newly
 * selected page to a listener, and loads a placeholder image with Glide. The page-change callback
 * is registered only while the view is attached, so page selections made while detached are not
 * reported. Each layout pass posts a horizontal padding update to the pager's inner RecyclerView
 * and then re-runs the page transform, tolerating only the ViewPager2 offset error.
 */
package com.obrezo.app.views

import app.radio2.EpisodesAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.obrezo.app.R
import com.bumptech.glide.Glide
import common.PageTransformManager
import debug.DebugLogger
import errors.ErrorLogger
import imaging.ImageRequestOptions
import kotlin.text.r_2
import app.logfile.TaggedLogger
import app.media.ArtworkTarget
import app.cache2.Tile

class ArtworkStackView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {
  private val logger = TaggedLogger("ArtworkStackView")
  private val pager: ViewPager2
  private val placeholderView: ImageView
  private val adapter: EpisodesAdapter
  private val pageChangeCallback: ViewPager2.OnPageChangeCallback
  var debugLogger: DebugLogger? = null

  init {
    LayoutInflater.from(context).inflate(R.layout.view_artwork_stack, this)
    pager = findViewById(R.id.pager)
    placeholderView = findViewById(R.id.placeholder_view)

    adapter = EpisodesAdapter()
    adapter.data = ArrayList<Tile>()
    pager.adapter = adapter

    val pxDensity = resources.displayMetrics.density
    // This is the spacing handed to the page transformer: 13dp converted to pixels, so 39 px at
    // density 3.0.
    val pageDistance = (13 * pxDensity).toInt()

    val transManager = PageTransformManager(pageDistance, pager)
    pager.setPageTransformer(transManager)

    pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
      override fun onPageSelected(position: Int) {
        notifyTileSelected(position)
      }
    }
  }

  fun notifyTileSelected(position: Int) {
    val tiles = adapter.data
    // Empty data or NO_POSITION produces no callback, and nothing is invoked while no listener has
    // been set.
    if (tiles.isNotEmpty() && position != RecyclerView.NO_POSITION) {
      val t = tiles[position]
      currentTileListener?.invoke(t)
    }
  }

  private var currentTileListener: ((Tile) -> Unit)? = null

  fun setCurrentTileListener(listener: (Tile) -> Unit) {
    currentTileListener = listener
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    pager.registerOnPageChangeCallback(pageChangeCallback)
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    pager.unregisterOnPageChangeCallback(pageChangeCallback)
  }

  companion object {
    const val ZERO_VALUE = 0

    @JvmStatic
    fun requestTransformSafely(view: ArtworkStackView, pager: ViewPager2, debugLogger: DebugLogger?) {
      try {
        pager.requestTransform()
      } catch (e: IllegalStateException) {
        // only the wrong offset error is tolerated, anything else is rethrown
        val message = e.message
        if (message == null || !r_2.s(message, "Page can only be offset by", false)) {
          throw e
        }
        if (debugLogger != null) {
          ErrorLogger.log(debugLogger, e, "ArtworkStackView")
        }
        view.logger.error("ViewPager2 wrong offset error, while requestTransform()", e)
      }
    }
  }

  override fun onLayout(parentChanged: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    super.onLayout(parentChanged, left, top, right, bottom)
    val widthMid = (right - left) / 2
    val heightMid = (bottom - top) / 2

    // The same padding goes on each side: half the width minus half the height. For example, a
    // 1080x600 view gives 540 - 300 = 240 px per side, which leaves 600 px of content width,
    // matching the height.
    val trans = widthMid - heightMid
    val rv = pager.getChildAt(ZERO_VALUE)

    if (rv is RecyclerView) {
      // Posted so that the padding change and the transform run after the current layout pass
      // instead of inside it.
      rv.post {
        rv.setPadding(trans, 0, trans, 0)
        requestTransformSafely(this, pager, debugLogger)
      }
    }
  }

  fun setIsPlaying(isPlaying: Boolean) {
    adapter.isPlaying = isPlaying
    // Only the last tile is rebound after the playing flag changes.
    adapter.notifyItemChanged(adapter.data.size - 1)
  }

  fun setPlaceholderUrl(image: String?) {
    // Loads into an ArtworkTarget bound to this view, using ImageRequestOptions.ofSize(640), and
    // shows the channel-art placeholder until the load finishes.
    Glide.with(context)
            .load(image)
            .apply(ImageRequestOptions.ofSize(640))
            .placeholder(R.drawable.placeholder_channel_art)
            .into(ArtworkTarget(this))
  }
}
