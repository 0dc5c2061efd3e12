/*
 * Bundles many unrelated behaviours into one class: an integer kind picks the role, and the fields
 * first and second hold that role's collaborators. Each constructor sets the kind and fills the
 * two fields, and each method casts them back to the types its role expects. Calling a method on a
 * holder of another kind therefore fails at the cast. Some roles write state back into the fields:
 * applyEdits stores the latest TextValue in first, and getBackend caches the backend map in
 * second. The index-file methods share a LinkedHashMap of data keys to block lists in second and a
 * key string in first. The counter roles expect tryBlock to succeed before each matching unblock2.
 */
package app.core2

import actions.CloseAction
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.graphics.Rect
import android.media.MediaCodec
import android.os.BaseBundle
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Messenger
import android.os.RemoteException
import android.util.Log
import androidx.cardview.widget.CardView
import androidx.compose.runtime.d_2
import androidx.fragment.app.e_2
import androidx.lifecycle.Lifecycle
import appcontext.ContextHolder
import auth.SocialCredentials
import breadcrumbs.BreadcrumbHandler
import buffer.GapBuffer
import cast.CastEventListener
import cast.MediaChannel
import cast.NamespaceValidator
import app.channel3.Channel
import codec.CodecConfig
import codec.HandlerThreadSupplier
import codec.VideoRendererHolder
import com.obrezo.domain.member.GalriRelIntention
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.data.DataFetcher
import com.google.android.datatransport.cct.CctBackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
import com.google.android.gms.cloudmessaging.zzd
import com.google.android.gms.common.images.WebImage
import crash.CrashAnalytics
import crashlytics.CrashlyticsEventHandler
import consent.data.DataPreferencesManager
import editing.EditBuffer
import glidefactory.ManagerFactory
import glidelifecycle.LifecycleAdapter
import glidelifecycle.LifecycleCleanup
import joining.Joiner
import lambdas.TaggedLambda
import listeners.TaggedListener
import logging.Logger
import managers.AccountManager
import managers.AuthFailure
import managers.AuthResult
import app.member.FollowedChannelsManager
import managers.FollowedShowsManager
import mapping.PreferenceMapping
import mediacodec.AsyncCodecAdapter
import player.IsPlayerFixedOpenUseCase
import playercontext.GetPlayerContext
import prefs.PreferenceQuery
import app.billing2.ProductData
import products.ProductDataExtractor
import products.ProductsManager
import products.ProductsResponse
import queue.QueueListenerManager
import queue.QueueRefresher
import reporting.CrashReports
import app.model.state.Failure
import results.Outcome
import settings.AppSettingsRepository
import shared.AnalyticsEventReceiver
import shared.EmptyTreeNode
import app.data.schedule.Show
import storage.IndexFile
import strings.StringConcat
import tasks.PostedTask
import text.Range
import text.Ranges
import text.StyledText
import textinput.EditCommand
import textinput.TextValue
import threads.MainThread
import trace.TraceUtil
import trackinfo.TrackPlayerInfoStream
import util.IoUtils
import work.WorkItem
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.LinkedList
import java.util.Locale
import java.util.Objects
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONArray
import org.json.JSONObject

/**
 * Multi-purpose holder; what [first] and [second] contain depends on [kind].
 */
class TaggedHolder(var kind: Int, var first: Any?, var second: Any?) : CastEventListener, DataFetcher.DataCallback<Any>, VideoRendererHolder {

    /**
     * The Char marker only selects this overload and is never read, so both fields stay null.
     */
    constructor(kind: Int, marker: Char) : this(kind, null, null)

    /**
     * The Byte marker only selects this overload, and kind alone decides the setup: kind 1 gets
     * two fresh lock objects, and kind 28 gets a value from d_2. Any other kind installs this
     * holder as the process-wide uncaught exception handler. getInstance uses kind 0, so it takes
     * that last path.
     */
    constructor(kind: Int, marker: Byte) : this(kind, null, null) {
        when (kind) {
            1 -> {
                first = Any()
                second = Any()
            }
            28 -> {
                first = d_2.i(false)
            }
            else -> {
                second = WeakHashMap<Any?, Any?>()
                // The earlier handler is read before it is replaced, so it stays reachable through
                // first once ChainedExceptionHandler takes over.
                first = Thread.getDefaultUncaughtExceptionHandler()
                Thread.setDefaultUncaughtExceptionHandler(ChainedExceptionHandler(this))
            }
        }
    }

