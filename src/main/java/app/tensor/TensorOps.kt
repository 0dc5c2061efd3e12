/*
 * Collects unrelated static helpers in one companion. They cover row-major float tensor kernels
 * guarded by CrashGuard, a chunked stream reader, layout-constraint packing, text hit-testing and
 * selection-range helpers, theme attribute lookups, reflective and module loaders, and hand-driven
 * composable functions for a pass status. Each tensor kernel reads and writes a Tensor's flat data
 * array through index arithmetic on its shape, and routes any Throwable to
 * CrashGuard.handleThrowable, returning null or leaving its input as it stands. readAllBytes fills
 * a deque of growing buffers that concatBuffers then joins into one array. The composable
 * functions drive a SlotComposer directly, so every start call must meet a matching end call in
 * the same order. DrariViaStatus calls PassDaysRow, which calls PassDayBadge once per day.
 */
package app.tensor

import android.content.Context
import android.graphics.PointF
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.View
import app.ads.BinderFactory
import app.arrange.Arrangements
import app.arrange.ColumnPolicies
import app.arrange.RowPolicies
import app.arrange.Spacers
import app.badgelambdas.TextFlagRestarter
import app.cache2.RadioRoutine
import app.callbacks.CrashGuard
import app.colorfilter.TintFilter
import app.dimens.DimenResources
import app.drawing.OutlineStyle
import app.drawing.PaintStyle
import app.drawing.PaintStyles
import app.dynamite.ModuleLoader
import app.font.ColorResources
import app.fonts.FontWeights
import app.fonts.TypeFamily
import app.fragmenthost.FragmentContainer
import app.fragmenthost.FragmentEffect
import app.fragmenthost.FragmentRestarter
import app.fragmenthost.FragmentState
import app.geometry.Bounds
import app.geometry.Offsets
import app.images.ImageViews
import app.interaction.InteractionState
import app.lambdas.ComposableRestarter
import app.material.Dividers
import app.material.Ripples
import app.material.TextViews
import app.mathx.Rounding
import app.nodes.NodeSetters
import app.nodeupdate.NodeUpdates
import app.paging.OffsetSource
import app.painters.PainterResources
import app.passui.BadgeBackgroundDrawer
import app.passui.PassProgress
import app.platform.AndroidLocals
import app.platform.UiLocals
import app.platform.ViewConfig
import app.premium.PassWithDuration
import app.premium.PassWithProgress
import app.premium.DrariVia
import app.routelambdas.RouteStep
import app.routes.RouteGraph
import app.routes.RouteNode
import app.rowlambdas.IndexedRestarter
import app.selection.TextLayoutState
import app.sequences.SequenceBuilders
import app.slots.ComposerCalls
import app.slots.SlotComposer
import app.slots.SlotDefaults
import app.storage.KeyedStore
import app.strings.StringResources
import app.text.InclusionStrategy
import app.text.Paragraphs
import app.text.RangeFactory
import app.text.TextLayout
import app.text.TextRanges
import app.text.ValueTransform
import app.textstyle.TextAlignment
import app.textunits.TextUnits
import app.tracks.TrackMappers
import app.typography.AppFonts
import app.ui.Alignments
import app.ui.ModifierMaterializer
import app.ui.ModifierRoot
import app.units.ConstraintPacking
import app.units.ScreenDensity
import com.obrezo.framework.networking.dataTransferObjects.RadioRoutineDto
import com.google.android.gms.ads.internal.util.client.zzp
import com.google.firebase.messaging.d_2
import com.google.firebase.messaging.s_2
import java.io.IOException
import java.util.ArrayDeque
import java.util.Arrays
import kotlin.math.exp
import org.joda.time.DateTime
import org.joda.time.LocalDateTime

/**
 * Abstract pair of callbacks through which subclasses receive either a failure or an s_2 result;
 * the companion's helpers need no instance and call neither callback.
 */
abstract class TensorOps {

    abstract fun onFailure(error: Throwable)

    abstract fun onResult(result: s_2)

