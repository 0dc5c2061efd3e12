package launcher

import android.app.Activity
import android.os.Looper
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import kotlin.coroutines.ContinuationInterceptor
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/**
 * The semantics nodes (merged, as a screen reader reads them) of the Compose views shown in [activity]'s
 * window. Compose measures what changed since the last layout in its view's draw, and Robolectric's window
 * draws no frame, so each root first measures and lays out as the next frame would.
 */
fun composeNodes(activity: Activity): List<SemanticsNode> {
    runLostComposeDispatch()
    return composeRoots(activity.window.decorView).flatMap { root ->
        root.measureAndLayoutForTest()
        root.semanticsOwner.rootSemanticsNode.withDescendants()
    }
}

/**
 * Compose's main-thread dispatcher is one per process and posts to the main looper once until that post
 * runs. Robolectric empties the main looper after each test, so in a later test of the same class the
 * dispatcher may wait for a post that was dropped, and nothing in Compose runs again (no recomposition).
 * Its pending work is run here, as the dropped post would have.
 */
private fun runLostComposeDispatch() {
    val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
    fun field(name: String) = AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }.get(dispatcher)
    val callback = field("dispatchCallback")
    if (field("scheduledTrampolineDispatch") == true) (callback as Runnable).run()
    if (field("scheduledFrameDispatch") == true) (callback as Choreographer.FrameCallback).doFrame(System.nanoTime())
    // With Robolectric's Choreographer paused, a frame comes when the clock moves on: one frame's time here.
    if (ShadowChoreographer.isPaused()) shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay()) else shadowOf(Looper.getMainLooper()).idle()
}

private fun composeRoots(view: View): List<RootForTest> = when {
    !view.isShown -> emptyList()
    view is RootForTest -> listOf(view)
    view is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
    else -> emptyList()
}

private fun SemanticsNode.withDescendants(): List<SemanticsNode> = listOf(this) + children.flatMap { it.withDescendants() }

/** A node's texts (a clickable row's holds those of its content). */
val SemanticsNode.texts: List<String> get() = config.getOrNull(SemanticsProperties.Text)?.map { it.text }.orEmpty()

/** The texts of the Compose rows and buttons shown in [activity]'s window, the first text of each, in order. */
fun composeRows(activity: Activity): List<String> = composeNodes(activity).filter { SemanticsActions.OnClick in it.config }.mapNotNull { it.texts.firstOrNull() }

/** Taps the shown Compose row that holds [text] (or with [button], the button of that text on the same line), then settles. */
fun tapRow(activity: Activity, text: String, button: String? = null) {
    val nodes = composeNodes(activity)
    val row = nodes.first { text in it.texts }.boundsInRoot
    val target = if (button == null) nodes.first { text in it.texts && SemanticsActions.OnClick in it.config }
        else nodes.first { button in it.texts && it.boundsInRoot.top < row.bottom && row.top < it.boundsInRoot.bottom }
    target.config[SemanticsActions.OnClick].action!!.invoke()
    Launch.settle(5)
}