    /**
     * Unlike the other two-argument constructors, this one takes second before kind. For any kind
     * other than 28 it pairs the given object with an empty string list that appendParam fills and
     * toString prints.
     */
    constructor(second: Any?, kind: Int) : this(kind, null, null) {
        when (kind) {
            28 -> {
                first = d_2.i(false)
                this.second = d_2.i(second)
                d_2.i(second)
            }
            else -> {
                this.second = second
                first = ArrayList<String>()
            }
        }
    }

    /**
     * The arguments arrive as second, then first, and are passed on in the primary constructor's
     * order. The Boolean only selects this overload.
     */
    constructor(kind: Int, second: Any?, first: Any?, swapped: Boolean) : this(kind, first, second)

    /**
     * This is kind 27, used by createCodec. The two suppliers share the track type and differ only
     * in their second argument, so the adapter gets two distinct handler threads.
     */
    constructor(trackType: Int) : this(27, HandlerThreadSupplier(trackType, 0), HandlerThreadSupplier(trackType, 1))

    /**
     * Kind 11 starts with no backend map. getBackend fills second on its first call.
     */
    constructor(context: Context) : this(11, context, null)

    constructor(cardView: CardView) : this(26, null, cardView)

    /**
     * Kind 25 starts with an empty lifecycle-to-manager cache, which getRequestManager fills.
     */
    constructor(factory: ManagerFactory) : this(25, HashMap<Any?, Any?>(), factory)

    /**
     * Kind 19 pairs a block counter starting at 0 with a flag starting at false, for tryBlock and
     * unblock2. The close action itself is not stored.
     */
    constructor(closeAction: CloseAction) : this(19, AtomicInteger(0), AtomicBoolean(false))

    constructor(handlers: List<*>) : this(23, handlers, Logger("RouteHandlerImpl", null, null, 14))

    /**
     * A null image leaves first null instead of failing.
     */
    constructor(image: WebImage?) : this(7, image?.b, null)

    constructor(isPlayerFixedOpenUseCase: IsPlayerFixedOpenUseCase, appSettingsRepository: AppSettingsRepository) :
        this(5, isPlayerFixedOpenUseCase, appSettingsRepository)

    constructor(productsManager: ProductsManager, productDataExtractor: ProductDataExtractor) :
        this(8, productsManager, productDataExtractor)

    constructor(getPlayerContext: GetPlayerContext, trackPlayerInfoStream: TrackPlayerInfoStream) :
        this(4, getPlayerContext, trackPlayerInfoStream)

    constructor(accountManager: AccountManager, crashAnalytics: CrashAnalytics) : this(2, accountManager, crashAnalytics)

    constructor(followedChannelsManager: FollowedChannelsManager, crashAnalytics: CrashAnalytics) :
        this(21, followedChannelsManager, crashAnalytics)

    constructor(followedShowsManager: FollowedShowsManager, crashAnalytics: CrashAnalytics) :
        this(13, followedShowsManager, crashAnalytics)

    constructor(dataPreferencesManager: DataPreferencesManager, crashAnalytics: CrashAnalytics) :
        this(24, dataPreferencesManager, crashAnalytics)

    @Throws(RemoteException::class)
    constructor(binder: IBinder) : this(10, null, null) {
        val interfaceDescriptor = binder.interfaceDescriptor
        // Exactly one field ends up non-null: first for a plain Messenger, or second for the
        // compat wrapper. Any other descriptor is logged and rejected with RemoteException.
        if ("android.os.IMessenger" == interfaceDescriptor) {
            first = Messenger(binder)
            second = null
        } else {
            if ("com.google.android.gms.iid.IMessengerCompat" != interfaceDescriptor) {
                Log.w("MessengerIpcClient", "Invalid interface descriptor: $interfaceDescriptor")
                throw RemoteException()
            }
            second = zzd(binder)
            first = null
        }
    }

