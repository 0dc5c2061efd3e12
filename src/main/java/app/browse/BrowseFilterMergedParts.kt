/*
 * Holds standalone helpers that share no state with each other, except the class-loader lookup,
 * which caches its result in fields of BrowseFilter. The Compose part draws a crossfade by keeping
 * every state that is still fading out composed, each with its own alpha animation, and binds the
 * add-email content to its view model. The path part splits a path data string into nodes, one per
 * command letter, and applies them to an android Path. Other helpers copy or shrink arrays, read
 * the app's package info, check and hash code verifiers, map a ShowDto to a Show, and run a call
 * with disk reads and writes allowed under StrictMode.
 */
package app.browse

import Q1.d_2
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Path
import android.os.Build
import android.os.Looper
import android.os.StrictMode
import android.util.Log
import android.view.View
import android.view.ViewParent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.TextView
import androidx.collection.mutableScatterMapOf
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.R
import app.artist.toArtist
import app.channel.toChannelModel
import app.channel3.AllFilter
import app.channel3.ChannelFilterMapper
import app.channel3.FollowedFilter
import app.channel3.KeyedQuery
import app.channel3.SearchQuery
import app.common.AddEmailContent
import app.common.toUpcomingEvent
import app.data.schedule.Show
import app.ui.actions.AddEmailInitialState
import app.ui.actions.AddEmailViewModel
import app.browse.e_2
import com.obrezo.framework.shared.dto.ShowDto
import com.facebook.FacebookException
import com.google.android.gms.internal.ads.zzbup
import java.security.MessageDigest
import java.util.concurrent.Callable
import kotlin.text.Charsets
import kotlin.text.Regex
import org.joda.time.DateTime

// Library code (vector path parsing, Facebook and PKCE helpers, GMS dynamite loader, StrictMode helper) and a ShowDto
// mapping of another version that stood in BrowseFilter.kt; moved here unchanged so BrowseFilter.kt builds on its own.

@Composable
fun renderTitleRow(vm: AddEmailViewModel) {
    // The screen starts from AddEmailInitialState until the view model emits, and collection only
    // runs while the lifecycle is at least STARTED.
    val state by vm.uiState.collectAsStateWithLifecycle(AddEmailInitialState)
    // The field's text lives here, not in the view model, and rememberSaveable keeps it across
    // configuration changes; submit receives the text that AddEmailContent passes back.
    var text by rememberSaveable { mutableStateOf("") }
    AddEmailContent(state, text, { text = it }, { vm.submit(it) })
}

/**
 * Crossfades between the content drawn for true and for false, fading each one with the given spec
 * as visible changes.
 */
@Composable
fun renderCrossfade(
    visible: Boolean,
    modifier: Modifier = Modifier,
    transition: FiniteAnimationSpec<Float>,
    label: String = "Crossfade",
    content: @Composable (Boolean) -> Unit,
) {
    // updateTransition keeps one Transition across recompositions and moves its target to the new
    // visible value; the label names it in animation tooling.
    val crossfadeTransition = updateTransition(visible, label)
    renderAnimatedItemList(crossfadeTransition, modifier, transition, content = content)
}

