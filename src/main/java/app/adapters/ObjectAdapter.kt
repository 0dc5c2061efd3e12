/*
 * ObjectAdapter is a single class that implements many unrelated factory, callback and I/O
 * interfaces. It serves each one by casting its single target field to the type that interface
 * needs, so an instance works only for the methods that match the object it was built with. The
 * kind field chooses what get() and createModelLoader produce, and the Int-only constructor uses
 * it to create the target itself. Its main roles are replaying StAX events onto an
 * XmlStreamWriter, reading big-endian bytes from a ByteBuffer, forwarding RecyclerView range
 * changes and layout edges, timing submenu dismissal through a Handler, copying a stream into a
 * file with a pooled buffer, and collecting Room migrations.
 */
package app.adapters

import android.content.res.Resources
import android.net.Uri
import android.os.SystemClock
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import api.RemoteApi
import availability.AvailabilityService
import bindings.DefaultBinding
import build.BuildModule
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser.Reader.EndOfFileException
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.ads.zzfsc
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.recaptcha.RecaptchaAction
import com.google.android.recaptcha.RecaptchaTasksClient
import com.google.firebase.auth.internal.zzbw
import config.ClientConfig
import app.network.BuildType
import delegates.DelegateFactory
import directions.Directions
import encoding.Encoder
import encoding.Options
import app.feedback.AppFeedbackManager
import app.channel3.ChannelFiltersManager
import imageheader.ByteReader
import inject.Factory
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.TreeMap
import javax.xml.namespace.NamespaceContext
import javax.xml.stream.XMLEventReader
import javax.xml.stream.XMLEventWriter
import javax.xml.stream.XMLStreamConstants
import javax.xml.stream.XMLStreamException
import javax.xml.stream.events.Attribute
import javax.xml.stream.events.Comment
import javax.xml.stream.events.DTD
import javax.xml.stream.events.EntityReference
import javax.xml.stream.events.Namespace
import javax.xml.stream.events.ProcessingInstruction
import javax.xml.stream.events.StartDocument
import javax.xml.stream.events.XMLEvent
import jobs.JobHandle
import kotlin.math.min
import dratadex.RemoteChannelDrataDexDataSource
import dratadex.RemoteChannelDrataDexDataSourceFactory
import app.remotedata.RemotePlaylistDrataDexDataSource
import dratadex.RemotePlaylistDrataDexDataSourceFactory
import loaders.CachedLoader
import loaders.Loader
import loaders.LoaderCache
import loaders.LoaderFactory
import loaders.MultiLoaderFactory
import loaders.ResourceLoader
import menu.MenuEntry
import menu.MenuModel
import menu.SubmenuInfo
import menu.SubmenuPopup
import motion.FlingTarget
import navigation.NavigationController
import network.ResponseHandler
import network.ResponseListener
import org.codehaus.stax2.ri.evt.b_2
import persistence.StorageRepository
import pool.ArrayPool
import popup.MenuHoverListener
import popup.SelectionListener
import ads.AdSession
import recycler.BoundsCallback
import recycler.ItemAdapter
import recycler.ItemLayoutManager
import recycler.ItemLayoutParams
import recycler.UpdateCallback
import registry.LoaderRegistry
import registryloader.RegistryLoader
import roomdb.Migration
import runnables.DeferredAction
import signin.GoogleSignInHelper
import signindi.SignInOptionsFactory
import signinoptions.SignInOptions
import storage.Storage
import storagedi.StorageFactory
import work.WorkScheduler
import workdi.WorkSchedulerFactory
import workers.WorkRequestRunner
import xmlwriter.XmlStreamWriter