    /**
     * Kinds 16 and 14 have their own text forms. Every other kind falls back to the default Object
     * form.
     */
    override fun toString(): String {
        when (kind) {
            16 -> {
                // Prints the simple class name of second, then the collected entries in braces.
                // For example, a Foo with entries "a=1" and "b=2" gives "Foo{a=1, b=2}".
                val builder = StringBuilder(100)
                builder.append(second!!.javaClass.simpleName)
                builder.append('{')
                val items = first as ArrayList<String>
                val size = items.size
                for (i in 0 until size) {
                    builder.append(items[i])
                    if (i < size - 1) {
                        builder.append(", ")
                    }
                }
                builder.append('}')
                return builder.toString()
            }
            // Merges an optional leading object into the array text. With first {"x":1} and second
            // [2,3], the result is [{"x":1},2,3]. With an empty array, substring(1) of "[]" leaves
            // "]", giving [{"x":1}]. Without an object, the array prints unchanged.
            14 -> {
                val json0 = second as JSONArray
                val json = first as JSONObject?
                val string1: String
                string1 = if (json == null) {
                    json0.toString()
                } else {
                    val firstObjectString = json.toString()
                    val otherObjectsString = json0.toString()
                    "[" + firstObjectString + (if (json0.length() == 0) "" else ",") + otherObjectsString.substring(1)
                }
                return string1
            }
            else -> return super.toString()
        }
    }

    companion object {
        /**
         * This single shared holder is created lazily by getInstance.
         */
        var instance: TaggedHolder? = null

        fun buildCastCategory(holder: TaggedHolder): String {
            val builder = StringBuilder("com.google.android.gms.cast.CATEGORY_CAST")
            val appId = holder.first as String?
            var upperId: String? = null
            if (appId != null) {
                upperId = appId.uppercase(Locale.ROOT)
                // The ID is upper-cased before the check, so "ab12" passes as "AB12", while "xyz"
                // throws.
                if (!upperId.matches("[A-F0-9]+".toRegex())) {
                    throw IllegalArgumentException("Invalid application ID: $appId")
                }
                builder.append("/").append(upperId)
            }
            val namespaces = holder.second as Collection<String>?
            val hasAppId = appId != null
            val hasNamespaces: Boolean
            if (namespaces != null) {
                // A non-null but empty namespace collection is rejected. Only null means no
                // namespaces.
                require(!namespaces.isEmpty()) { "Must specify at least one namespace" }
                if (appId == null) {
                    builder.append("/")
                }
                hasNamespaces = true
                builder.append("/")

                var first = true
                for (n in namespaces) {
                    NamespaceValidator.check(n)
                    if (!first) {
                        builder.append(",")
                    }

                    var s: String? = n
                    // A namespace that fails the validator's pattern is escaped one character at a
                    // time. Letters, digits and _ - . : are kept, and every other character
                    // becomes % followed by four hex digits of its code. For example, a space
                    // becomes "%0020".
                    if (!NamespaceValidator.pattern.matcher(n).matches()) {
                        val sb = StringBuilder(n.length)
                        for (i in n.indices) {
                            val c = n[i]
                            if (('A'..'Z').contains(c) || ('a'..'z').contains(c) || ('0'..'9').contains(c) ||
                                c == '_' || c == '-' || c == '.' || c == ':'
                            ) {
                                sb.append(c)
                            } else {
                                sb.append(String.format("%%%04x", c.toInt()))
                            }
                        }
                        s = sb.toString()
                    }
                    builder.append(s)
                    first = false
                }
            } else {
                hasNamespaces = hasAppId
            }

            // This runs only when both parts are missing. It adds the slash for the empty app ID
            // slot, and the next check adds the one for the namespace slot.
            if (!hasNamespaces && namespaces == null) {
                builder.append("/")
            }

            if (namespaces == null) {
                builder.append("/")
            }
            builder.append("//ALLOW_IPV6")
            return builder.toString()
        }

        /**
         * Synchronized so that concurrent first calls create only one instance. That matters
         * because creating it replaces the default uncaught exception handler.
         */
        @Synchronized
        fun getInstance(): TaggedHolder {
            if (instance == null) {
                instance = TaggedHolder(0, 0.toByte())
            }
            return instance!!
        }

        /**
         * Deletes the file under the ".FlurrySenderIndex.info." prefix, the same one readBlockList
         * reads. writeIndex and saveIndexes use the ".YFlurrySenderIndex.info." name from
         * indexFileName instead.
         */
        fun deleteIndexFile(s1: String?) {
            IoUtils.checkThread()
            Objects.toString(ContextHolder.context.getFileStreamPath(".FlurrySenderIndex.info." + s1))
            val indexFile = ContextHolder.context.getFileStreamPath(".FlurrySenderIndex.info." + s1)
            if (indexFile.exists()) {
                indexFile.delete()
            }
        }

        fun indexFileName(s1: String?): String {
            return ".YFlurrySenderIndex.info." + s1
        }
    }