// Keeps every state that is still fading out composed next to the target state.
@Composable
fun <T> renderAnimatedItemList(
    items: Transition<T>,
    modifier: Modifier,
    transition: FiniteAnimationSpec<Float>,
    keyOf: (T) -> Any? = { it },
    content: @Composable (T) -> Unit,
) {
    // Starts with the state shown at first composition; the list is snapshot state, so adding or
    // removing an entry recomposes the Box below.
    val currentlyVisible = remember { mutableStateListOf<T>().apply { add(items.currentState) } }
    // Caches one composable per listed state, so recompositions during a running fade reuse the
    // same lambdas instead of building new ones.
    val contentMap = remember { mutableScatterMapOf<T, @Composable () -> Unit>() }
    // Once the transition has settled, every state but the target is dropped; for example, after
    // going from false to true and settling, the list shrinks from [false, true] to [true].
    if (items.currentState == items.targetState) {
        if (currentlyVisible.size != 1 || currentlyVisible[0] != items.targetState) {
            currentlyVisible.removeAll { it != items.targetState }
            // Clearing the map means the target is missing from it, so the block below rebuilds
            // content for the one remaining state.
            contentMap.clear()
        }
    }
    // Runs on the first composition after a new target appears, or right after the clean-up above.
    if (!contentMap.contains(items.targetState)) {
        // States are matched by keyOf, so a new state with the same key as an old one takes that
        // slot in place instead of adding a second entry; with the default keyOf the state itself
        // is the key.
        val index = currentlyVisible.indexOfFirst { keyOf(it) == keyOf(items.targetState) }
        if (index == -1) {
            currentlyVisible.add(items.targetState)
        } else {
            currentlyVisible[index] = items.targetState
        }
        // The map is rebuilt from scratch so that it holds exactly the states now in the list,
        // including one that just replaced an equal-keyed state.
        contentMap.clear()
        val size = currentlyVisible.size
        for (i in 0 until size) {
            val stateForContent = currentlyVisible[i]
            contentMap[stateForContent] = {
                val alpha by items.animateFloat(transitionSpec = { transition }) {
                    // Alpha animates to 1 for the transition's target state and to 0 for every
                    // other state, so the outgoing content fades out while the incoming one fades
                    // in.
                    if (it == stateForContent) 1f else 0f
                }
                Box(Modifier.graphicsLayer { this.alpha = alpha }) {
                    content(stateForContent)
                }
            }
        }
    }
    // Draws every listed state stacked in one Box in list order, so a later target is drawn on top
    // of the states fading out beneath it.
    Box(modifier) {
        val size = currentlyVisible.size
        for (i in 0 until size) {
            val stateForContent = currentlyVisible[i]
            // key ties each composition, and its running alpha animation, to its state, so the
            // animation keeps going while entries are added or removed around it.
            key(keyOf(stateForContent)) {
                contentMap[stateForContent]?.invoke()
            }
        }
    }
}

/**
 * Returns a new array two slots longer, with first and second at index and index + 1 and the rest
 * shifted right; for example, [a, b, c] with index 1 gives [a, first, second, b, c]. The index
 * must lie in 0..size, or arraycopy throws.
 */
fun insertPair(array: Array<Any?>, index: Int, first: Any?, second: Any?): Array<Any?> {
    val copy = arrayOfNulls<Any?>(array.size + 2)
    System.arraycopy(array, 0, copy, 0, index)
    System.arraycopy(array, index, copy, index + 2, array.size - index)
    copy[index] = first
    copy[index + 1] = second
    return copy
}

/**
 * Returns a new array without the two slots at index and index + 1; for example, [a, x, y, b] with
 * index 1 gives [a, b]. It needs index + 2 <= size.
 */
fun removePair(index: Int, array: Array<Any?>): Array<Any?> {
    val copy = arrayOfNulls<Any?>(array.size - 2)
    System.arraycopy(array, 0, copy, 0, index)
    System.arraycopy(array, index + 2, copy, index, array.size - (index + 2))
    return copy
}

/**
 * Returns a new array without the slot at index; for example, [a, b, c] with index 0 gives [b, c].
 */
fun removeAt(index: Int, array: Array<Any?>): Array<Any?> {
    val copy = arrayOfNulls<Any?>(array.size - 1)
    System.arraycopy(array, 0, copy, 0, index)
    System.arraycopy(array, index + 1, copy, index, array.size - (index + 1))
    return copy
}

/**
 * Returns the app's own package info, or null for a null context or a package name the manager
 * cannot find.
 */
fun getPackageInfoOrNull(context: Context?): PackageInfo? {
    if (context == null) return null
    val packageManager = context.packageManager
    val packageName = context.packageName
    return try {
        // From API 33 on, the PackageInfoFlags overload is used, because the int-flag overload is
        // deprecated there; flags of 0 ask for no extra sections.
        if (Build.VERSION.SDK_INT >= 33) {
            packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
        } else {
            packageManager.getPackageInfo(packageName, 0)
        }
    } catch (e: PackageManager.NameNotFoundException) {
        // The lookup failure is logged and turned into a null result.
        a.a_2.k(3, "Cannot find package info for package: $packageName")
        null
    }
}

/**
 * Two node arrays match when they have the same length and each pair agrees on field a and on the
 * size of its b array; a null on either side gives false.
 */