    companion object {
        // Cached UnityPlayer class, looked up lazily by sendMessageToUnity; reading it before that
        // first lookup throws, so the caller checks isInitialized first.
        lateinit var unityPlayer: Class<*>

        @JvmStatic
        fun concatBuffers(parts: ArrayDeque<ByteArray>, total: Int): ByteArray {
            if (parts.isEmpty()) return ByteArray(0)
            val first = parts.remove()
            if (first.size == total) return first
            var remaining = total - first.size
            // Arrays.copyOf pads with zeros up to total, so the loop only has to fill positions
            // from first.size onward.
            val result = Arrays.copyOf(first, total)
            while (remaining > 0) {
                val next = parts.remove()
                val count = minOf(remaining, next.size)
                // total - remaining is the next free position in the result; count stops the copy
                // at total even when next is longer.
                System.arraycopy(next, 0, result, total - remaining, count)
                remaining -= count
            }
            return result
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readAllBytes(input: d_2): ByteArray {
            // Buffers are kept in read order for concatBuffers; 20 is only an initial capacity
            // hint, and the deque grows as needed.
            val deque = ArrayDeque<ByteArray>(20)
            val bufferSize = 8192
            // highestOneBit(0) is 0, so reading always starts with a buffer of max(128, 0) = 128
            // bytes, capped by bufferSize.
            var nextBufferSize = minOf(bufferSize, maxOf(128, Integer.highestOneBit(0) * 2))
            var totalBytesRead = 0
            // 2147483639 is the largest array size the VM reliably allows
            while (totalBytesRead < 2147483639) {
                // Shrinks the last buffer so the running total never passes the array size limit.
                val bytesToRead = minOf(nextBufferSize, 2147483639 - totalBytesRead)
                val newBuffer = ByteArray(bytesToRead)
                deque.add(newBuffer)
                var bytesReadInBuffer = 0
                // A single read may return fewer bytes than asked, so this keeps reading until the
                // buffer is full or the stream ends.
                while (bytesReadInBuffer < bytesToRead) {
                    val bytesRead = input.read(newBuffer, bytesReadInBuffer, bytesToRead - bytesReadInBuffer)
                    if (bytesRead == -1) {
                        // At end of stream the last buffer may be only partly filled;
                        // concatBuffers copies just totalBytesRead bytes and drops the unused
                        // tail.
                        return concatBuffers(deque, totalBytesRead)
                    }
                    bytesReadInBuffer += bytesRead
                    totalBytesRead += bytesRead
                }
                // Grow quickly while buffers are small, then double, saturating at the Int range
                val grown = nextBufferSize.toLong() * (if (nextBufferSize < 4096) 4 else 2)
                // Starting from 128, sizes run 128, 512, 2048, 8192, then 16384, 32768 and onward;
                // the product is taken as a Long so it cannot overflow before being clamped to the
                // Int range.
                nextBufferSize = when {
                    grown > 2147483647L -> Int.MAX_VALUE
                    grown < -2147483648L -> Int.MIN_VALUE
                    else -> grown.toInt()
                }
            }
            // Reached only after exactly 2147483639 bytes; one more byte means the data cannot fit
            // in an array, so it fails instead of truncating.
            if (input.read() != -1) throw OutOfMemoryError("input is too large to fit in a byte array")
            return concatBuffers(deque, 2147483639)
        }

        // Multiplies row-major matrices: x is M×K and w is K×N, with K taken from w, giving an M×N
        // result in which each cell is the dot product of a row of x and a column of w. Example: x
        // = [[1, 2]] and w = [[3], [4]] give [[11]]. Any failure, such as an index past the end of
        // the data, is handed to CrashGuard and yields null.
        @JvmStatic fun matMul(x: Tensor, w: Tensor): Tensor? {
            // When CrashGuard reports this class as crashing, each kernel here returns at once
            // without touching its inputs.
            if (CrashGuard.isCrashing(TensorOps::class.java)) return null
            try {
                val M = x.shape[0]; val K = w.shape[0]; val N = w.shape[1]
                val c = Tensor(intArrayOf(M, N))
                val ad = x.data; val bd = w.data; val cd = c.data
                for (i in 0 until M) for (j in 0 until N) {
                    var sum = 0f
                    for (k in 0 until K) sum += ad[i * K + k] * bd[k * N + j]
                    cd[i * N + j] = sum
                }
                return c
            } catch (e: Throwable) {
                CrashGuard.handleThrowable(TensorOps::class.java, e)
                return null
            }
        }

        // Computes x·w and then adds the bias b to every row; the row count comes from x.shape[0]
        // and the column count from the length of b. If matMul returns null, the !! throws, the
        // catch below reports it, and linear returns null as well. Example: a product row [11]
        // with bias [1] becomes [12].
        @JvmStatic fun linear(x: Tensor, w: Tensor, b: Tensor): Tensor? {
            if (CrashGuard.isCrashing(TensorOps::class.java)) return null
            try {
                val outSz = b.shape[0]; val n = x.shape[0]
                val y = matMul(x, w)!!
                val bd = b.data; val yd = y.data
                for (i in 0 until n) for (j in 0 until outSz) yd[i * outSz + j] += bd[j]
                return y
            } catch (e: Throwable) {
                CrashGuard.handleThrowable(TensorOps::class.java, e)
                return null
            }
        }

        // Clamps negative entries to zero directly in x's data array, so every holder of that
        // array sees the change.
        @JvmStatic fun reluInPlace(x: Tensor) {
            if (CrashGuard.isCrashing(TensorOps::class.java)) return
            try {
                val d = x.data; for (i in d.indices) if (d[i] < 0f) d[i] = 0f
            } catch (e: Throwable) {
                CrashGuard.handleThrowable(TensorOps::class.java, e)
            }
        }

        // Returns a copy at 00:00:00.000 on the same date; LocalDateTime is immutable, so the
        // receiver keeps its time.
        @JvmStatic fun LocalDateTime.dropStartOfDay(): LocalDateTime = withTime(0, 0, 0, 0)

        // Slides a K-long window along the second axis of an N×L×C input, with weights laid out
        // K×C×F, and produces N×outL×F with a step of one and no padding. Each output value sums
        // the window's inputs over all C channels, each multiplied by the matching weight for
        // filter f. Example: L = 10 and K = 3 give outL = 8, so K must not exceed L.
        @JvmStatic fun conv2d(x: Tensor, w: Tensor): Tensor? {
            if (CrashGuard.isCrashing(TensorOps::class.java)) return null
            try {
                // Destructuring reads the first three shape entries, so a shape with fewer than
                // three throws and the kernel returns null.
                val (N, L, C) = x.shape; val (K, _, F) = w.shape; val outL = L - K + 1
                val y = Tensor(intArrayOf(N, outL, F)); val xd = x.data; val yd = y.data; val wd = w.data
                for (n in 0 until N) for (f in 0 until F) for (o in 0 until outL) {
                    var sum = 0f
                    // Row-major flat indices: x at (n, o + k, c) times w at (k, c, f).
                    for (k in 0 until K) for (c in 0 until C) sum += xd[n * L * C + (o + k) * C + c] * wd[k * C * F + c * F + f]
                    yd[n * outL * F + o * F + f] = sum
                }
                return y
            } catch (e: Throwable) {
                CrashGuard.handleThrowable(TensorOps::class.java, e)
                return null
            }
        }

        // Takes the maximum over a window of k consecutive positions along the second axis of an
        // N×L×C tensor, with a step of one and no padding, so outL = L − k + 1. Example: L = 5 and
        // k = 2 give 4 outputs per channel.
        @JvmStatic fun maxPool2d(x: Tensor, k: Int): Tensor? {
            if (CrashGuard.isCrashing(TensorOps::class.java)) return null
            try {
                val (N, L, C) = x.shape; val outL = L - k + 1
                val y = Tensor(intArrayOf(N, outL, C)); val xd = x.data; val yd = y.data
                for (n in 0 until N) for (c in 0 until C) for (o in 0 until outL) {
                    val di = n * outL * C + o * C + c; val bi = n * L * C + o * C + c
                    // Starting from negative infinity lets the first compared value win; bi + i·C
                    // walks the window in steps of C because channels are interleaved in the flat
                    // data.
                    yd[di] = Float.NEGATIVE_INFINITY; for (i in 0 until k) yd[di] = maxOf(yd[di], xd[bi + i * C])
                }
                return y
            } catch (e: Throwable) {
                CrashGuard.handleThrowable(TensorOps::class.java, e)
                return null
            }
        }

        // Reshapes x in place to (first dimension, product of the rest), so 2×3×4 becomes 2×12; a
        // tensor of rank one or less is left unchanged. A fresh array of the new element count
        // receives the old data, and shape, data and size are all replaced on x itself.
        @JvmStatic fun flatten(x: Tensor) {
            if (CrashGuard.isCrashing(TensorOps::class.java)) return
            try {
                if (x.shape.size <= 1) return
                var f = 1; for (i in 1 until x.shape.size) f *= x.shape[i]
                val shape = intArrayOf(x.shape[0], f)
                x.shape = shape; val n = TensorUtils.elementCount(shape)
                // Copying min(size, n) elements keeps arraycopy within both arrays if the stored
                // size and the new count differ.
                val r = FloatArray(n); System.arraycopy(x.data, 0, r, 0, minOf(x.size, n))
                x.data = r; x.size = n
            } catch (e: Throwable) {
                CrashGuard.handleThrowable(TensorOps::class.java, e)
            }
        }

        // Joins 2-D tensors side by side along the second axis; the row count comes from the first
        // tensor and the widths add up. Example: 2×3 and 2×1 inputs give a 2×4 result whose row i
        // is row i of the first followed by row i of the second. An empty array throws on
        // tensors[0] and yields null.
        @JvmStatic fun concatenate(tensors: Array<Tensor>): Tensor? {
            if (CrashGuard.isCrashing(TensorOps::class.java)) return null
            try {
                val n = tensors[0].shape[0]; val total = tensors.sumOf { it.shape[1] }
                val y = Tensor(intArrayOf(n, total)); val yd = y.data
                // col tracks where the current part starts within the output row, advancing by
                // each part's width.
                for (i in 0 until n) { var col = 0; for (p in tensors) { System.arraycopy(p.data, i * p.shape[1], yd, i * total + col, p.shape[1]); col += p.shape[1] } }
                return y
            } catch (e: Throwable) {
                CrashGuard.handleThrowable(TensorOps::class.java, e)
                return null
            }
        }

        // Swaps rows and columns of a 2-D tensor: element (i, j) of an R×C input lands at (j, i)
        // in the C×R output.
        @JvmStatic fun transpose(x: Tensor): Tensor? {
            if (CrashGuard.isCrashing(TensorOps::class.java)) return null
            try {
                val (R, C) = x.shape[0] to x.shape[1]; val y = Tensor(intArrayOf(C, R))
                val xd = x.data; val yd = y.data
                for (i in 0 until R) for (j in 0 until C) yd[j * R + i] = xd[i * C + j]
                return y
            } catch (e: Throwable) {
                CrashGuard.handleThrowable(TensorOps::class.java, e)
                return null
            }
        }

        // Turns each row of a 2-D tensor into values that sum to one, in place, by exponentiating
        // every entry and dividing by the row sum. Subtracting the row maximum first keeps exp
        // from overflowing and leaves the result unchanged, since that factor cancels in the
        // division. Example: row [1, 2] becomes [e^-1, 1] / (e^-1 + 1), about [0.27, 0.73].
        @JvmStatic fun softmaxInPlace(x: Tensor) {
            if (CrashGuard.isCrashing(TensorOps::class.java)) return
            try {
                val (R, C) = x.shape[0] to x.shape[1]; val d = x.data
                for (i in 0 until R) { val s = i * C; val e = s + C; var max = Float.NEGATIVE_INFINITY
                    for (j in s until e) if (d[j] > max) max = d[j]
                    var sum = 0f; for (j in s until e) { d[j] = (exp((d[j] - max).toDouble()).toFloat()); sum += d[j] }
                    for (j in s until e) d[j] /= sum
                }
            } catch (e: Throwable) {
                CrashGuard.handleThrowable(TensorOps::class.java, e)
            }
        }

        // Looks up rows of the embedding table w, one row of width d per token id, for 128 token
        // ids per text, producing an n×128×d tensor. The tokenizer's ids are read at positions 0
        // through 127, and each id must index a row of w; otherwise the copy throws and null comes
        // back.
        @JvmStatic fun encodeTexts(texts: Array<String>, w: Tensor): Tensor? {
            if (CrashGuard.isCrashing(TensorOps::class.java)) return null
            try {
                val n = texts.size; val d = w.shape[1]
                // Every text is encoded as 128 token ids
                val out = Tensor(intArrayOf(n, 128, d)); val od = out.data; val ed = w.data
                for (i in 0 until n) { val ids = TensorUtils.tokenizer.tokenize(texts[i])
                    // The source offset ids[l]·d selects that token's row; the destination offset
                    // i·128·d + l·d places it as token l of text i.
                    for (l in 0 until 128) System.arraycopy(ed, ids[l] * d, od, l * d + i * 128 * d, d)
                }
                return out
            } catch (e: Throwable) {
                CrashGuard.handleThrowable(TensorOps::class.java, e)
                return null
            }
        }

        // Reorders the axes of an N×L×C tensor to C×L×N: the value at (e, l, c) moves to (c, l,
        // e), so the first and last axes swap and the middle one stays.
        @JvmStatic fun permute3d(x: Tensor): Tensor? {
            if (CrashGuard.isCrashing(TensorOps::class.java)) return null
            try {
                val (N, L, C) = x.shape; val y = Tensor(intArrayOf(C, L, N))
                val xd = x.data; val yd = y.data
                for (e in 0 until N) for (l in 0 until L) for (c in 0 until C) yd[c * L * N + l * N + e] = xd[e * L * C + l * C + c]
                return y
            } catch (e: Throwable) {
                CrashGuard.handleThrowable(TensorOps::class.java, e)
                return null
            }
        }

        // Adds the bias b to x in place, broadcast along the last axis: at every (e, l) position,
        // channel c gains b[c], so b needs at least C values.
        @JvmStatic fun addInPlace(x: Tensor, b: Tensor) {
            if (CrashGuard.isCrashing(TensorOps::class.java)) return
            try {
                val (N, L, C) = x.shape; val bd = b.data; val xd = x.data
                for (e in 0 until N) for (l in 0 until L) for (c in 0 until C) xd[e * L * C + l * C + c] += bd[c]
            } catch (e: Throwable) {
                CrashGuard.handleThrowable(TensorOps::class.java, e)
            }
        }

        // Walks the whole generated sequence and returns its final element cast to RouteNode. An
        // empty sequence throws NoSuchElementException, and a final element of another type throws
        // ClassCastException.
        @JvmStatic fun RouteGraph.newestEntryFrom(): RouteNode {
            val sequence = SequenceBuilders.generate(RouteStep(27), this)
            val iter = sequence.iterator()
            if (!iter.hasNext()) throw NoSuchElementException("Sequence is empty.")
            var last = iter.next(); while (iter.hasNext()) last = iter.next()
            return last as RouteNode
        }

        // Combines a whole-step offset with a fractional one: index times stride, plus the rounded
        // product of the current fraction and the stride. Example: index 3, stride 100 and
        // fraction 0.25 give 300 + 25 = 325. The index is widened to Long before multiplying, so
        // the product is computed in Long.
        @JvmStatic fun computeByteSize(source: OffsetSource): Long {
            val base = source.index().toLong() * source.stride()
            return Rounding.round(source.fraction.current() * source.stride()) + base
        }

        @JvmStatic
        fun constraintsFavoringHeight(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int): Long {
            var widthLimit = 262142
            val clampedMinHeight = minOf(minHeight, 262142)
            val clampedMaxHeight = if (maxHeight == Int.MAX_VALUE) Int.MAX_VALUE else minOf(maxHeight, 262142)
            val heightBound = if (clampedMaxHeight == Int.MAX_VALUE) clampedMinHeight else clampedMaxHeight
            // The larger the height, the fewer bits are left for the width
            if (heightBound >= 8191) {
                if (heightBound < 32767) {
                    widthLimit = 65534
                } else if (heightBound < 65535) {
                    widthLimit = 32766
                } else {
                    if (heightBound >= 262143) {
                        ConstraintPacking.throwInvalidSize(heightBound)
                    }
                    widthLimit = 8190
                }
            }
            // The width maximum keeps the unbounded marker, while the minimum width is always
            // clamped to the same limit.
            val clampedMaxWidth = if (maxWidth != Int.MAX_VALUE) minOf(widthLimit, maxWidth) else Int.MAX_VALUE
            return ConstraintPacking.pack(minOf(widthLimit, minWidth), clampedMaxWidth, clampedMinHeight, clampedMaxHeight)
        }

        @JvmStatic
        fun constraintsFavoringWidth(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int): Long {
            var heightLimit = 262142
            val clampedMinWidth = minOf(minWidth, 262142)
            val clampedMaxWidth = if (maxWidth == Int.MAX_VALUE) Int.MAX_VALUE else minOf(maxWidth, 262142)
            val widthBound = if (clampedMaxWidth == Int.MAX_VALUE) clampedMinWidth else clampedMaxWidth
            // The larger the width, the fewer bits are left for the height
            if (widthBound >= 8191) {
                if (widthBound < 32767) {
                    heightLimit = 65534
                } else if (widthBound < 65535) {
                    heightLimit = 32766
                } else {
                    if (widthBound >= 262143) {
                        ConstraintPacking.throwInvalidSize(widthBound)
                    }
                    heightLimit = 8190
                }
            }
            val clampedMaxHeight = if (maxHeight != Int.MAX_VALUE) minOf(heightLimit, maxHeight) else Int.MAX_VALUE
            return ConstraintPacking.pack(clampedMinWidth, clampedMaxWidth, minOf(heightLimit, minHeight), clampedMaxHeight)
        }

        // Maps a position to a character offset in the laid-out text, or −1 when there is no
        // layout result, no coordinates, or the point misses every line. The position is first
        // converted to the text's local space. After getHitRange picks the line, Offsets.copy
        // builds the lookup point from the local position and that line's vertical midpoint, (top
        // + bottom) / 2; for a line spanning 10 to 30, that midpoint is 20.
        @JvmStatic fun getOffsetForPosition(state: TextLayoutState, position: Long, viewConfig: ViewConfig?): Int {
            val holder = state.layoutResult()
            if (holder != null) {
                val paragraphs = holder.result.paragraphs
                val coordinates = state.coordinates()
                if (coordinates != null) {
                    val local = coordinates.toLocal(position)
                    val line = getHitRange(paragraphs, local, viewConfig)
                    if (line != -1) {
                        val top = paragraphs.lineTop(line)
                        return paragraphs.offsetAt(Offsets.copy((paragraphs.lineBottom(line) + top) / 2.0f, 1, local))
                    }
                }
            }
            return -1
        }

        // Unpacks position as two Float bit patterns, x in the high 32 bits and y in the low 32,
        // the layout that pack produces. The line under y is accepted only if y lies within its
        // top and bottom widened by the touch slop, and x lies between −slop and width + slop.
        // Example: a line from 10 to 30 with slop 8 accepts y from 2 to 38. Without a ViewConfig
        // the slop is zero.
        @JvmStatic fun getHitRange(paragraphs: Paragraphs, position: Long, viewConfig: ViewConfig?): Int {
            val tolerance = if (viewConfig != null) viewConfig.touchSlop() else 0.0f
            val yBits = (position and 0xffffffffL).toInt()
            val line = paragraphs.lineForY(Float.fromBits(yBits))
            if (!(Float.fromBits(yBits) < paragraphs.lineTop(line) - tolerance) &&
                !(Float.fromBits(yBits) > paragraphs.lineBottom(line) + tolerance)
            ) {
                val xBits = (position shr 32).toInt()
                if (!(Float.fromBits(xBits) < -tolerance) && !(Float.fromBits(xBits) > paragraphs.width + tolerance)) {
                    return line
                }
            }
            return -1
        }

        // The range covers both the range at the start bounds and the range at the end bounds,
        // packed as start high and end low. A collapsed range at either end gives the zero range.
        @JvmStatic fun getCharacterRange(state: TextLayoutState, start: Bounds, end: Bounds, granularity: Int): Long {
            // The start bounds are resolved first, and a collapsed result there returns before the
            // end bounds are looked up at all.
            val s = rangeAtBounds(state, start, granularity); if (TextRanges.isCollapsed(s)) return TextRanges.zero
            val e = rangeAtBounds(state, end, granularity); if (TextRanges.isCollapsed(e)) return TextRanges.zero
            val startIndex = (s shr 32).toInt()
            val endIndex = (e and 0xffffffffL).toInt()
            // The result starts at the smaller of the two range starts and ends at the larger of
            // the two range ends: s = (5, 9) and e = (2, 12) give (2, 12).
            return RangeFactory.of(minOf(startIndex, (e shr 32).toInt()), maxOf(endIndex, (s and 0xffffffffL).toInt()))
        }

        // Asks the paragraphs for the range of characters that overlap the bounds, after shifting
        // the bounds by the local position of the origin. Without either a layout result or
        // coordinates it returns TextRanges.zero.
        @JvmStatic fun rangeAtBounds(state: TextLayoutState, bounds: Bounds, granularity: Int): Long {
            val holder = state.layoutResult()
            val paragraphs = if (holder != null) holder.result.paragraphs else null
            val coordinates = state.coordinates()
            if (paragraphs != null && coordinates != null) {
                return paragraphs.rangeForRect(bounds.translate(coordinates.toLocal(0L)), granularity, InclusionStrategy.overlap)
            }
            return TextRanges.zero
        }

        // Reports whether the bidi run direction changes at offset. Inside a line, it compares the
        // run direction at offset with the one at offset − 1. At a line start or end, where offset
        // − 1 may belong to another line, it compares the run direction with the paragraph
        // direction instead.
        @JvmStatic fun isWordBoundary(layout: TextLayout, offset: Int): Boolean {
            val paragraphs = layout.paragraphs
            val line = paragraphs.lineForOffset(offset)
            return if (offset != layout.lineStart(line) && offset != paragraphs.lineEnd(line, false))
                layout.bidiRunDirection(offset) != layout.bidiRunDirection(offset - 1)
            else layout.paragraphDirection(offset) != layout.bidiRunDirection(offset)
        }

        // Puts x's raw float bits in the high 32 bits and y's in the low 32; masking y stops the
        // sign extension of a negative bit pattern from overwriting the x half.
        @JvmStatic fun pack(point: PointF): Long =
            (point.x.toRawBits().toLong() shl 32) or (point.y.toRawBits().toLong() and 0xFFFFFFFFL)

        // True when the code point's category, as returned by Character.getType, is one of the
        // seven listed codes.
        @JvmStatic fun isPunctuation(codePoint: Int): Boolean {
            val type = Character.getType(codePoint)
            return type == 23 || type == 20 || type == 22 || type == 30 || type == 29 || type == 24 || type == 21
        }

        // Resolves a theme attribute through the context's theme, following references because of
        // the true argument, and returns null when the theme does not define it.
        @JvmStatic
        fun resolveAttribute(context: Context, attributeResId: Int): TypedValue? {
            val value = TypedValue()
            if (context.theme.resolveAttribute(attributeResId, value, true)) {
                return value
            }
            return null
        }

        @JvmStatic
        fun resolveBoolean(context: Context, attributeResId: Int, defaultValue: Boolean): Boolean {
            val value = resolveAttribute(context, attributeResId)
            if (value != null && value.type == TypedValue.TYPE_INT_BOOLEAN) {
                // Any nonzero data counts as true; a missing attribute or one of another type
                // falls back to defaultValue.
                return value.data != 0
            }
            return defaultValue
        }

        // Unlike resolveAttribute, a missing attribute is an error here: the
        // IllegalArgumentException names the component and the attribute's resource name.
        @JvmStatic
        fun resolveOrThrow(context: Context, attributeResId: Int, componentName: String): TypedValue {
            val value = resolveAttribute(context, attributeResId)
            if (value == null) {
                val message = String.format(
                    "%1\$s requires a value for the %2\$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).",
                    componentName, context.resources.getResourceName(attributeResId),
                )
                throw IllegalArgumentException(message)
            }
            return value
        }

        // Looks up the UnityPlayer class by reflection once, caches it, and then calls its static
        // UnitySendMessage with a fixed target object, the method name and the message. Any
        // exception, including the class being absent, is only logged, so callers never see a
        // failure.
        @JvmStatic
        fun sendMessageToUnity(methodName: String?, message: String?) {
            try {
                if (!::unityPlayer.isInitialized) {
                    unityPlayer = Class.forName("com.unity3d.player.UnityPlayer")
                }
                val method = unityPlayer.getMethod("UnitySendMessage", String::class.java, String::class.java, String::class.java)
                // For a static method the receiver argument is not used; a null methodName or
                // message is passed through unchanged.
                method.invoke(unityPlayer, "UnityFacebookSDKPlugin", methodName, message)
            } catch (e: Exception) {
                Log.e("sa.f", "Failed to send message to Unity", e)
            }
        }

        @JvmStatic
        fun RadioRoutineDto.toRadioRoutine(): RadioRoutine {
            val time = try {
                DateTime.parse(timestamp)
            } catch (e: Exception) {
                null
            }
            return RadioRoutine(id, channelId, time, tracks.map { TrackMappers.toTrack(it, null) })
        }

        @JvmStatic
        @Throws(zzp::class)
        fun loadFromModule(context: Context, className: String, factory: BinderFactory): Any? {
            try {
                return factory.fromBinder(loadAdsModule(context).instantiate(className))
            } catch (e: Exception) {
                throw zzp(e)
            }
        }

        @JvmStatic
        @Throws(zzp::class)
        fun loadAdsModule(context: Context): ModuleLoader {
            try {
                return ModuleLoader.load(context, ModuleLoader.defaultStrategy, "com.google.android.gms.ads.dynamite")
            } catch (e: Exception) {
                throw zzp(e)
            }
        }

        @JvmStatic
        suspend fun updateEntry(store: KeyedStore, key: String) {
            store.update(key, ValueTransform(6))
        }

        // Hosts a fragment of class clazz inside the composition. It remembers the fragment
        // manager obtained from the current view, rebuilt when the view changes, and a
        // FragmentContainer created once with the composite key hash. A FragmentEffect, rebuilt
        // whenever any input changes, runs as a disposable effect keyed on manager, container,
        // class and state. When the restart scope is returned, it re-invokes this function with
        // the same arguments.
        @JvmStatic fun ComposeAndroidFragment(
            clazz: Class<*>, fragmentState: FragmentState, arguments: Bundle?, onUpdate: Function1<Any?, Unit>, composer: SlotComposer, changed: Int,
        ) {
            composer.startRestartGroup(-1012439764)
            // Each parameter gets a three-bit slot in dirty, three bits further left per
            // parameter. The slot holds the higher value (4, 32, 256, and so on) when the composer
            // reports a change and the lower one (2, 16, 128, and so on) otherwise, merged with
            // the caller's bits in changed.
            val dirty = changed or (if (composer.changedInstance(clazz)) 4 else 2) or
                (if (composer.changed(ModifierRoot.EMPTY)) 32 else 16) or
                (if (composer.changed(fragmentState)) 256 else 128) or
                (if (composer.changedInstance(arguments)) 2048 else 1024) or
                (if (composer.changedInstance(onUpdate)) 16384 else 8192)
            // 0x2493 keeps bit 0 and the lower bit of every slot; matching 0x2492 means all five
            // slots read unchanged and bit 0 is clear. Example: if only fragmentState changed, its
            // slot holds 256 instead of 128, the test fails, and the body runs.
            if ((dirty and 0x2493) == 9362 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                composer.startDefaults()
                if ((changed and 1) != 0 && !composer.defaultsInvalid()) {
                    composer.skipToGroupEnd()
                }
                composer.endDefaults()
                val updateState = androidx.compose.runtime.d_2.j(onUpdate, composer)
                val keyHash = ComposerCalls.compositeKeyHash(composer)
                val view = composer.consume(AndroidLocals.localView) as View
                composer.startReplaceGroup(485393906)
                val viewChanged = composer.changed(view)
                var managerValue = composer.rememberedValue()
                val empty = SlotDefaults.EMPTY
                // The manager is rebuilt on first composition, when the slot still holds the EMPTY
                // marker, and whenever the hosting view changes.
                if (viewChanged || managerValue === empty) {
                    managerValue = androidx.fragment.app.e_2.G(view)
                    composer.updateRememberedValue(managerValue)
                }
                val manager = managerValue as androidx.fragment.app.e_2
                composer.end(false)
                val context = composer.consume(AndroidLocals.localContext) as Context
                composer.startReplaceGroup(485398332)
                var containerValue = composer.rememberedValue()
                // The container is created only once for this slot, so later passes reuse the same
                // container and its key hash.
                if (containerValue === empty) {
                    containerValue = FragmentContainer(keyHash)
                    composer.updateRememberedValue(containerValue)
                }
                val container = containerValue as FragmentContainer
                composer.end(false)
                androidx.compose.ui.viewinterop.a_2.a(container, null, composer, dirty and 0x70)
                val keys = arrayOf<Any?>(manager, container, clazz, fragmentState)
                composer.startReplaceGroup(485406992)
                // The terms are joined with or rather than ||, so each changed check runs on every
                // pass. Only the fragmentState check can be skipped by &&, when the caller's bits
                // already decide it; a slot value of 256 counts as changed.
                val invalid = composer.changedInstance(manager) or composer.changedInstance(container) or
                    composer.changedInstance(context) or composer.changedInstance(clazz) or
                    ((((dirty and 0x380) xor 0x180) > 256 && composer.changed(fragmentState)) || (dirty and 0x180) == 256) or
                    composer.changedInstance(arguments) or composer.changedInt(keyHash) or
                    composer.changed(updateState)
                var effectValue = composer.rememberedValue()
                if (invalid || effectValue === empty) {
                    // Storing the new effect in the slot replaces the old one, so a change to any
                    // input produces a fresh effect.
                    val created = FragmentEffect(manager, container, context, clazz, updateState, fragmentState, arguments, keyHash)
                    composer.updateRememberedValue(created)
                    effectValue = created
                }
                @Suppress("UNCHECKED_CAST")
                val effect = effectValue as Function1<Any?, Any?>
                composer.end(false)
                ComposerCalls.disposableEffect(keys, effect, composer)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // Re-runs this function with the original arguments and the caller's changed bits
                // when the scope recomposes.
                scope.recomposeBlock = FragmentRestarter(clazz, fragmentState, arguments, onUpdate, changed)
            }
        }

        @JvmStatic
        fun DrariViaStatus(drariVia: DrariVia, onInfoClick: Function0<Unit>, composer: SlotComposer, changed: Int) {
            composer.startRestartGroup(-1322133204)
            val dirty = changed or (if (composer.changedInstance(drariVia)) 4 else 2) or
                (if (composer.changedInstance(onInfoClick)) 32 else 16)
            // The second argument is false only when dirty & 0x13 equals 18, meaning both slots
            // hold their unchanged value and bit 0 is clear.
            if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
                val progress = when (drariVia) {
                    is PassWithDuration -> PassProgress(drariVia.durationDays, 1)
                    is PassWithProgress -> PassProgress(drariVia.durationDays, drariVia.usedDays)
                    else -> null
                }
                val centerVertically = Alignments.centerVertically
                val start = Arrangements.start
                val rowPolicy = RowPolicies.rowMeasurePolicy(start, centerVertically, composer, 48)
                val rowHash = composer.compoundKeyHash
                // Folds the Long compound key hash into an Int by xoring its high and low halves:
                // 0x0000000100000002 becomes 3.
                val rowKeyHash = (rowHash xor (rowHash ushr 32)).toInt()
                val rowLocals = composer.currentLocals()
                val modifier = ModifierRoot.EMPTY
                val rowModifier = ModifierMaterializer.materialize(composer, modifier)
                val constructor = NodeSetters.constructor
                // On first composition a node is created from the constructor; otherwise the
                // existing node is reused. Measure policy, locals and modifier are then written,
                // and the key hash only when inserting or when the remembered value differs.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = NodeSetters.setMeasurePolicy
                ComposerCalls.setNodeValue(composer, rowPolicy, setMeasurePolicy)
                val setLocals = NodeSetters.setLocals
                ComposerCalls.setNodeValue(composer, rowLocals, setLocals)
                val setKeyHash = NodeSetters.setKeyHash
                if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                    NodeUpdates.updateKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
                }
                val setModifier = NodeSetters.setModifier
                ComposerCalls.setNodeValue(composer, rowModifier, setModifier)
                // Every child modifier is derived from the same EMPTY root, so the icon, spacer
                // and column each get independent modifiers.
                val passIconModifier = androidx.compose.foundation.layout.c_2.h(modifier, 80)
                ImageViews.image(PainterResources.painter(2131231620, composer, 0), null, passIconModifier, null, null, 0.0f, null, composer, 432, 120)
                Spacers.spacer(composer, androidx.compose.foundation.layout.c_2.k(modifier, 16))
                val columnModifier = androidx.compose.foundation.layout.c_2.c(modifier, 1.0f)
                val centerHorizontally = Alignments.centerHorizontally
                val columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.top, centerHorizontally, composer, 48)
                val columnHash = composer.compoundKeyHash
                val columnKeyHash = (columnHash xor (columnHash ushr 32)).toInt()
                val columnLocals = composer.currentLocals()
                val columnMaterialized = ModifierMaterializer.materialize(composer, columnModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                ComposerCalls.setNodeValue(composer, columnPolicy, setMeasurePolicy)
                ComposerCalls.setNodeValue(composer, columnLocals, setLocals)
                if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                    NodeUpdates.updateKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
                }
                ComposerCalls.setNodeValue(composer, columnMaterialized, setModifier)
                if (progress != null) {
                    val totalDays = progress.totalDays
                    composer.startReplaceableGroup(-1600492879)
                    // Caps the shown used days at the total: 9 used days of a 7-day pass show as
                    // 7.
                    val shownDays = minOf(progress.usedDays, totalDays)
                    val label: String
                    // Passes of up to seven days use the string formatted with the used days
                    // alone; longer ones use the string formatted with used and total days. Each
                    // branch opens its own replaceable group, so the composer can tell the two
                    // apart.
                    if (totalDays <= 7) {
                        composer.startReplaceableGroup(-1600377094)
                        label = StringResources.string(2132017943, arrayOf<Any?>(shownDays), composer)
                        composer.end(false)
                    } else {
                        composer.startReplaceableGroup(-1600250056)
                        label = StringResources.string(2132017944, arrayOf<Any?>(shownDays, totalDays), composer)
                        composer.end(false)
                    }
                    val labelRowPolicy = RowPolicies.rowMeasurePolicy(start, centerVertically, composer, 48)
                    val labelHash = composer.compoundKeyHash
                    val labelKeyHash = (labelHash xor (labelHash ushr 32)).toInt()
                    val labelLocals = composer.currentLocals()
                    val labelRowModifier = ModifierMaterializer.materialize(composer, modifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    ComposerCalls.setNodeValue(composer, labelRowPolicy, setMeasurePolicy)
                    ComposerCalls.setNodeValue(composer, labelLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != labelKeyHash) {
                        NodeUpdates.updateKeyHash(labelKeyHash, composer, labelKeyHash, setKeyHash)
                    }
                    ComposerCalls.setNodeValue(composer, labelRowModifier, setModifier)
                    val textSize = DimenResources.textSize(2131166698, composer)
                    val textColor = ColorResources.color(2131101254, composer)
                    val family = AppFonts.primary.family as TypeFamily
                    TextViews.text(label, null, textColor, textSize, FontWeights.emphasis, family, 0L, null, 0L, 0, false, 0, 0, null, composer, 196608, 0, 130962)
                    Spacers.spacer(composer, androidx.compose.foundation.layout.c_2.k(modifier, 4))
                    val infoModifier = androidx.compose.foundation.layout.c_2.h(modifier, 20)
                    // The interaction state is remembered once, so press state survives
                    // recomposition.
                    var interaction = composer.rememberedValue()
                    if (interaction === SlotDefaults.EMPTY) {
                        interaction = InteractionState()
                        composer.updateRememberedValue(interaction)
                    }
                    val clickableInfo = androidx.compose.foundation.a_2.d(
                        infoModifier, interaction as InteractionState, Ripples.ripple(10, 5, 0L), false, onInfoClick, 28,
                    )
                    val infoIcon = PainterResources.painter(2131231606, composer, 0)
                    val infoTint = ColorResources.color(2131101252, composer)
                    ImageViews.image(infoIcon, null, clickableInfo, null, null, 0.0f, TintFilter(infoTint, 5), composer, 48, 56)
                    // Closes the label row node opened above, before the optional badge row is
                    // added to the column.
                    composer.end(true)
                    // The badge row depends on drariVia.dayCount(), not progress.totalDays. Both
                    // branches open a group, so the end(false) that follows always has one to
                    // close.
                    if (drariVia.dayCount() <= 7) {
                        composer.startReplaceableGroup(-1598665491)
                        Spacers.spacer(composer, androidx.compose.foundation.layout.c_2.d(modifier, 8))
                        PassDaysRow(progress, composer, 0)
                    } else {
                        composer.startReplaceableGroup(-1603275408)
                    }
                    composer.end(false)
                } else {
                    composer.startReplaceableGroup(-1603275408)
                }
                // These three ends close, in order, the progress group, the column node and the
                // outer row node; dropping or reordering any of them would unbalance the composer.
                composer.end(false)
                composer.end(true)
                composer.end(true)
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // Re-runs this composable with the same pass and click handler when the scope
                // recomposes.
                scope.recomposeBlock = ComposableRestarter(drariVia, onInfoClick, changed, 22)
            }
        }