    /**
     * Pairs with a successful tryBlock. If the count drops below zero, for example from 0 to -1,
     * it throws after the decrement has already happened.
     */
    fun unblock2() {
        synchronized(this) {
            (first as AtomicInteger).decrementAndGet()
            if ((first as AtomicInteger).get() < 0) {
                throw IllegalStateException("Unbalanced call to unblock() detected.")
            }
        }
    }

    @Synchronized
    fun readBlockList(s1: String?): ArrayList<String>? {
        IoUtils.checkThread()
        Objects.toString(ContextHolder.context.getFileStreamPath(".FlurrySenderIndex.info." + s1))
        val indexFile = ContextHolder.context.getFileStreamPath(".FlurrySenderIndex.info." + s1)
        if (!indexFile.exists()) {
            return null
        }
        var arrayList: ArrayList<String>? = null
        var dataInputStream: DataInputStream? = null
        try {
            val dataInputStream2 = DataInputStream(FileInputStream(indexFile))
            dataInputStream = dataInputStream2
            val size = dataInputStream2.readUnsignedShort()
            if (size != 0) {
                val entries = ArrayList<String>(size)
                arrayList = entries
                for (i in 0 until size) {
                    val bytes = ByteArray(dataInputStream2.readUnsignedShort())
                    dataInputStream2.readFully(bytes)
                    entries.add(String(bytes))
                }
                dataInputStream2.readUnsignedShort()
            }
        } catch (th: Throwable) {
            try {
                Log.getStackTraceString(th)
            } finally {
                IoUtils.closeQuietly(dataInputStream)
            }
            return arrayList
        }
        IoUtils.closeQuietly(dataInputStream)
        return arrayList
    }

    /**
     * Forwards the failure only while this exact LoadData is still the loader's current load,
     * compared by identity. A late callback from a replaced load is dropped.
     */
    override fun onLoadFailed(e1: Exception) {
        val loader = second as SourceLoader
        val loadData = first as LoadData
        if (loader.loadingData != null && loader.loadingData === loadData) {
            val current = second as SourceLoader
            val data = first as LoadData
            val callback = current.callback
            val originalKey = current.originalKey
            val fetcher = data.fetcher
            callback.onFetcherFailed(originalKey, e1, fetcher, fetcher.dataSource)
        }
    }

    @Synchronized
    fun writeIndex(key: String?, s1: String, list: List<String?>) {
        IoUtils.checkThread()
        Objects.toString(ContextHolder.context.getFileStreamPath(indexFileName(key)))
        val indexFile = IndexFile(ContextHolder.context.getFileStreamPath(indexFileName(key)), s1, 1, TaggedSerializer(7))
        val entries = ArrayList<IndexEntry>()
        for (item in list) {
            val entry = IndexEntry()
            entry.key = item as String
            entries.add(entry)
        }
        indexFile.write(entries)
    }

