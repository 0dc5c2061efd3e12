/*
 * One class serves several unrelated roles through two shared fields: an integer mode and an
 * untyped target. The constructor used decides what target holds, and each method casts target to
 * the type it needs, so a method called on an instance built for another role throws
 * ClassCastException. The roles are a media codec lookup, bitmap compression to bytes, a
 * size-limited cache, a billing override request, a bottom sheet action, a JSON params writer and
 * a variable-length integer reader. The codec methods fill target on first use, and readVarint
 * uses mode as a running byte counter.
 */
package app.core2

import android.graphics.Bitmap
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.util.JsonWriter
import android.view.View
import billing.BillingCallback
import billing.BillingClient2
import billing.BillingOverrides
import com.google.android.gms.internal.play_billing.zzc
import com.google.android.gms.internal.play_billing.zzie
import com.google.android.gms.internal.play_billing.zzp
import com.google.android.gms.internal.play_billing.zzr
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.tasks2.MultiAdapter
import app.tasks2.ValueCache
import app.tour.Callback
import options.Options
import resources.Resource
import extractor.ExtractorInput2
import json.JsonUtil
import json.JsonWriteable
import bytes.ByteArrayResource
import sizing.SizeUtil
import transcode.Transformer
import codecs.Decoder
import buffers.ByteBuffer2
import processing.Processor
import java.io.ByteArrayOutputStream
import java.io.IOException

class FilterResult : zzr, JsonWriteable, Callback, Transformer, Decoder, Processor {

    /**
     * Its meaning depends on the role: cache size limit, compression quality, codec list kind,
     * billing request type, bottom sheet argument, JSON code, or bytes consumed by readVarint.
     */
    @JvmField
    var mode: Int = 0
    @JvmField
    var target: Any? = null

    constructor() {
        this.mode = 0
        this.target = null
    }

    /**
     * Cache role: put rejects values larger than maxSize, and target holds a MultiAdapter built
     * with that size.
     */
    constructor(maxSize: Int) {
        this.mode = 0
        this.target = null
        this.mode = maxSize
        this.target = MultiAdapter(maxSize, 0)
    }

    /**
     * flag is ignored. Type 12 sets up JPEG at quality 100 for transform. Any other type gives an
     * 8-byte buffer for readVarint, which is enough for the first byte plus at most 7 extra bytes.
     */
    constructor(type: Int, flag: Boolean) {
        this.mode = 0
        this.target = null
        when (type) {
            12 -> {
                val format = Bitmap.CompressFormat.JPEG
                this.target = format
                this.mode = 100
            }
            else -> {
                this.target = ByteBuffer2(8)
            }
        }
    }

    constructor(i: Int, o: Any?) {
        this.mode = 0
        this.target = null
        this.mode = i
        this.target = o
    }

    constructor(o: Any?, i: Int) {
        this.mode = 0
        this.target = null
        this.target = o
        this.mode = i
    }

    /**
     * The first call from either codec method builds the list and caches it in target, so both
     * methods share one snapshot. An index outside 0 until codecCount() throws.
     */
    override fun codecInfoAt(i: Int): MediaCodecInfo {
        var obj = this.target as Array<MediaCodecInfo>?
        if (obj == null) {
            val mediaCodecList = MediaCodecList(this.mode)
            obj = mediaCodecList.codecInfos
            this.target = obj
        }
        return obj[i]
    }

    override fun codecCount(): Int {
        var obj = this.target as Array<MediaCodecInfo>?
        if (obj == null) {
            val mediaCodecList = MediaCodecList(this.mode)
            obj = mediaCodecList.codecInfos
            this.target = obj
        }
        return obj.size
    }

    override fun isFeatureRequired(
        str: String, codecCapabilities: MediaCodecInfo.CodecCapabilities
    ): Boolean {
        return codecCapabilities.isFeatureRequired(str)
    }

    override fun isFeatureSupported(
        str: String, str2: String, codecCapabilities: MediaCodecInfo.CodecCapabilities
    ): Boolean {
        return codecCapabilities.isFeatureSupported(str)
    }

    /**
     * The resource is released right after compressing, so the caller must not use the bitmap
     * afterward.
     */
    override fun transform(resource: Resource<Bitmap>, options: Options): Resource<ByteArray> {
        val br = ByteArrayOutputStream()
        (resource.get()).compress(this.target as Bitmap.CompressFormat?, this.mode, br)
        resource.release()
        return ByteArrayResource(br.toByteArray())
    }

