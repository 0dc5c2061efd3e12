/*
 * Provides static helpers used across the app. These are a packet-header parser with its
 * frame-size lookup and CRC check, trace-enabled detection that caches reflected Trace members in
 * shared fields, parcel and key-event conversions, process and intent queries, image-URL
 * selection, small string utilities, and Compose scroll-state and scroll-modifier builders. The
 * only shared mutable state is the four @JvmField members, filled lazily by isTraceEnabled on
 * devices below API 29. parseMatchingPacket relies on getFrameSize and the rate branch consuming
 * their optional bytes before the checksum byte is read.
 */
package app.input

import app.diagnostics.Diagnostics
import app.media.AndroidVersion
import app.media.ByteBuffer2
import app.enums.EnumEntriesList
import app.processes.RunningProcess
import app.channel3.Channel
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.os.Trace
import android.util.Log
import android.view.KeyEvent
import androidx.compose.foundation.ScrollingLayoutElement
import androidx.compose.foundation.a_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.credentials.exceptions.publickeycredential.GetPublicKeyCredentialDomException
import com.obrezo.framework.shared.dto.ChannelDto
import com.clevertap.android.sdk.CleverTapInstanceConfig
import app.domerror.DomError
import app.tasks3.ChannelsAdapter
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.Locale
import app.packets.PacketResult
import app.packets.PacketSpec
import kotlin.NoWhenBranchMatchedException
import kotlin.math.max
import app.billing2.TermUnit
import app.callbacks.InvalidationScope
import app.callbacks.ScrollState
import app.cache2.ImageQuality
import app.cache2.ProfileSource
import app.channel3.SimilarChannelPayload
import app.keys.packHighInt
import app.player.Orientation
import app.util2.GridTileSizeUtils
import app.images.DurationFormatter
import app.images.SwitchMaps
import app.saveable.Saveables
import app.modifier.Modifier
import app.strings.appendSection
import app.tracing.TraceSupport
import app.lists.CollectionUtils
import app.lists.ListUtils

    object CommonUtils {
        /**
         * Holds the value read from Trace.TRACE_TAG_APP. It stays 0 until the first reflective
         * lookup in isTraceEnabled.
         */
        @JvmField
        var traceTagApp: Long = 0L
        /**
         * Non-null once the reflective lookup has succeeded. isTraceEnabled uses it as the signal
         * that traceTagApp is loaded too.
         */
        @JvmField
        var isTagEnabledMethod: Method? = null
        @JvmField
        var sectionBeginMethod: Method? = null
        @JvmField
        var sectionEndMethod: Method? = null

        @JvmStatic
        fun toSpanValue(span: Int): Long {
            // A non-positive span is only reported and is still returned unchanged, so callers get
            // no exception.
            if (span <= 0) {
                Diagnostics.report("The span value should be higher than 0")
            }
            return span.toLong()
        }

        @JvmStatic
        fun writeNullableParcelable(parcel: Parcel, parcelable: Parcelable?) {
            // Writes a presence flag first: 1 followed by the object's contents, or a lone 0 for
            // null. A reader must check this flag before reading the object.
            parcelable?.let {
                parcel.writeInt(1)
                it.writeToParcel(parcel, 0)
            } ?: parcel.writeInt(0)
        }

        @Suppress("FunctionName")
        @JvmStatic
        fun `createPublicKeyException`(
            error: DomError,
            message: String,@Suppress("UNUSED_PARAMETER") exception: GetPublicKeyCredentialDomException,
        ): Exception {
            return GetPublicKeyCredentialDomException(error, message)
        }

        @JvmStatic
        fun parseMatchingPacket(
            buffer: ByteBuffer2,
            spec: PacketSpec,
            expectedMarker: Int,
            result: PacketResult
        ): Boolean {
            // The start position is kept so the CRC can cover every byte consumed from here on,
            // including any optional bytes read later.
            val startPosition = buffer.position
            val header = buffer.readLong()
            // Everything above the low 16 bits must equal the marker exactly, or parsing stops
            // with false.
            val bits = header ushr 16
            if (bits != expectedMarker.toLong()) return false

            // Taken from the lowest bit of the marker part, bit 16 of the header. It decides below
            // whether the decoded number is scaled.
            val variableBlockSize = (bits and 1L) == 1L
            // The low 16 bits are split into fields: bits 12–15 select the frame size, 8–11 the
            // rate, 4–7 the layer, 1–3 the version, and bit 0 is reserved and must be 0.
            val blockSizeKey = ((header shr 12) and 15L).toInt()
            val rateKey = ((header shr 8) and 15L).toInt()
            val layerKey = ((header shr 4) and 15L).toInt()
            val versionKey = ((header shr 1) and 7L).toInt()
            val reservedBit = (header and 1L) == 1L
            // A layer key of 0–7 must equal spec.layer minus 1; for example, key 3 requires layer
            // 4. Keys 8–10 are accepted only when spec.layer is 2, and keys 11–15 are always
            // rejected.
            val layerValid = if (layerKey <= 7) layerKey == spec.layer - 1 else layerKey <= 10 && spec.layer == 2
            // Version key 0 matches any spec version.
            val versionValid = versionKey == 0 || versionKey == spec.version

            if (!layerValid || !versionValid || reservedBit) return false

            // A malformed ASCII number makes the header a non-match instead of throwing.
            val number = try {
                buffer.readAsciiLong()
            } catch (e: NumberFormatException) {
                return false
            }
            // The stored value is either the raw number or the number multiplied by spec.scale.
            // For example, 3 with scale 4096 gives 12288.
            result.value = if (variableBlockSize) number else number * spec.scale

            // Keys 6 and 7 read one or two extra bytes here, so this call must stay before the
            // rate bytes and the checksum. Key 0 yields -1 and is rejected, as is any size above
            // spec.scale.
            val frameSize = this.getFrameSize(blockSizeKey, buffer)
            if (frameSize == -1 || frameSize > spec.scale) return false

            val expectedRate = spec.expected
            // Rate key 0 skips the check, and keys 1–11 are compared with spec.mode. Key 12 reads
            // a byte scaled by 1000, key 13 a raw short, and key 14 a short scaled by 10; for
            // example, 4410 becomes 44100. Key 15 fails.
            when {
                rateKey == 0 -> Unit
                rateKey <= 11 -> if (rateKey != spec.mode) return false
                rateKey == 12 -> if (buffer.readUnsignedByte() * 1000 != expectedRate) return false
                rateKey <= 14 -> {
                    val s = buffer.readUnsignedShort()
                    val rate = if (rateKey == 14) s * 10 else s
                    if (rate != expectedRate) return false
                }
                else -> return false
            }

            val checksum = buffer.readUnsignedByte()
            // CRC-8 over the header bytes, excluding the checksum byte just read
            val end = buffer.position
            val data = buffer.buffer
            // The running value starts at 0, and each byte is folded in by indexing the table with
            // crc xor the unsigned byte.
            var crc = 0
            var index = startPosition
            while (index < end - 1) {
                crc = AndroidVersion.crc8Table[crc xor (data[index].toInt() and 0xff)]
                index++
            }
            if (checksum == crc) return true

            return false
        }

        @JvmStatic
        fun clamp(v: Int, min: Int, max: Int): Int {
            // The bounds are checked in order, so clamp(5, 0, 3) gives 3 and clamp(-1, 0, 3) gives
            // 0.
            return if (v < min) min else if (v > max) max else v
        }

        @JvmStatic
        fun enumEntries(entries: Array<out Enum<*>>) = EnumEntriesList(entries)

        @JvmStatic
        fun getRunningProcessesForUid(context: Context): ArrayList<RunningProcess> {
            val uid = context.applicationInfo.uid
            val processName = context.applicationInfo.processName
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager

            // A missing ActivityManager or a null process list both give an empty result instead
            // of an exception.
            val runningProcesses = CollectionUtils.toArrayList(
                activityManager?.runningAppProcesses ?: emptyList()
            )
            val myProcesses = runningProcesses.filter { processInfo -> processInfo.uid == uid }
            // Keeps only processes sharing this app's uid. Each one is flagged true when its name
            // equals the application's own process name.
            return ArrayList<RunningProcess>(ListUtils.collectionSizeOrDefault(myProcesses, 10)).apply {
                for (processInfo in myProcesses) {
                    add(
                        RunningProcess(
                            processInfo.processName,
                            processInfo.processName == processName,
                            processInfo.pid,
                            processInfo.importance
                        )
                    )
                }
            }
        }

        @JvmStatic
        fun getCacheableImageUrl(
            context: Context,
            contentWithCacheableImages: ProfileSource,
            vararg imageKeys: ImageQuality
        ): String? {
            // Tries the qualities in the order DurationFormatter.qualitiesFor returns them. It
            // returns the URL for the first one that has a template in the profile map, and null
            // if none does.
            DurationFormatter.qualitiesFor(
                contentWithCacheableImages,
                imageKeys
            ).forEach {
                contentWithCacheableImages.getProfileMap()?.get(it.key)?.let { urlTemplate ->
                    val resources = context.resources
                    // The pixel size depends on the entity type's mapped value, and for some types
                    // also on the quality. Sizes read from dimension resources are raised to at
                    // least 640. An entity type with no mapping throws
                    // NoWhenBranchMatchedException.
                    val imageSize = when (SwitchMaps.byContentType[contentWithCacheableImages.getEntityType().ordinal]) {
                        1 -> resources.getDimensionPixelSize(2131165340)
                        2 -> when (it.ordinal) {
                            2 -> max(640, resources.getDimensionPixelSize(2131166571))
                            3 -> GridTileSizeUtils.imageSize()
                            4 -> resources.getDimensionPixelSize(2131165533)
                            else -> 640
                        }
                        3 -> when (SwitchMaps.byImageQuality[it.ordinal]) {
                            3 -> GridTileSizeUtils.imageSize()
                            else -> max(640, resources.getDimensionPixelSize(2131166571))
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }

                    // Returns from the whole function, not just the forEach lambda, so later
                    // qualities are never tried.
                    return@getCacheableImageUrl DurationFormatter.buildUrl(
                        imageSize,
                        4,
                        urlTemplate
                    )

                }
            }
            return null
        }

        @JvmStatic
        fun keyEventToKey(keyEvent: KeyEvent): Long = keyEvent.keyCode.packHighInt()

        @JvmStatic
        fun buildProductConfigId(ctConfig: CleverTapInstanceConfig?): String {
            // When the config or its prefix property is null, the prefix becomes empty instead of
            // failing.
            val prefix = ctConfig?.a ?: ""
            val sb = StringBuilder()
            return sb.appendSection(prefix, "[Product Config]")
        }

        @JvmStatic
        fun keyEventType(keyEvent: KeyEvent): Int {
            // KeyEvent.ACTION_DOWN (0) maps to 2, ACTION_UP (1) to 1, and every other action to 0.
            return when (keyEvent.action) {
                0 -> 2
                1 -> 1
                else -> 0
            }
        }

        @Composable
        @JvmStatic
        fun rememberScrollerState(): ScrollState {
            val inputs: Array<Any?> = emptyArray()
            // The constant key means the InvalidationScope is created on first composition and
            // then reused on every recomposition.
            val init = remember(0) { InvalidationScope(2) }
            return Saveables.rememberSaveable(inputs, ScrollState.Saver, init)
        }

        // Data Models ********************************************************************************
        @JvmStatic
        fun ChannelDto.toChannelModel(): Channel = Channel(
            id = this.id,
            key = this.key,
            name = this.name,
            images = this.images,
            assetId = this.assetId,
            assetUrl = this.assetUrl,
            channelDirector = this.channelDirector,
            description = this.description,
            similarChannelPayload = this.similarChannels?.map { SimilarChannelPayload(it.id) },
            adDfpId = this.adDfpUnitId,
            channelFilters = this.channelFilterIds
        )

        @JvmStatic
        fun String.toTermUnit(): TermUnit {
            // Matching ignores case under the default locale. Any unknown unit, including an empty
            // string, becomes TermUnit.Other.
            return when (this.lowercase(Locale.getDefault())) {
                "day" -> TermUnit.Day
                "week" -> TermUnit.Week
                "year" -> TermUnit.Year
                "month" -> TermUnit.Month
                else -> TermUnit.Other
            }
        }

        @JvmStatic
        fun logReflectionError(methodName: String, ex: Exception) {
            // Failures thrown inside the invoked method are rethrown: RuntimeExceptions as they
            // are, others wrapped. Only lookup and access errors are logged and swallowed.
            if (ex is InvocationTargetException) {
                val cause = ex.cause
                if (cause is RuntimeException) {
                    throw cause
                }
                throw RuntimeException(cause)
            } else {
                Log.v("Trace", "Unable to call $methodName via reflection", ex)
            }
        }

        @JvmStatic
        fun isTraceEnabled(): Boolean {
            // From API 29 the check is delegated to TraceSupport; older releases reach the hidden
            // Trace members through reflection.
            return if (Build.VERSION.SDK_INT >= 29) {
                TraceSupport.isEnabled()
            } else {
                try {
                    // The field and method are looked up once and then reused. A lookup that
                    // throws leaves isTagEnabledMethod null, so the next call retries.
                    if (isTagEnabledMethod == null) {
                        traceTagApp = Trace::class.java.getField("TRACE_TAG_APP").getLong(null)
                        isTagEnabledMethod = Trace::class.java.getMethod(
                            "isTagEnabled",
                            java.lang.Long.TYPE
                        )
                    }
                    isTagEnabledMethod!!.invoke(null, *arrayOf<Any?>(java.lang.Long.valueOf(traceTagApp))) as Boolean
                } catch (e: Exception) {
                    // A rethrow from logReflectionError escapes this method. Otherwise tracing is
                    // reported as disabled.
                    logReflectionError("isTagEnabled", e)
                    false
                }
            }
        }

        @JvmStatic
        fun interleave(a: String, b: String): String {
            val lengthDiff = a.length - b.length
            // a must be as long as b or exactly one character longer.
            require(lengthDiff in 0..1) { "Invalid input received" }

            // For example, a = "ace" and b = "bd" give capacity 3·2−1 = 5, and the loop produces
            // "abcde".
            val capacity = a.length * 2 - lengthDiff
            val sb = StringBuilder(capacity)

            for (i in a.indices) {
                sb.append(a[i])
                if (b.length > i) {
                    sb.append(b[i])
                }
            }

            return sb.toString()
        }

        @JvmStatic
        fun queryActivities(packageManager: PackageManager, intent: Intent): List<ResolveInfo> {
            // API 33 and newer use the compat call with flags built from 0; older releases pass 0
            // as plain int flags.
            return if (Build.VERSION.SDK_INT >= 33) ChannelsAdapter.queryIntentActivitiesCompat(
                packageManager,
                intent,
                ChannelsAdapter.resolveFlags(0)
            ) else packageManager.queryIntentActivities(intent, 0)
        }

        @JvmStatic
        fun getFrameSize(index: Int, buffer: ByteBuffer2): Int {
            // Keys 2–5 double from 576, so key 3 gives 1152. Keys 8–15 double from 256, so key 9
            // gives 512. Keys 6 and 7 read the size minus one from the buffer, advancing its
            // position. Key 0 returns -1.
            return when (index) {
                0 -> -1
                1 -> 192
                in 2..5 -> 576 shl index - 2
                6 -> buffer.readUnsignedByte() + 1
                7 -> buffer.readUnsignedShort() + 1
                in 8..15 -> 256 shl index - 8
                else -> -1
            }
        }

        @JvmStatic
        fun truncateString(str: String): String {
            // Keeps at most the first 127 characters; shorter strings are returned as they are.
            return if (str.length > 127) str.substring(startIndex = 0, endIndex = 127) else str
        }

        @JvmStatic
        fun scrollModifier(modifier: Modifier, scrollState: ScrollState): Modifier {
            // Applies the scroll behaviour in vertical orientation using the state's own
            // interactionSource, then chains the layout element so content is measured and placed
            // against the same state.
            return a_2
                .j(
                    modifier,
                    scrollState,
                    Orientation.Vertical,
                    true,
                    null,
                    scrollState.interactionSource,
                    true,
                    null,
                    null
                )
                .then(ScrollingLayoutElement(scrollState))
        }
    }