    /**
     * This is a cast listener role: first is the downstream listener, which may be absent, and
     * second is the media channel.
     */
    override fun onDataTransfer(s1: String, l1: Long, l2: Long, l3: Long) {
        val eventListener = first as CastEventListener?
        eventListener?.onDataTransfer(s1, l1, l2, l3)
    }

    override fun onQueueEvent(s1: String, l1: Long, i1in: Int, o: Any?, l2: Long, l3: Long) {
        var i1 = i1in
        val eventListener = first as CastEventListener?
        if (eventListener != null) {
            // Event 2001 signals that the local queue may be out of step with the receiver. The
            // code logs the channel's sequence number and makes every kind-1 queue listener
            // refetch before forwarding the event.
            if (i1 == 2001) {
                val channel = second as MediaChannel
                val args = arrayOf<Any?>(channel.sequenceNumber)
                val logger = channel.logger
                Log.w(logger.tag, logger.format("Possibility of local queue out of sync with receiver queue. Refetching sequence number. Current Local Sequence Number = %d", *args))
                val manager = channel.listenerHolder.manager as QueueListenerManager
                for (listener in manager.listeners as CopyOnWriteArrayList<TaggedListener>) {
                    when (listener.kind) {
                        1 -> (listener.target as QueueRefresher).refetch()
                        else -> {}
                    }
                }
                i1 = 2001
            }
            eventListener.onQueueEvent(s1, l1, i1, o, l2, l3)
        }
    }

    /**
     * Non-null data whose source the cache strategy accepts is parked on the loader and
     * rescheduled, so it is written to the cache before delivery. Null or uncacheable data is
     * handed to the callback straight away.
     */
    override fun onDataReady(e1: Any?) {
        val loader = second as SourceLoader
        val loadData = first as LoadData
        if (loader.loadingData != null && loader.loadingData === loadData) {
            val current = second as SourceLoader
            val data = first as LoadData
            val cacheStrategy = current.helper.cacheStrategy
            if (e1 != null && cacheStrategy.isDataCacheable(data.fetcher.dataSource)) {
                current.dataToCache = e1
                current.callback.reschedule(2)
                return
            }
            val callback = current.callback
            val sourceKey = data.sourceKey
            val fetcher = data.fetcher
            callback.onFetcherReady(sourceKey, e1, fetcher, fetcher.dataSource, current.originalKey)
        }
    }

    /**
     * second maps a data key s2 to its block IDs. Removing a block deletes its file and drops it
     * from the list. If blocks remain, only that key's index is rewritten. If none remain, or s2
     * is unknown, the key is cleared out completely. For example, with [a,b], removing a rewrites
     * [b], and removing b afterwards runs the cleanup branch.
     */
    fun removeBlock(s1: String, s2: String?): Boolean {
        val list = (second as LinkedHashMap<String?, MutableList<String>>)[s2]
        val removed: Boolean
        if (list != null) {
            val blockFile = BlockFiles.forKey(s1).file as File?
            blockFile?.delete()
            removed = list.remove(s1)
        } else {
            removed = false
        }

        if (list != null && !list.isEmpty()) {
            (second as LinkedHashMap<String?, MutableList<String>>)[s2] = list
            writeIndex(s2, ".YFlurrySenderIndex.info.", list)
            return removed
        }
        // The lock is re-entrant, so the nested synchronized calls to saveIndexes and writeIndex
        // on this same holder do not deadlock.
        synchronized(this) {
            IoUtils.checkThread()
            val indexFile = ContextHolder.context.getFileStreamPath(indexFileName(s2))
            val current = (second as LinkedHashMap<String?, MutableList<String>>)[s2]
            // The list is copied so the block files can be deleted without iterating the map's own
            // list.
            val blocks: List<String> = if (current == null) {
                Collections.emptyList()
            } else {
                ArrayList(current)
            }
            if (!blocks.isEmpty()) {
                blocks.size
                for (block in blocks) {
                    val blockFile = BlockFiles.forKey(block).file as File?
                    blockFile?.delete()
                    "discardOutdatedBlocksForDataKey: removed block = $block"
                }
            }
            (second as LinkedHashMap<String?, MutableList<String>>).remove(s2)
            indexFile?.delete()
            // Rewrites the top-level index so the removed data key is no longer listed.
            saveIndexes()
        }
        return removed
    }