fun canMorph(a: Array<d_2>?, b: Array<d_2>?): Boolean {
    if (a == null || b == null) return false
    if (a.size != b.size) return false
    for (i in a.indices) {
        if (a[i].a != b[i].a || a[i].b.size != b[i].b.size) return false
    }
    return true
}

/**
 * Copies fs into a new array of the given size, cutting it short or padding with zeros; for
 * example, [1, 2, 3] with size 2 gives [1, 2], and with size 5 gives [1, 2, 3, 0, 0]. A negative
 * size throws IllegalArgumentException.
 */
fun copyOfFloats(fs: FloatArray, size: Int): FloatArray {
    if (size < 0) throw IllegalArgumentException()
    if (fs.size < 0) throw ArrayIndexOutOfBoundsException()
    val array = FloatArray(size)
    System.arraycopy(fs, 0, array, 0, if (size < fs.size) size else fs.size)
    return array
}

fun createAuthComponent(accessToken: String, refreshToken: String) =
    le.a_2.a(Te.a_2::class.java).apply {
        f = db.g(Te.a_2(accessToken, refreshToken))
        c = 1
    }.b()

/**
 * Splits the string into one node per command letter, each holding that letter and the numbers
 * after it. Scanning starts at 1 because the first character is taken as the first command; for
 * example, "M1,2L3 4" gives M with [1, 2] and L with [3, 4].
 */
fun parsePathData(str: String): Array<d_2> {
    var currentIndex = 1
    val segments = ArrayList<d_2>()
    var lastIndex = 0
    while (currentIndex < str.length) {
        while (currentIndex < str.length) {
            val cmd = str[currentIndex]
            // Stops at the next command letter; e and E do not stop the scan, because they belong
            // to exponents such as 1e-3.
            if (((cmd.code - 90) * (cmd.code - 65) <= 0 || (cmd.code - 122) * (cmd.code - 97) <= 0) && cmd != 'e' && cmd != 'E') break
            currentIndex++
        }
        str.substring(lastIndex, currentIndex).trim().let { substring ->
            if (substring.isNotEmpty()) {
                // A close command takes no numbers, so nothing is parsed for z or Z.
                val params = if (substring[0] == 'z' || substring[0] == 'Z') {
                    FloatArray(0)
                } else {
                    try {
                        parseNumbers(substring)
                    } catch (e: NumberFormatException) {
                        throw RuntimeException("error in parsing \"$substring\"", e)
                    }
                }
                segments.add(d_2(substring[0], params))
            }
        }
        // lastIndex lands on the letter that stopped the scan, so the next substring starts with
        // that command.
        currentIndex++
        lastIndex = currentIndex.minus(1)
    }
    // A lone command letter as the last character is never taken by the loop, because the index
    // has already passed the end; it is added here with no numbers, as with the z in "M1 2z".
    if (currentIndex - lastIndex == 1 && lastIndex < str.length) {
        segments.add(d_2(str[lastIndex], FloatArray(0)))
    }
    return segments.toTypedArray()
}

// Splits the numbers of one path command; a '-' or a second '.' starts the next number.
private fun parseNumbers(s: String): FloatArray {
    // Sized to the string's length, which bounds how many numbers it can hold; copyOfFloats trims
    // it to count at the end.
    val results = FloatArray(s.length)
    var count = 0
    // Starts at 1 to skip the command letter.
    var startPosition = 1
    while (startPosition < s.length) {
        var isExponential = false
        var secondDot = false
        var foundSeparator = false
        var endWithNegOrDot = false
        var endPosition = startPosition
        while (endPosition < s.length) {
            val isPrevExponential = isExponential
            isExponential = false
            when (s[endPosition]) {
                ' ', ',' -> foundSeparator = true
                '-' -> {
                    // A minus starts a new number unless it is this number's first character or
                    // follows an e; for example, "1-2" splits into 1 and -2, while "1e-3" stays
                    // one number.
                    if (endPosition != startPosition && !isPrevExponential) {
                        foundSeparator = true
                        endWithNegOrDot = true
                    }
                }
                '.' -> {
                    // A second dot starts a new number, so ".5.5" gives 0.5 and 0.5.
                    if (!secondDot) {
                        secondDot = true
                    } else {
                        foundSeparator = true
                        endWithNegOrDot = true
                    }
                }
                'e', 'E' -> isExponential = true
            }
            if (foundSeparator) break
            endPosition++
        }
        // Two separators in a row give an empty range, which adds nothing.
        if (startPosition < endPosition) {
            results[count] = s.substring(startPosition, endPosition).toFloat()
            count++
        }
        // When a minus or a dot caused the split, that character starts the next number and is
        // kept; a space or comma is stepped over.
        startPosition = if (endWithNegOrDot) endPosition else endPosition + 1
    }
    return copyOfFloats(results, count)
}