open class ObjectAdapter :
    Factory,
    Directions,
    zzfsc,
    UpdateCallback,
    FlingTarget,
    BoundsCallback,
    LoaderFactory,
    Encoder,
    Continuation<RecaptchaTasksClient, Task<String>>,
    ResponseListener,
    ByteReader,
    MenuHoverListener,
    DelegateFactory,
    XMLEventWriter,
    XMLStreamConstants,
    SelectionListener {
    /**
     * Selects the branch taken in get() and createModelLoader, and in the Int-only constructor
     * which target is created; it is fixed at construction.
     */
    @JvmField
    val kind: Int

    /**
     * The one delegate every method casts and calls. Its required type depends on the method, so
     * calling a method whose cast does not match this object throws ClassCastException.
     */
    @JvmField
    var target: Any? = null

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Files a Room migration in the target map, which must be the LinkedHashMap made by the
     * Int-only constructor's default branch. The outer key is the start version and the inner
     * TreeMap key is the end version, so a 1→3 migration lands at map[1][3], and each start
     * version's entries stay sorted by end version. A second migration for the same pair replaces
     * the first after a warning.
     */
    @Suppress("UNCHECKED_CAST")
    fun addMigration(migration: Migration) {
        val start = migration.startVersion
        val end = migration.endVersion
        val migrations = target as LinkedHashMap<Int, TreeMap<Int, Migration>>
        val targetMap = migrations.getOrPut(start) { TreeMap() }
        if (targetMap.containsKey(end)) {
            Log.w("ROOM", "Overriding migration " + targetMap[end] + " with " + migration)
        }
        targetMap[end] = migration
    }

    /**
     * Builds the product for this kind, mostly by pulling a dependency from the factory held in
     * target and wrapping it. Kind 2 and the default branch only check target's type with a cast,
     * then return a new DefaultBinding or BuildType.RELEASE. Any kind not listed, for example 5,
     * falls to the default branch, so its target must be a BuildModule or the cast throws.
     */
    override fun get(): Any? =
        when (kind) {
            0 -> {
                val src = target as RemoteChannelDrataDexDataSourceFactory
                src.get() as RemoteChannelDrataDexDataSource
            }

            1 -> {
                val src = target as RemotePlaylistDrataDexDataSourceFactory
                src.get() as RemotePlaylistDrataDexDataSource
            }

            2 -> {
                target as ServiceModule
                DefaultBinding()
            }

            3 -> {
                val src = target as StorageFactory
                StorageRepository(src.get() as Storage)
            }

            4 -> {
                val src = target as SignInOptionsFactory
                GoogleSignInHelper(src.get() as SignInOptions)
            }

            10 -> {
                val src = target as WorkSchedulerFactory
                WorkRequestRunner(src.get() as WorkScheduler)
            }

            else -> {
                target as BuildModule
                BuildType.RELEASE
            }
        }

    /**
     * Translates one StAX event into the matching XmlStreamWriter call. Event types without a
     * branch are written only when the event is a b_2, which writes itself; any other event fails
     * with XMLStreamException.
     */
    @Throws(XMLStreamException::class)
    override fun add(event: XMLEvent) {
        val sw = target as XmlStreamWriter
        when (event.eventType) {
            XMLStreamConstants.START_ELEMENT -> {
                val se = event.asStartElement()
                val n = se.name
                sw.writeStartElement(n.prefix, n.localPart, n.namespaceURI)
                // Namespaces and attributes are emitted straight after writeStartElement, because
                // StAX accepts them only while the start tag is still open; writing them after
                // child content would not attach them to this element.
                val it = se.namespaces
                while (it.hasNext()) {
                    val next = it.next() as Namespace
                    add(next)
                }
                val it2 = se.attributes
                while (it2.hasNext()) {
                    val next = it2.next() as Attribute
                    add(next)
                }
            }

            XMLStreamConstants.END_ELEMENT -> {
                sw.writeEndElement()
            }

            XMLStreamConstants.PROCESSING_INSTRUCTION -> {
                val pi = event as ProcessingInstruction
                sw.writeProcessingInstruction(pi.target, pi.data)
            }

            XMLStreamConstants.CHARACTERS -> {
                val ch = event.asCharacters()
                val str = ch.data
                // A character event flagged as CDATA keeps its CDATA section instead of being
                // escaped as plain text.
                if (ch.isCData) {
                    sw.writeCData(str)
                } else {
                    sw.writeCharacters(str)
                }
            }

            XMLStreamConstants.COMMENT -> {
                val c = event as Comment
                sw.writeComment(c.text)
            }

            XMLStreamConstants.START_DOCUMENT -> {
                val sd = event as StartDocument
                // Three cases: with no encoding set, only the version is declared; with encoding
                // and standalone set, all three are written; with encoding alone, the overload
                // that takes encoding first and version second is used.
                if (!sd.encodingSet()) {
                    sw.writeStartDocument(sd.version)
                } else if (sd.standaloneSet()) {
                    sw.writeStartDocument(
                        sd.version,
                        sd.characterEncodingScheme,
                        sd.isStandalone
                    )
                } else {
                    sw.writeStartDocument(sd.characterEncodingScheme, sd.version)
                }
            }

            XMLStreamConstants.END_DOCUMENT -> {
                sw.writeEndDocument()
            }

            XMLStreamConstants.ENTITY_REFERENCE -> {
                val er = event as EntityReference
                sw.writeEntityRef(er.name)
            }

            XMLStreamConstants.ATTRIBUTE -> {
                val a = event as Attribute
                val n = a.name
                sw.writeAttribute(n.prefix, n.namespaceURI, n.localPart, a.value)
            }

            XMLStreamConstants.DTD -> {
                val dtd = event as DTD
                sw.writeDTD(dtd.documentTypeDeclaration)
            }

            XMLStreamConstants.CDATA -> {
                val cd = event.asCharacters().data
                sw.writeCData(cd)
            }

            XMLStreamConstants.NAMESPACE -> {
                val ns = event as Namespace
                sw.writeNamespace(ns.prefix, ns.namespaceURI)
            }

            else -> {
                if (event is b_2) {
                    event.writeUsing(sw)
                } else {
                    throw XMLStreamException("Don't know how to output event $event")
                }
            }
        }
    }

    /**
     * Drains the reader, writing each event in order. An exception stops it partway and leaves the
     * events already written in the output.
     */
    @Throws(XMLStreamException::class)
    override fun add(reader: XMLEventReader) {
        while (reader.hasNext()) {
            val next = reader.nextEvent()
            add(next)
        }
    }

    /**
     * Each range callback forwards the same positions to the ItemAdapter target; moves in
     * onRangeMoved go straight to its observable instead.
     */
    override fun onRangeChanged(positionStart: Int, itemCount: Int) {
        val adapter = target as ItemAdapter
        adapter.notifyRangeChanged(positionStart, itemCount)
    }

    /**
     * Combines two bytes big-endian: 0x12 then 0x34 gives 0x1234 = 4660. Running out of bytes on
     * either read throws EndOfFileException from readUnsignedByte.
     */
    @Throws(EndOfFileException::class)
    override fun readUnsignedShort(): Int {
        val _ch1 = readUnsignedByte().toInt()
        val _ch2 = readUnsignedByte().toInt()
        return (_ch1 shl 8) or _ch2
    }

    /**
     * Left edge including the margin: a decorated left of 40 with leftMargin 8 gives 32.
     * getRightOffset mirrors this by adding rightMargin to the decorated right.
     */
    override fun getLeftOffset(view: View): Int {
        val p = view.layoutParams as ItemLayoutParams
        return ItemLayoutManager.getDecoratedLeft(view) - p.leftMargin
    }

    /**
     * close, flush and the namespace and prefix methods below pass straight through to the
     * XmlStreamWriter in target.
     */
    @Throws(XMLStreamException::class)
    override fun close() {
        val sw = target as XmlStreamWriter
        sw.close()
    }

    /**
     * Builds an AvailabilityService from two fields of the ClientConfig target, casting each to
     * the type that constructor takes.
     */
    override fun createDelegate(): Any {
        val src = target as ClientConfig
        return AvailabilityService(
            src.availability as com.google.android.gms.common.f_2,
            src.job as JobHandle
        )
    }

    /**
     * The start of the usable area is the left padding; getFreeSpace gives the matching end edge.
     */
    override fun getParentStart(): Int {
        val br = target as ItemLayoutManager
        return br.getPaddingLeft()
    }

    override fun getActionId(): Int = 2131362879

    @Throws(XMLStreamException::class)
    override fun flush() {
        val sw = target as XmlStreamWriter
        sw.flush()
    }

    override fun onRangeRemoved(positionStart: Int, itemCount: Int) {
        val adapter = target as ItemAdapter
        adapter.notifyRangeRemoved(positionStart, itemCount)
    }

    override fun getNamespaceContext(): NamespaceContext? {
        val sw = target as XmlStreamWriter
        return sw.getNamespaceContext()
    }

    @Throws(XMLStreamException::class)
    override fun getPrefix(uri: String?): String? {
        val sw = target as XmlStreamWriter
        return sw.getPrefix(uri)
    }

    override fun onItemSelected(position: Int) {
        //no-op
    }

    /**
     * Copies up to length bytes from the buffer's current position into the start of buffer and
     * advances the position by the count returned. With 3 bytes left and length 10, it copies 3
     * and returns 3. When nothing can be copied, including a request for 0 bytes, it returns -1
     * and leaves the position unchanged.
     */
    override fun readBytes(length: Int, buffer: ByteArray): Int {
        val src = target as ByteBuffer

        val remaining = src.remaining()
        val bytesToRead = min(length, remaining)

        if (bytesToRead == 0) {
            return -1
        }
        src.get(buffer, 0, bytesToRead)

        return bytesToRead
    }

    override fun onRangeMoved(fromPosition: Int, toPosition: Int) {
        val adapter = target as ItemAdapter
        adapter.observable.notifyMoved(fromPosition, toPosition)
    }

    override fun onScrolled(position: Int, offset: Float) {
        //no-op
    }

    /**
     * Removes only the messages posted with this menu as their token, which is the token
     * scheduleDismiss uses, so a pending dismissal for another menu survives.
     */
    override fun cancelDismiss(menu: MenuModel?, item: MenuItem?) {
        val src = target as SubmenuPopup
        src.handler.removeCallbacksAndMessages(menu)
    }

    override fun onRangeInserted(positionStart: Int, itemCount: Int) {
        val adapter = target as ItemAdapter
        adapter.notifyRangeInserted(positionStart, itemCount)
    }

    /**
     * Copies the whole stream into file through a 65536-byte array borrowed from the ArrayPool
     * target, and returns true only if the copy and the close both succeed. An IOException,
     * including one from opening the file, is logged at debug level and gives false. The finally
     * block hands the array back to the pool on every exit path and closes the file stream again
     * after a failure; on an already closed FileOutputStream that second close has no effect.
     */
    override fun encodeStreamToFile(
        data: Any,
        file: File,
        options: Options?
    ): Boolean {
        val stream = data as InputStream
        val src = target as ArrayPool

        val buffer = src.get(65536, ByteArray::class.java) as ByteArray
        var os: OutputStream? = null

        var didSucceed = false
        try {
            os = FileOutputStream(file)
            var read: Int
            // read returns -1 at end of stream; otherwise it holds the count just filled, so only
            // that many bytes are written.
            while (stream.read(buffer).also { read = it } != -1) {
                os.write(buffer, 0, read)
            }
            os.close()
            didSucceed = true
        } catch (e: IOException) {
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
        } finally {
            if (os != null) {
                try {
                    os.close()
                } catch (e: IOException) {
                    // Ignored.
                }
            }
            src.put(buffer)
        }
        return didSucceed
    }

    /**
     * Clears every pending message on the handler, since a null token matches all of them, then
     * finds menu by identity in shownMenus. If found, it posts a DeferredAction 200 ms later that
     * carries the menu after it, or null when menu is last. The post uses menu as its token, so
     * cancelDismiss can withdraw it.
     */
    override fun scheduleDismiss(menu: MenuModel?, item: MenuEntry?) {
        val src = target as SubmenuPopup
        val handler = src.handler
        handler.removeCallbacksAndMessages(null)
        val shownMenus = src.shownMenus
        val count = shownMenus.size
        var index = 0

        // Linear search by reference; index becomes -1 when the search passes count without a
        // match.
        while (true) {
            if (index < count) {
                if (menu === (shownMenus[index] as SubmenuInfo).menu) break
                index++
            } else {
                index = -1
                break
            }
        }

        if (index == -1) {
            // No such item in the current list of menus.
            return
        }

        val submenuEndIndex = index + 1
        val nextInfo: SubmenuInfo? =
            if (submenuEndIndex < shownMenus.size) shownMenus[submenuEndIndex] as SubmenuInfo else null

        handler.postAtTime(
            DeferredAction(this, nextInfo, item, menu, 12),
            menu,
            SystemClock.uptimeMillis() + 200L
        )
    }

    override fun reportError(
        name: String?,
        code: Int,
        error: Throwable?,
        body: ByteArray?,
        headers: MutableMap<Any?, Any?>?
    ) {
        val handler = target as ResponseHandler
        handler.onResponse(name, code, error, body, headers)
    }

    /**
     * End edge of the usable area: parent width minus right padding, for example 1080 − 32 = 1048.
     */
    override fun getFreeSpace(): Int {
        val src = target as ItemLayoutManager
        return src.parentWidth - src.getPaddingRight()
    }

    /**
     * Reads one byte and masks it to 0..255, so a stored 0xFF (−1 as a signed byte) returns 255.
     * An empty remainder throws EndOfFileException instead.
     */
    @Throws(EndOfFileException::class)
    override fun readUnsignedByte(): Short {
        val src = target as ByteBuffer

        if (src.remaining() < 1) {
            throw EndOfFileException()
        }
        return (src.get().toInt() and 0xFF).toShort()
    }

    @Throws(XMLStreamException::class)
    override fun setDefaultNamespace(uri: String?) {
        val sw = target as XmlStreamWriter
        sw.setDefaultNamespace(uri)
    }

    @Throws(XMLStreamException::class)
    override fun setNamespaceContext(t: NamespaceContext?) {
        val sw = target as XmlStreamWriter
        sw.namespaceContext = t
    }

    @Throws(XMLStreamException::class)
    override fun setPrefix(p: String?, uri: String?) {
        val sw = target as XmlStreamWriter
        sw.setPrefix(p, uri)
    }

    /**
     * Moves the position forward by at most the remaining bytes and returns the distance moved:
     * with 10 bytes left and 25 requested, it moves 10 and returns 10.
     */
    override fun skip(byteCount: Long): Long {
        val src = target as ByteBuffer
        val totalBytesToSkip = min(src.remaining().toLong(), byteCount).toInt()
        (src as Buffer).position(src.position() + totalBytesToSkip)
        return totalBytesToSkip.toLong()
    }

    /**
     * Turns delta into a scroll on one axis: if br.I.e() is true it goes to dy, else if br.I.d()
     * is true to dx, else to neither. toInt truncates toward zero, so 2.7 scrolls 2, while -0.5
     * gives 0, nothing is scrolled and false is returned. Otherwise it calls s0, the same call
     * stopScroll makes, and returns the result of K.
     */
    override fun scrollByDelta(delta: Float): Boolean {
        val br = target as RecyclerView
        val dx: Int
        val dy: Int

        if (br.I.e()) {
            dx = 0
            dy = delta.toInt()
        } else if (br.I.d()) {
            dx = delta.toInt()
            dy = 0
        } else {
            dx = 0
            dy = 0
        }

        if (dx == 0 && dy == 0) {
            return false
        }

        br.s0()
        return br.K(dx, dy, 0, Int.MAX_VALUE)
    }

    /**
     * Continuation for a task that yields a RecaptchaTasksClient; on success it runs the
     * RecaptchaAction held in target. A zzbw failure is logged at info level and answered with a
     * successful task holding an empty string, and any other failure is passed on as a failed
     * task.
     */
    override fun then(task: Task<RecaptchaTasksClient>): Task<String> {
        if (task.isSuccessful) {
            val recaptchaTasksClient = task.result as RecaptchaTasksClient
            return recaptchaTasksClient.executeTask(target as RecaptchaAction)
        }
        val exception = Preconditions.checkNotNull(task.exception)
        if (exception is zzbw) {
            if (Log.isLoggable("RecaptchaHandler", Log.INFO)) {
                Log.i(
                    "RecaptchaHandler",
                    "Ignoring error related to fetching recaptcha config - " + exception.message
                )
            }
            return Tasks.forResult("")
        }
        return Tasks.forException(exception)
    }

    override fun getViewAt(index: Int): View? {
        val br = target as ItemLayoutManager
        return br.getChildAt(index)
    }

    override fun onIndexChanged(index: Int) {
        //no-op
    }

    override fun getRightOffset(view: View): Int {
        val p = view.layoutParams as ItemLayoutParams
        return ItemLayoutManager.getDecoratedRight(view) + p.rightMargin
    }

    /**
     * Kind 15 pairs with the Int-only constructor, which creates the LoaderCache target for that
     * kind. Kind 16 needs a Resources target and builds the Uri-to-InputStream loader it wraps
     * from multiFactory. Every other kind expects a LoaderRegistry, as kind 19 gets from that
     * constructor.
     */
    override fun createModelLoader(multiFactory: MultiLoaderFactory): Loader<*, *> =
        when (kind) {
            15 -> CachedLoader(target as LoaderCache, 1)
            16 -> ResourceLoader(
                target as Resources,
                multiFactory.build(Uri::class.java, InputStream::class.java)
            )

            else -> RegistryLoader(target as LoaderRegistry)
        }

    /**
     * Uses the same two checks, in the same order, as scrollByDelta, and returns the negated field
     * for the chosen axis, or 0 when neither check applies.
     */
    override fun getScrollAmount(): Float {
        val src = target as RecyclerView
        return if (src.I.e()) {
            -src.x0
        } else if (src.I.d()) {
            -src.w0
        } else {
            0f
        }
    }

    override fun stopScroll() {
        val br = target as RecyclerView
        br.s0()
    }

    /**
     * Reports elapsed wall-clock time: a start of 1000 ms read at 1250 ms sends 250. zzb does the
     * same and adds a message.
     */
    override fun zza(eventCode: Int, startTimeMs: Long) {
        val src = target as AdSession
        src.reporter.zzd(eventCode, System.currentTimeMillis() - startTimeMs)
    }

    override fun zzb(eventCode: Int, startTimeMs: Long, message: String?) {
        val src = target as AdSession
        src.reporter.zze(
            eventCode,
            System.currentTimeMillis() - startTimeMs,
            message
        )
    }

    constructor(obj: Any?, src: Factory?, kind: Int) {
        this.kind = kind
        this.target = src
    }

    constructor(navController: NavigationController) {
        kind = 27
        target = navController
    }

    constructor(appFeedbackManager: AppFeedbackManager) {
        kind = 21
        target = appFeedbackManager
    }

    constructor(channelFiltersManager: ChannelFiltersManager) {
        kind = 25
        target = channelFiltersManager
    }

    constructor(api: RemoteApi) {
        kind = 12
        target = api
    }

    /**
     * The byte-reading methods need a ByteBuffer target. The order call switches the caller's own
     * buffer to big-endian, and that setting stays in effect after construction.
     */
    constructor(buffer: ByteBuffer) {
        kind = 23
        target = buffer
        buffer.order(ByteOrder.BIG_ENDIAN)
    }

    /**
     * Creates the target from kind: 15 gets the LoaderCache that createModelLoader expects, 19 a
     * LoaderRegistry, 22 leaves target null, and every other kind gets an empty LinkedHashMap for
     * addMigration. That method's unchecked cast to the typed map succeeds because generic types
     * are erased at runtime.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            15 -> target = LoaderCache(7)
            19 -> target = LoaderRegistry(6)
            22 -> {}
            else -> target = LinkedHashMap<Any?, Any?>()
        }
    }
}