    @Synchronized
    fun saveIndexes() {
        val list = LinkedList((second as LinkedHashMap<String, MutableList<String>>).keys)
        val indexFile = ContextHolder.context.getFileStreamPath(indexFileName(first as String))
        indexFile?.delete()
        if (!list.isEmpty()) {
            val key = first as String
            writeIndex(key, key, list)
        }
    }

    /**
     * Adds "name=value" using the value's toString, so appendParam(5, "id") adds "id=5" and a null
     * value gives "id=null". toString for kind 16 prints these entries.
     */
    fun appendParam(o: Any?, s1: String?) {
        val entry = StringConcat.concat(s1, "=", o.toString())
        (first as ArrayList<String>).add(entry)
    }

    /**
     * Applies the commands in order to the edit buffer in second, then builds the resulting
     * TextValue and stores it in first. The next call compares its selection direction against
     * that stored value.
     */
    fun applyEdits(list: List<EditCommand>): TextValue {
        var kept: Range? = null
        var command: EditCommand? = null

        try {
            val size = list.size
            for (i in 0 until size) {
                command = list[i]
                command.applyTo(second as EditBuffer)
            }
        } catch (e: Exception) {
            // The failure is wrapped with the buffer's length, composition and selection, followed
            // by the joined command batch. The command being applied when it failed is passed to
            // the transform, and the original exception is kept as the cause.
            val builder = StringBuilder()
            val length = ((second as EditBuffer).text as GapBuffer).length()
            val composition = (second as EditBuffer).composition().toString()
            val buffer = second as EditBuffer
            builder.append("Error while applying EditCommand batch to buffer (length=" + length + ", composition=" + composition + ", selection=" + Range.describe(Ranges.pack(buffer.selectionStart, buffer.selectionEnd)) + "):")
            builder.append('\n')
            val transform = TaggedLambda(23, command, this)
            Joiner.joinTo(list, builder, transform, 60)
            val message = builder.toString()
            throw RuntimeException(message, e)
        }

        val buffer = second as EditBuffer
        val text = StyledText((buffer.text as GapBuffer).toString())
        val packed = Ranges.pack(buffer.selectionStart, buffer.selectionEnd)
        val selection = Range(packed)
        // keep the new selection unless the previous value's selection was reversed
        if (!Range.isReversed((first as TextValue).selection)) {
            kept = selection
        }

        // When the previous selection was reversed, the new one is packed with its ends swapped.
        // For example, a buffer selection of (2,5) becomes (5,2), so the direction survives the
        // edit.
        val newSelection = if (kept != null) kept.packedValue else Ranges.pack(Range.max(packed), Range.min(packed))
        val value = TextValue(text, newSelection, buffer.composition())
        first = value

        return value
    }

    /**
     * Counts a new block only while the flag in second is false, and reports whether it did. The
     * check and the increment share the lock with unblock2.
     */
    fun tryBlock(): Boolean {
        synchronized(this) {
            if (!(second as AtomicBoolean).get()) {
                (first as AtomicInteger).incrementAndGet()
                return true
            }
            return false
        }
    }

    @Throws(IOException::class)
    override fun createCodec(codecInfo: CodecConfig): AsyncCodecAdapter {
        val codecName = codecInfo.info.name
        var codecAdapter: AsyncCodecAdapter? = null
        var codec: MediaCodec? = null

        try {
            TraceUtil.beginSection("createCodec:$codecName")
            codec = MediaCodec.createByCodecName(codecName)
            codecAdapter = AsyncCodecAdapter(
                codec,
                (first as HandlerThreadSupplier).get() as HandlerThread,
                (second as HandlerThreadSupplier).get() as HandlerThread
            )
            TraceUtil.endSection()
            AsyncCodecAdapter.configure(codecAdapter, codecInfo.mediaFormat, codecInfo.surface, codecInfo.crypto)
            return codecAdapter
        } catch (e: Exception) {
            if (codecAdapter == null) {
                codec?.release()
            } else {
                codecAdapter.release()
            }
            throw e
        }
    }