/**
 * Builds an android Path from the string's nodes; a failure while applying them is rethrown with
 * the whole string in its message, while a parse error from parsePathData comes before the try and
 * is not wrapped.
 */
fun String.toPath(): Path {
    val path = Path()
    val nodes = parsePathData(this)
    try {
        d_2.b(nodes, path)
        return path
    } catch (e: RuntimeException) {
        throw RuntimeException("Error in parsing $this", e)
    }
}

/**
 * Returns a new array holding one new node per element, each built from the matching source node.
 */
fun Array<d_2>.copyPathData(): Array<d_2> = Array(size) { d_2(this[it]) }

// Approximate cube root: a bit-level first guess refined by two Newton steps.
fun cbrt(f: Float): Float {
    val intBits = ((java.lang.Float.floatToRawIntBits(f).toLong() and 0x1ffffffffL) / 3).toInt() + 709952852
    val newIntBits = java.lang.Float.intBitsToFloat(intBits)
    val x = newIntBits - (newIntBits - (f / (newIntBits * newIntBits))) * 0.33333334f
    return x - (x - (f / (x * x))) * 0.33333334f
}

fun createAuthComponentWithContext(context: String, code: cb.k0_2) =
    le.a_2.a(Te.a_2::class.java).apply {
        c = 1
        a(le.g.a(Context::class.java))
        f = B9.b_2(8, context, code)
    }.b()

/**
 * Hashes the verifier's US-ASCII bytes with SHA-256 and Base64-encodes the digest. A verifier that
 * fails isValidCodeVerifier is refused before hashing, and any failure while hashing or encoding
 * is rethrown wrapped in a FacebookException.
 */
fun createCodeChallenge(codeVerifier: String): String {
    if (!isValidCodeVerifier(codeVerifier)) {
        throw FacebookException("Invalid Code Verifier.")
    }
    return try {
        val bytes = codeVerifier.toByteArray(Charsets.US_ASCII)
        val messageDigest = MessageDigest.getInstance("SHA-256")
        messageDigest.update(bytes, 0, bytes.size)
        val digest = messageDigest.digest()
        android.util.Base64.encodeToString(digest, 11)
    } catch (e: Exception) {
        throw FacebookException(e)
    }
}

/**
 * When the view has no parent, falls back to one stored in its tag under R.id.view_parent; a tag
 * of any other type gives null.
 */
fun findViewParent(view: View): ViewParent? {
    val parent = view.parent
    if (parent != null) return parent
    return view.getTag(R.id.view_parent) as? ViewParent
}

/**
 * Returns the five bits starting at bit i; for example, 96 (binary 1100000) with i = 5 gives 3.
 */
fun extractBits(inputValue: Int, i: Int): Int = (inputValue shr i) and 31

fun isValidCodeVerifier(code: String?): Boolean {
    // A verifier must be 43 to 128 characters, all letters, digits or one of - . _ ~; a
    // 42-character string is refused before the regex runs.
    if (code != null && code.isNotEmpty() && code.length >= 43 && code.length <= 128) {
        return Regex("^[-._~A-Za-z0-9]+$").matches(code)
    }
    return false
}

fun traverseParents(inputConnection: InputConnection?, editorInfo: EditorInfo, textView: TextView) {
    if (inputConnection != null && editorInfo.hintText == null) {
        var parent = textView.parent
        while (true) {
            if (parent !is View) break
            parent = parent.parent
        }
    }
}
/**
 * Maps the DTO field by field; a start or end string that DateTime.parse rejects becomes null
 * instead of failing the whole mapping, and an absent artists list, channels list or upcoming
 * value stays null.
 */