    // Stores the value unless it exceeds the size limit, in which case any existing entry is dropped.
    fun put(value: Any, key: String) {
        // With mode 100, a value sized 150 removes any entry stored under key instead of storing
        // it, and a value sized exactly 100 is stored.
        if (SizeUtil.sizeOf(value) > this.mode) {
            remove(key)
            return
        }
        val cache = this.target as MultiAdapter
        (cache.store as ValueCache).put(key, value)
    }

    fun remove(key: String): Any? {
        val cache = this.target as MultiAdapter
        return (cache.store as ValueCache).remove(key)
    }

    /**
     * Request types 2 to 6 have their own names, and any other mode, such as 0 or 1, is sent as
     * QUERY_PRODUCT_DETAILS_ASYNC.
     */
    override fun zza(zzp1: zzp): Any {
        val client = this.target as BillingClient2
        val requestType = this.mode
        try {
            // A missing override service is thrown as an exception so that it goes through the
            // same logging path as a failed call.
            if (client.overrideService == null) {
                throw NullPointerException()
            }
            client.overrideService.zza(
                client.context.packageName,
                when (requestType) {
                    2 -> "LAUNCH_BILLING_FLOW"
                    3 -> "ACKNOWLEDGE_PURCHASE"
                    4 -> "CONSUME_ASYNC"
                    5 -> "IS_FEATURE_SUPPORTED"
                    6 -> "START_CONNECTION"
                    else -> "QUERY_PRODUCT_DETAILS_ASYNC"
                },
                BillingCallback(zzp1)
            )
        } catch (e1: Exception) {
            val zzie1 = zzie.BILLING_OVERRIDE_SERVICE_CALL_EXCEPTION
            client.logFailure(28, BillingOverrides.BillingOverrides, zzie1)
            zzc.zzo(
                "BillingClientTesting", "An error occurred while retrieving billing override.", e1
            )
            zzp1.zzb(0)
        }
        // The same string is returned whether the call succeeded or failed.
        return "billingOverrideService.getBillingOverride"
    }

    override fun perform(view: View): Boolean {
        val behaviorT = this.target as BottomSheetBehavior<*>
        behaviorT.I(this.mode)
        // Returns true regardless of the view passed in.
        return true
    }

    override fun isExplicit(): Boolean {
        return true
    }

    @Throws(IOException::class)
    override fun writeTo(jsonWriter: JsonWriter) {
        val i = this.mode
        val o = this.target as Map<*, *>
        // The caller must have an object open, because a name is written first. Output has the
        // form "params": {"firstline": {"code": mode}, followed by whatever writeMap emits}.
        jsonWriter.name("params").beginObject()
        jsonWriter.name("firstline").beginObject()
        jsonWriter.name("code").value(i)
        jsonWriter.endObject()
        JsonUtil.writeMap(jsonWriter, o)
        jsonWriter.endObject()
    }

    // Reads a variable-length integer whose length is given by the leading bits of the first byte;
    // returns Long.MIN_VALUE when the first byte is zero.
    fun readVarint(input: ExtractorInput2): Long {
        val buffer = this.target as ByteBuffer2
        val bytes = buffer.data
        var index = 0
        input.readFully(bytes, 0, 1, false)
        val firstByte = buffer.data[0].toInt() and 255
        if (firstByte == 0) {
            return Long.MIN_VALUE
        }
        // The count of zero bits above the first set bit gives the number of extra bytes. For
        // example, first byte 0x41 stops at mask 64, giving 1 extra byte and a starting value of
        // 1.
        var mask = 128
        var extraBytes = 0
        while ((firstByte and mask) == 0) {
            mask = mask shr 1
            extraBytes++
        }
        var value = (firstByte and mask.inv()).toLong()
        input.readFully(buffer.data, 1, extraBytes, false)
        // index is incremented before use, so bytes 1 through extraBytes are read. Following 0x41
        // with 0x02 gives 2 + (1 shl 8) = 258.
        while (index < extraBytes) {
            index++
            value = (buffer.data[index].toInt() and 255).toLong() + (value shl 8)
        }
        // Adds the total bytes read, 2 in that example, so mode accumulates across calls.
        this.mode = extraBytes + 1 + this.mode
        return value
    }
}