        @JvmStatic
        fun PassDayBadge(label: String, highlighted: Boolean, composer: SlotComposer, changed: Int) {
            composer.startRestartGroup(127577587)
            val dirty = changed or (if (composer.changed(label)) 4 else 2) or
                (if (composer.changedBoolean(highlighted)) 32 else 16)
            if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
                val density = composer.consume(UiLocals.localDensity) as ScreenDensity
                val radius = density.toPx(if (highlighted) 10 else 9)
                val style: PaintStyle = if (highlighted) {
                    PaintStyles.fill
                } else {
                    OutlineStyle(0, 0, density.toPx(2), 0.0f, 30)
                }
                val textColor = ColorResources.color(if (highlighted) 2131101251 else 2131101256, composer)
                val backgroundColor = ColorResources.color(if (highlighted) 2131101250 else 2131101255, composer)
                val sized = androidx.compose.foundation.layout.c_2.h(ModifierRoot.EMPTY, 20)
                // The drawer is rebuilt only when the background colour, radius or style changes;
                // otherwise the remembered one is reused.
                val invalid = composer.changedLong(backgroundColor) or composer.changedFloat(radius) or composer.changedInstance(style)
                var drawer = composer.rememberedValue()
                if (invalid || drawer === SlotDefaults.EMPTY) {
                    drawer = BadgeBackgroundDrawer(backgroundColor, radius, style)
                    composer.updateRememberedValue(drawer)
                }
                @Suppress("UNCHECKED_CAST")
                val drawBlock = drawer as Function1<Any?, Unit>
                // The background drawer is applied to the 20-sized modifier before the final
                // modifier call, so the text sits on top of it.
                val badgeModifier = androidx.compose.foundation.layout.c_2.n(androidx.compose.ui.draw.a_2.a(sized, drawBlock), 2)
                val fontSize = TextUnits.sp(11)
                val family = AppFonts.primary.family as TypeFamily
                TextViews.text(
                    label, badgeModifier, textColor, fontSize, FontWeights.emphasis, family, 0L, TextAlignment(3), 0L, 0, false, 0, 0, null, composer,
                    (dirty and 0xe) or 0x30c00, 0, 130448,
                )
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.recomposeBlock = TextFlagRestarter(label, highlighted, changed, 1)
            }
        }

        @JvmStatic
        fun PassDaysRow(progress: PassProgress, composer: SlotComposer, changed: Int) {
            composer.startRestartGroup(948003252)
            val dirty = (if (composer.changed(progress)) 4 else 2) or changed
            if (composer.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
                val rowPolicy = RowPolicies.rowMeasurePolicy(Arrangements.start, Alignments.centerVertically, composer, 48)
                val rowHash = composer.compoundKeyHash
                val rowKeyHash = (rowHash xor (rowHash ushr 32)).toInt()
                val rowLocals = composer.currentLocals()
                val modifier = ModifierRoot.EMPTY
                val rowModifier = ModifierMaterializer.materialize(composer, modifier)
                val constructor = NodeSetters.constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                ComposerCalls.setNodeValue(composer, rowPolicy, NodeSetters.setMeasurePolicy)
                ComposerCalls.setNodeValue(composer, rowLocals, NodeSetters.setLocals)
                val setKeyHash = NodeSetters.setKeyHash
                if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                    NodeUpdates.updateKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
                }
                ComposerCalls.setNodeValue(composer, rowModifier, NodeSetters.setModifier)
                composer.startReplaceableGroup(1344232430)
                val totalDays = progress.totalDays
                for (day in 1..totalDays) {
                    // Days after the first are separated by a divider
                    if (day != 1) {
                        // Both branches open a group under different keys, so each iteration keeps
                        // its slot layout and end(false) always has a group to close.
                        composer.startReplaceableGroup(-1278409875)
                        Dividers.divider(
                            androidx.compose.foundation.layout.c_2.k(modifier, 16), 2, ColorResources.color(2131101253, composer), composer, 54, 0,
                        )
                    } else {
                        composer.startReplaceableGroup(-1283397806)
                    }
                    composer.end(false)
                    // Day numbers start at 1, so usedDays equal to totalDays highlights every
                    // badge.
                    PassDayBadge(day.toString(), day <= progress.usedDays, composer, 0)
                }
                composer.end(false)
                composer.end(true)
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // Re-runs this row with the same progress and the caller's changed bits when the
                // scope recomposes.
                scope.recomposeBlock = IndexedRestarter(changed, 10, progress)
            }
        }

        // True for characters accepted by isWhitespaceOrNbsp, excluding those whose
        // Character.getType value is 13 or 14, and excluding code point 10.
        @JvmStatic fun isSpaceSeparator(chars: Int): Boolean =
            isWhitespaceOrNbsp(chars) && !(Character.getType(chars) >= 13 && Character.getType(chars) <= 14 || chars == 10)

        // Accepts anything Character.isWhitespace accepts, plus code point 160.
        @JvmStatic fun isWhitespaceOrNbsp(chars: Int): Boolean =
            Character.isWhitespace(chars) || chars == 160
    }
}