fun ShowDto.toShowDomain(): Show {
    val id = this.id
    val parentId = this.parentId
    val name = this.name
    val tagLine = this.tagLine
    val artists = this.artists?.map { it.toArtist() }
    val description = this.description
    val descriptionHtml = this.descriptionHtml
    val assetId = this.assetId
    val channels = this.channels?.map { it.toChannelModel() }
    val start = this.start?.let { try { DateTime.parse(it) } catch (e: Exception) { null } }
    val end = this.end?.let { try { DateTime.parse(it) } catch (e: Exception) { null } }
    val images = this.images
    val schedule = this.schedule
    val isFeatured = this.isFeatured
    val upcoming = this.upcoming
    val upcomingEvent = if (upcoming != null) upcoming.toUpcomingEvent() else null
    val taxonomies = this.taxonomies
    return Show(id, parentId, name, tagLine, artists, description, descriptionHtml, assetId, channels, start, end, images, schedule, isFeatured, upcomingEvent, taxonomies)
}

/**
 * The getter is synchronized, so only one thread at a time runs the lookup; once a class loader is
 * cached, later calls return it straight away.
 */
@get:Synchronized
val dynamiteClassLoader: ClassLoader?
    get() {
        if (BrowseFilter.cachedClassLoader == null) {
            if (BrowseFilter.loaderThread == null) {
                val mainLooper = Looper.getMainLooper()
                val mainThreadGroup = mainLooper.thread.getThreadGroup()
                var dynamiteThread: Thread? = null
                if (mainThreadGroup != null) {
                    // Locking on Void's class object serializes the search of thread groups across
                    // all callers that lock that same object.
                    synchronized(Void::class.java) {
                        try {
                            val dynamiteArray = arrayOfNulls<ThreadGroup>(mainThreadGroup.activeGroupCount())
                            mainThreadGroup.enumerate(dynamiteArray)
                            // Reuses a dynamiteLoader group under the main thread's group when one
                            // exists, and creates it there otherwise.
                            var dynamiteGroup = dynamiteArray.firstOrNull { "dynamiteLoader" == it!!.name }
                            if (dynamiteGroup == null) {
                                dynamiteGroup = ThreadGroup(mainThreadGroup, "dynamiteLoader")
                            }
                            val threadArray = arrayOfNulls<Thread>(dynamiteGroup.activeCount())
                            dynamiteGroup.enumerate(threadArray)
                            // Reuses a GmsDynamite thread found in that group, or else starts a
                            // new one there with its context class loader cleared.
                            dynamiteThread = threadArray.firstOrNull { "GmsDynamite" == it!!.name }
                            if (dynamiteThread == null) {
                                val newThread = e_2(dynamiteGroup, "GmsDynamite")
                                dynamiteThread = newThread
                                newThread.contextClassLoader = null
                                newThread.start()
                            }
                        } catch (e: SecurityException) {
                            Log.w("DynamiteLoaderV2CL", "Failed to enumerate thread/threadgroup " + e.message)
                        }
                    }
                }
                // A null stored here, when there is no main thread group or the search threw, lets
                // the search run again on the next call.
                BrowseFilter.loaderThread = dynamiteThread
            }
            if (BrowseFilter.loaderThread != null) {
                synchronized(BrowseFilter.loaderThread!!) {
                    try {
                        // Read under the thread's own monitor; while the value is null the cache
                        // stays empty, and the next call reads it again.
                        BrowseFilter.cachedClassLoader = BrowseFilter.loaderThread?.contextClassLoader
                    } catch (e: SecurityException) {
                        Log.w("DynamiteLoaderV2CL", "Failed to get thread context classloader " + e.message)
                    }
                }
            }
        }
        return BrowseFilter.cachedClassLoader
    }

/**
 * Runs callable with disk reads and writes allowed on this thread and restores the previous thread
 * policy afterwards, even when callable throws. Any throwable, including one from setting the
 * policy, is passed to the two calls in the catch block and gives null.
 */
fun runWithLaxStrictMode(context: Context?, callable: Callable<*>): Any? {
    try {
        val threadPolicy = StrictMode.getThreadPolicy()
        try {
            StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder(threadPolicy).permitDiskReads().permitDiskWrites().build())
            return callable.call()
        } finally {
            StrictMode.setThreadPolicy(threadPolicy)
        }
    } catch (th: Throwable) {
        kc.f_2.e("Unexpected exception.", th)
        zzbup.zza(context).zzh(th, "StrictModeUtil.runWithLaxStrictMode")
        return null
    }
}