    /**
     * Posts a PostedTask for the item onto the handler in first. With no handler, nothing is
     * posted.
     */
    fun postResult(item: WorkItem) {
        synchronized(item) { }
        val handler = first as Handler?
        handler?.post(PostedTask(this, item, 1))
    }

    /**
     * On the first call it reads the TransportBackendDiscovery service metadata and caches a map
     * from backend name to class name in second. If the metadata cannot be read, it caches an
     * empty map, so later calls do not retry.
     */
    fun getBackend(s1: String): CctBackendFactory? {
        if ((second as Map<*, *>?) == null) {
            val context = first as Context
            var bundle: BaseBundle?

            try {
                val packageManager = context.packageManager
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.")
                    bundle = null
                } else {
                    val serviceInfo: ServiceInfo? = packageManager.getServiceInfo(ComponentName(context, TransportBackendDiscovery::class.java), 128)
                    if (serviceInfo != null) {
                        bundle = serviceInfo.metaData
                    } else {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.")
                        bundle = null
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                Log.w("BackendRegistry", "Application info not found.")
                bundle = null
            }

            val backends: Map<String, String>
            if (bundle == null) {
                Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.")
                backends = Collections.emptyMap()
            } else {
                val found = HashMap<String, String>()
                for (k in bundle.keySet()) {
                    val value = bundle.get(k)
                    // Only String values under keys starting with "backend:" count, and
                    // substring(8) strips that prefix. For example, "backend:com.x.F" with value
                    // "cct, legacy" maps both "cct" and "legacy" to "com.x.F". Blank names are
                    // skipped.
                    if (value is String && k.startsWith("backend:")) {
                        val names = value.split(",")
                        for (name in names) {
                            val trimmed = name.trim { it <= ' ' }
                            if (!trimmed.isEmpty()) {
                                found[trimmed] = k.substring(8)
                            }
                        }
                    }
                }
                backends = found
            }
            second = backends
        }

        // An unknown backend name returns null. A known one is created through its no-argument
        // constructor, and reflection failures are logged and also return null.
        val className = (second as Map<*, *>)[s1] as String? ?: return null

        try {
            return Class.forName(className).asSubclass(CctBackendFactory::class.java)
                .getDeclaredConstructor().newInstance() as CctBackendFactory
        } catch (e: ClassNotFoundException) {
            Log.w("BackendRegistry", "Class $className is not found.", e)
        } catch (e: IllegalAccessException) {
            Log.w("BackendRegistry", "Could not instantiate $className.", e)
        } catch (e: InstantiationException) {
            Log.w("BackendRegistry", "Could not instantiate $className.", e)
        } catch (e: NoSuchMethodException) {
            Log.w("BackendRegistry", "Could not instantiate $className", e)
        } catch (e: InvocationTargetException) {
            Log.w("BackendRegistry", "Could not instantiate $className", e)
        }

        return null
    }

    /**
     * Must run on the main thread. Each lifecycle gets one cached RequestManager. When one is
     * created, a LifecycleCleanup listener holding this holder and the lifecycle is attached, and
     * the manager's l() is called only when start is true.
     */
    fun getRequestManager(context: Context?, glide: Glide?, lifecycle: Lifecycle?, fragmentManager: e_2?, start: Boolean): RequestManager {
        MainThread.assertMainThread()
        MainThread.assertMainThread()
        val managers = first as HashMap<Lifecycle?, RequestManager>
        val existing = managers[lifecycle]
        if (existing == null) {
            val lifecycleAdapter = LifecycleAdapter(lifecycle)
            val factory = second as ManagerFactory
            val treeNode = EmptyTreeNode()
            val manager = RequestManager(glide, lifecycleAdapter, treeNode, context)
            managers[lifecycle] = manager
            lifecycleAdapter.addListener(LifecycleCleanup(this, lifecycle))
            if (start) {
                manager.l()
            }
            return manager
        }
        return existing
    }

    /**
     * A null products response gives null, and otherwise the extractor's result is returned as is.
     */
    suspend fun fetchAndProcess(): ProductData? {
        val response = (first as ProductsManager).fetchProducts() as ProductsResponse?
        if (response == null) {
            return null
        }
        return (second as ProductDataExtractor).extract(response) as ProductData?
    }

    /**
     * Passes the social credentials through to the account manager. An AuthFailure is recorded
     * under the "SocialReAuthUseCase" label, and the result is returned either way.
     */
    suspend fun reAuthenticate(credentials: SocialCredentials, s: String?, intention: GalriRelIntention?): AuthResult? {
        val accountManager = first as AccountManager
        val result = accountManager.socialReAuth(
            credentials.provider,
            credentials.providerUserId,
            credentials.accessToken,
            credentials.tokenSecret,
            s,
            intention
        ) as AuthResult?

        if (result is AuthFailure) {
            CrashReports.record(second as CrashAnalytics, result.error, "SocialReAuthUseCase")
        }

        return result
    }

    /**
     * A Failure is reported together with the show's ID as a parameter, and the outcome is still
     * returned to the caller.
     */
    suspend fun unfollowShow(show: Show): Outcome? {
        val manager = first as FollowedShowsManager
        val result = manager.unfollow(show) as Outcome?

        if (result is Failure) {
            (second as CrashAnalytics).report(result.error, CrashReports.paramsOf("showId", show.id.toString()), "UnfollowShowUseCase")
        }

        return result
    }

    /**
     * A Failure is reported together with the channel's ID as a parameter, and the outcome is
     * still returned to the caller.
     */
    suspend fun followChannel(channel: Channel): Outcome? {
        val manager = first as FollowedChannelsManager
        val result = manager.follow(channel) as Outcome?

        if (result is Failure) {
            (second as CrashAnalytics).report(result.error, CrashReports.paramsOf("channelId", channel.id.toString()), "FollowChannelUseCase")
        }
        return result
    }

    /**
     * The query is mapped to a repository key before the fetch. A Failure is recorded, then
     * returned unchanged.
     */
    suspend fun getDataPreferences(query: PreferenceQuery): Outcome? {
        val result = (first as DataPreferencesManager).repository.fetch(PreferenceMapping.map(query).key) as Outcome?

        if (result is Failure) {
            val error = result.error
            CrashReports.record(second as CrashAnalytics, error, "GetDataPreferencesUseCase")
        }

        return result
    }

    /**
     * Logs every message at verbose level when that level is enabled. Messages without a "name"
     * are ignored, and missing params become an empty Bundle.
     */
    fun onAnalyticsEvent(i1: Int, bundle: Bundle) {
        val locale = Locale.US
        val logString = "Analytics listener received message. ID: $i1, Extras: $bundle"

        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", logString, null)
        }

        val eventName = bundle.getString("name")
        if (eventName != null) {
            val params = bundle.getBundle("params") ?: Bundle()

            // Params whose "_o" origin is "clx" go to the breadcrumb handler in first, and all
            // others go to the Crashlytics handler in second. A null handler drops the event.
            val listener: AnalyticsEventReceiver? = if ("clx" == params.getString("_o")) {
                first as BreadcrumbHandler?
            } else {
                second as CrashlyticsEventHandler?
            }

            listener?.onEvent(params, eventName)
        }
    }

    /**
     * Stores the four values in the card's d, then passes the card's c rect offset by them. For
     * example, c = (4,4,4,4) with padding (8,0,8,0) passes (12,4,12,4).
     */
    fun setContentPadding(paddingStart: Int, paddingTop: Int, paddingEnd: Int, paddingBottom: Int) {
        val cardView = second as CardView
        cardView.d.set(paddingStart, paddingTop, paddingEnd, paddingBottom)
        val rect: Rect = cardView.c
        CardView.a(cardView, rect.left + paddingStart, rect.top + paddingTop, rect.right + paddingEnd, rect.bottom + paddingBottom)
    }
}
