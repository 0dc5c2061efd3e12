/*
 * Collects stateless helpers in a companion object, each marked @JvmStatic so Java callers reach
 * them as static methods on AppUtils. The helpers fall into a few groups: a composable message
 * box, push-message analytics and delivery-metric export, span and font-size helpers for styled
 * text, attribute lookups that prefer a resource id, and conversions between subscription domain
 * objects and their network DTOs. exportDeliveryMetrics drives the messaging group. It calls
 * hasAnalyticsFlag and logScionEvent first, then checks isBigQueryExportEnabled before building
 * and sending an event. Nothing here holds state of its own; the messaging helpers read the
 * default FirebaseApp, which must already be initialized.
 */
package app.util3

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.LocaleSpan
import android.text.style.RelativeSizeSpan
import android.util.Log
import android.util.TypedValue

import androidx.compose.foundation.BorderModifierNodeElement

import ui.banner.PremiumBannerView

import com.obrezo.framework.networking.dataTransferObjects.PaymentDto
import com.obrezo.framework.networking.dataTransferObjects.PaymentTypeDto
import com.obrezo.framework.networking.dataTransferObjects.PlanDto
import com.obrezo.framework.networking.dataTransferObjects.PriceSetDto
import com.obrezo.framework.networking.dataTransferObjects.PriceSetOptionDto
import com.obrezo.framework.networking.dataTransferObjects.ProductDto
import com.obrezo.framework.networking.dataTransferObjects.ServiceDto
import com.obrezo.framework.networking.dataTransferObjects.SubscriptionDto
import com.obrezo.framework.networking.dataTransferObjects.TransactionDetailsDto
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging

import app.billing2.Plan
import app.billing2.PriceSet
import app.billing2.PriceSetOption
import domain.Service
import app.billing2.Subscription
import domain.SubscriptionStatus

import org.xmlpull.v1.XmlPullParserException

import java.util.Arrays
import java.util.Collections
import java.util.Locale
import java.util.concurrent.ExecutionException

/**
 * The only abstract member is dispatchScroll, which subclasses must supply; every other method
 * lives in the companion and needs no instance.
 */
abstract class AppUtils {
    abstract fun dispatchScroll(scroller: Ld.w_2, offsetX: Float, offsetY: Float)

    companion object {

        // Builds a new r1.d_2 from 1f and 1f on each call; nothing is cached or shared between
        // callers.
        @JvmStatic
        fun defaultScale(): r1.d_2 = r1.d_2(1f, 1f)

        // Rounded, bordered message box with a close icon, the message text and an optional action text.
        @JvmStatic
        fun showMessageDialog(
            messageString: String,
            updateString: String?,
            closeDialog: () -> Unit,
            updateDialog: (() -> Unit)?,
            composer: i0.p_2,
            changed: Int,
            changed1: Int
        ) {
            composer.X(-1529770041)
            // dirty packs per-parameter flags into bit groups: messageString uses 2 or 4,
            // updateString 16 or 32, closeDialog 128 or 256, and updateDialog 1024 or 2048. The
            // caller's own flags come in through changed.
            var dirty = changed or (if (composer.f(messageString)) 4 else 2)
            val updateStringDefaulted = changed1 and 2
            var currentUpdateString = updateString
            // A defaulted updateString sets both of its bits (0x30 = 16 + 32), so composer.f is
            // never asked about a value the caller did not pass.
            dirty = if (updateStringDefaulted != 0) {
                dirty or 0x30
            } else {
                dirty or (if (composer.f(updateString)) 32 else 16)
            }
            // closeDialog is checked with composer.h rather than composer.f, and the result is
            // stored in the 128/256 slot.
            dirty = dirty or (if (composer.h(closeDialog)) 256 else 128)
            val updateDialogDefaulted = changed1 and 8
            var currentUpdateDialog = updateDialog
            // A defaulted updateDialog sets 0xc00, which is 1024 + 2048, the whole slot for that
            // parameter.
            dirty = if (updateDialogDefaulted != 0) {
                dirty or 0xc00
            } else {
                dirty or (if (composer.h(updateDialog)) 2048 else 1024)
            }
            // 0x493 masks bit 1 plus the lower bit of each slot (2, 16, 128, 1024), and 1170 is 2
            // + 16 + 128 + 1024. The second argument is therefore false only when every parameter
            // landed on its lower bit and bit 1 is clear. In that case the else branch runs
            // composer.Q instead of the body.
            if (composer.N(dirty and 1, (dirty and 0x493) != 1170)) {
                // Defaulted parameters are forced to null here, so a call that omits updateString
                // or updateDialog never shows the action text, whatever value was passed.
                if (updateStringDefaulted != 0) {
                    currentUpdateString = null
                }
                if (updateDialogDefaulted != 0) {
                    currentUpdateDialog = null
                }
                val shape = O.f_2.a(13)
                val modifier = v0.m_2.a
                // The background is drawn with the same rounded shape as the border below, so fill
                // and outline follow one outline of 13 at the corners.
                val backgroundModifier = androidx.compose.foundation.a_2.b(
                    ma.i_2.d(
                        androidx.compose.foundation.layout.c_2.l(
                            androidx.compose.foundation.layout.a_2.n(modifier, 0f, 32f, 1), 0f, 315f
                        ),
                        shape
                    ),
                    kg.b_2.d(2131101417, composer),
                    C0.o_2.a
                )
                val borderColor = kg.b_2.d(2131101418, composer)
                val borderBrush = C0.Q_2(borderColor)
                // The border element reuses shape and has width 1f, so it sits exactly on the
                // rounded background edge.
                val boxModifier = backgroundModifier.d(BorderModifierNodeElement(1f, borderBrush, shape))

                // Box node
                val boxMeasurePolicy = G.o_2.d(v0.c_2.a, false)
                val boxKeyHashLong = composer.T
                // Folds the 64-bit composer.T into an Int by xor-ing its high half into its low
                // half. For example, T = 0x1_0000_0002 gives 0x1_0000_0002 xor 0x1 =
                // 0x1_0000_0003, and toInt keeps 3.
                val boxKeyHash = (boxKeyHashLong xor (boxKeyHashLong ushr 32)).toInt()
                val boxLocals = composer.l()
                val boxMaterialized = v0.a_2.c(composer, boxModifier)
                val nodeFactory = U0.h_2.b
                composer.Z()
                // When composer.S is true, a node is created through nodeFactory; otherwise
                // composer.j0 is called instead. The same pattern repeats for the row and the
                // column below.
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.j0()
                }
                val setMeasurePolicy = U0.h_2.f
                i0.b_2.q(composer, boxMeasurePolicy, setMeasurePolicy)
                val setLocals = U0.h_2.e
                i0.b_2.q(composer, boxLocals, setLocals)
                val setKeyHash = U0.h_2.g_2
                // The key hash is written only when composer.S is set or the stored value differs
                // from boxKeyHash, which avoids rewriting an unchanged value.
                if (composer.S || composer.K() != boxKeyHash) {
                    w0.a_2.q(boxKeyHash, composer, boxKeyHash, setKeyHash)
                }
                val setModifier = U0.h_2.d
                i0.b_2.q(composer, boxMaterialized, setModifier)

                // Row node
                val padding = 16f
                // The row gets padding 16 on three arguments and 28 on the fourth, leaving extra
                // room on one side next to its content.
                val rowModifier = androidx.compose.foundation.layout.a_2.o(modifier, padding, padding, 28f, padding)
                val verticalAlignment = v0.c_2.F
                val rowMeasurePolicy = G.n0_2.a(G.i_2.a, verticalAlignment, composer, 48)
                val rowKeyHashLong = composer.T
                val rowKeyHash = (rowKeyHashLong xor (rowKeyHashLong ushr 32)).toInt()
                val rowLocals = composer.l()
                val rowMaterialized = v0.a_2.c(composer, rowModifier)
                composer.Z()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.j0()
                }
                i0.b_2.q(composer, rowMeasurePolicy, setMeasurePolicy)
                i0.b_2.q(composer, rowLocals, setLocals)
                if (composer.S || composer.K() != rowKeyHash) {
                    w0.a_2.q(rowKeyHash, composer, rowKeyHash, setKeyHash)
                }
                i0.b_2.q(composer, rowMaterialized, setModifier)

                var onCloseClick = composer.K()
                val emptyValue = i0.l_2.a
                // (dirty and 0x380) == 256 holds only when closeDialog took the 256 bit. Then, or
                // when the stored slot equals the emptyValue sentinel, a new click lambda is built
                // and saved with g0; otherwise the previously stored lambda is reused.
                if ((dirty and 0x380) == 256 || onCloseClick === emptyValue) {
                    onCloseClick = { closeDialog() }
                    composer.g0(onCloseClick)
                }
                // The close icon is clickable through onCloseClick and gets 12f of padding in one
                // argument, separating it from the text column that follows in the row.
                @Suppress("UNCHECKED_CAST")
                val iconModifier = androidx.compose.foundation.layout.a_2.p(
                    androidx.compose.foundation.a_2.e(modifier, null, onCloseClick as () -> Unit, 15),
                    0f, 0f, 12f, 0f, 11
                )
                Kf.a_2.a(
                    la.c_2.j(2131231148, composer, 0), pa.l_2.v(2132017389, composer), iconModifier,
                    null, null, 0f, null, composer, 0, 120
                )

                // Column node
                val columnMeasurePolicy = G.w_2.a(G.i_2.c, v0.c_2.H, composer, 0)
                val columnKeyHashLong = composer.T
                val columnKeyHash = (columnKeyHashLong xor (columnKeyHashLong ushr 32)).toInt()
                val columnLocals = composer.l()
                val columnMaterialized = v0.a_2.c(composer, modifier)
                composer.Z()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.j0()
                }
                i0.b_2.q(composer, columnMeasurePolicy, setMeasurePolicy)
                i0.b_2.q(composer, columnLocals, setLocals)
                if (composer.S || composer.K() != columnKeyHash) {
                    w0.a_2.q(columnKeyHash, composer, columnKeyHash, setKeyHash)
                }
                i0.b_2.q(composer, columnMaterialized, setModifier)

                val textSize = r5.d_2.L(2131166677, composer)
                val typography = g5.a_2.a
                val messageFontWeight = typography.b as j1.l_2
                val lineHeight = r5.d_2.L(2131166674, composer)
                // dirty and 0xe passes only messageString's bits (2, 4, 8) on to the text call, so
                // its own skip logic sees the same flags computed above.
                f0.r0.a(
                    messageString, null, kg.b_2.d(2131101419, composer), textSize, null, messageFontWeight,
                    0L, null, lineHeight, 0, false, 0, 0, null, composer,
                    dirty and 0xe, 0, 129970
                )

                val updateText = currentUpdateString
                val updateAction = currentUpdateDialog
                // The action text appears only when both the text and its callback are non-null;
                // having one without the other shows nothing.
                if (updateText != null && updateAction != null) {
                    // Both branches call composer.V, each with its own key. The single
                    // composer.p(false) after the if then follows exactly one V call either way.
                    composer.V(1816526338)
                    G.d_2.d(composer, androidx.compose.foundation.layout.c_2.d(modifier, 6f))
                    var onUpdateClick = composer.K()
                    // 0x1c00 covers the updateDialog slot (1024, 2048, 4096); equality with 2048
                    // means composer.h reported the callback in its upper bit, so the lambda is
                    // rebuilt.
                    if ((dirty and 0x1c00) == 2048 || onUpdateClick === emptyValue) {
                        onUpdateClick = { updateAction() }
                        composer.g0(onUpdateClick)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val updateModifier = androidx.compose.foundation.a_2.e(modifier, null, onUpdateClick as () -> Unit, 15)
                    val updateTextSize = r5.d_2.L(2131166677, composer)
                    val updateFontWeight = typography.b as j1.l_2
                    // (dirty shr 3) and 0xe moves updateString's 16/32 bits down into the 2/4 slot
                    // the text call expects. For example, 32 shr 3 = 4.
                    f0.r0.a(
                        updateText, updateModifier, kg.b_2.d(2131101420, composer), updateTextSize, null,
                        updateFontWeight, 0L, null, 0L, 0, false, 0, 0, null, composer,
                        (dirty shr 3) and 0xe, 0, 130992
                    )
                } else {
                    composer.V(1813807483)
                }
                // The closing calls run in reverse of opening: p(false) after the V call, then
                // p(true) for the column, the row and the box. Reordering or dropping one
                // unbalances the composer.
                composer.p(false)
                composer.p(true)
                composer.p(true)
                composer.p(true)
            } else {
                composer.Q()
            }
            // The restart lambda captures the values after defaulting, so a re-run passes null
            // explicitly rather than relying on changed1 again.
            val restartUpdateString = currentUpdateString
            val restartUpdateDialog = currentUpdateDialog
            val scope = composer.r()
            if (scope != null) {
                // The recursive call passes changed or 1, setting bit 1 so the re-run's second
                // argument to composer.N is true for that bit.
                scope.d = { restartComposer: Any?, _: Any? ->
                    showMessageDialog(
                        messageString, restartUpdateString, closeDialog, restartUpdateDialog,
                        restartComposer as i0.p_2, changed or 1, changed1
                    )
                }
            }
        }

        // Suspends until the flow emits the given value, then returns it.
        @JvmStatic
        suspend fun suspendWithValue(value: Any?, flow: Yf.g<Any?>): Any? {
            // The returned object is the argument itself, not an element taken from the flow; the
            // predicate only guarantees an emitted element equal to it by ==.
            Yf.l_2.i(flow) { it == value }
            return value
        }

        @JvmStatic
        @Throws(XmlPullParserException::class)
        fun resolveNavType(
            value: TypedValue, navType: S2.N_2?, expectedNavType: S2.N_2,
            typeName: String?, foundType: String
        ): S2.N_2 {
            var type = navType
            // The comparison is by reference (!==), so an equal but distinct S2.N_2 instance still
            // throws. The message combines typeName, foundType and the raw value.data.
            if (type != null && type !== expectedNavType) {
                throw XmlPullParserException(
                    "Type is " + typeName + " but found " + foundType + ": " + value.data
                )
            }
            // A null navType is not an error: it simply takes expectedNavType, so the result is
            // never null.
            if (type == null) {
                type = expectedNavType
            }
            return type
        }

        @JvmStatic
        fun rectContainsPoint(rect: B0.c_2, x: Float, y: Float): Boolean {
            val left = rect.a
            val right = rect.c
            val top = rect.b
            val bottom = rect.d
            // Both ranges are closed, so a point exactly on any edge counts as inside. For a rect
            // 0..10 by 0..5, (10, 5) is true and (10.01, 5) is false. If left > right, the range
            // is empty and every x fails.
            return if (x in left..right) {
                y in top..bottom
            } else {
                false
            }
        }

        @JvmStatic
        fun createBannerView(
            context: Context,
            onBannerClick: () -> Unit,
            onBannerCloseClick: () -> Unit,
            onDrariViaInfoClick: () -> Unit
        ): PremiumBannerView {
            val bannerView = PremiumBannerView(context)
            // The click and close listeners wrap the callbacks in new lambdas, while the info
            // listener receives onDrariViaInfoClick directly.
            bannerView.setOnBannerClickListener { onBannerClick() }
            bannerView.setOnBannerCloseClickListener { onBannerCloseClick() }
            bannerView.setOnDrariViaInfoClickListener(onDrariViaInfoClick)
            return bannerView
        }

        @JvmStatic
        fun createTableUpdateFlow(
            db: h3.w_2,
            inTransaction: Boolean,
            tableNames: Array<out String>,
            block: (Set<String>) -> Unit
        ): j3.k_2 {
            val invalidationTracker = db.j()
            // The copy means later changes to the caller's array cannot alter the names being
            // resolved.
            val copyOf = Arrays.copyOf(tableNames, tableNames.size)
            val observer = invalidationTracker.b
            // Each name is lowercased with Locale.ROOT to look it up in observer.c. A hit replaces
            // the name with every table in that set; a miss keeps the name in its original case.
            // buildSet drops duplicates and keeps insertion order, so if c maps "a" to {"b", "c"},
            // the input ["A", "d", "b"] becomes ["b", "c", "d"].
            val tablesToObserve = buildSet {
                for (table in copyOf) {
                    val auxTables = observer.c
                    val string = table.lowercase(Locale.ROOT)
                    @Suppress("UNCHECKED_CAST")
                    val auxTable = auxTables[string] as Set<String>?
                    if (auxTable != null) {
                        addAll(auxTable)
                    } else {
                        add(table)
                    }
                }
            }.toTypedArray()
            val tableCount = tablesToObserve.size
            val tableIds = IntArray(tableCount)
            var idx = 0
            // Each resolved name is lowercased again and looked up in observer.f. Input casing
            // therefore never affects the id found, and a name missing from f aborts the whole
            // call with IllegalArgumentException before any flow exists.
            while (idx < tableCount) {
                val table = tablesToObserve[idx]
                val tableIdMap = observer.f
                val string = table.lowercase(Locale.ROOT)
                val tableId = tableIdMap[string] as Int?
                    ?: throw IllegalArgumentException("There is no table with name $table")
                tableIds[idx] = tableId
                idx++
            }
            val arrayPair = Pair(tablesToObserve, tableIds)
            val resolvedTableNames = arrayPair.first
            val tableIdsArray = arrayPair.second
            // tableIdsArray and resolvedTableNames are parallel: index i of one describes the same
            // table as index i of the other.
            val invalidationFlow = h3.G_2(observer, tableIdsArray, resolvedTableNames, null)
            val dispatchFlow = Yf.l_2.d(M3.m_2(invalidationFlow), -1)
            return j3.k_2(dispatchFlow, db, inTransaction, block)
        }

        @JvmStatic
        fun isBigQueryExportEnabled(): Boolean {
            // ce.g.d() is called only to probe initialization; an IllegalStateException makes the
            // method answer false instead of propagating.
            try {
                ce.g.d()
            } catch (e: IllegalStateException) {
                Log.i(
                    "FirebaseMessaging",
                    "FirebaseApp has not being initialized. Device might be in direct boot mode. " +
                            "Skip exporting delivery metrics to Big Query"
                )
                return false
            }

            val firebaseApp = ce.g.d()
            firebaseApp.a()
            val context = firebaseApp.a

            // Mode 0 is Context.MODE_PRIVATE. A stored "export_to_big_query" value wins over the
            // manifest, even when it is false.
            val sharedPreferences = context.getSharedPreferences("com.google.firebase.messaging", 0)
            if (sharedPreferences.contains("export_to_big_query")) {
                return sharedPreferences.getBoolean("export_to_big_query", false)
            }

            // Without a stored preference, the manifest metadata key decides. A missing key,
            // missing metadata or an unknown package all end in false.
            try {
                val packageManager = context.packageManager ?: return false
                val applicationInfo = packageManager.getApplicationInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA
                ) ?: return false
                if (applicationInfo.metaData != null &&
                    applicationInfo.metaData.containsKey("delivery_metrics_exported_to_big_query_enabled")
                ) {
                    return applicationInfo.metaData.getBoolean("delivery_metrics_exported_to_big_query_enabled", false)
                }
            } catch (e: PackageManager.NameNotFoundException) {
                return false
            }
            return false
        }

        @JvmStatic
        fun getColorStateList(context: Context, typedArray: TypedArray, index: Int): ColorStateList? {
            // getResourceId returns 0 when the attribute holds no resource reference, such as an
            // inline color. In that case, or when the lookup returns null, the code falls back to
            // the array's own parsing.
            if (typedArray.hasValue(index)) {
                val resourceId = typedArray.getResourceId(index, 0)
                if (resourceId != 0) {
                    val value = N1.c_2.getColorStateList(context, resourceId)
                    if (value != null) {
                        return value
                    }
                }
            }

            // Reached also when hasValue is false; TypedArray.getColorStateList then yields null
            // for an undefined attribute.
            return typedArray.getColorStateList(index)
        }

        @JvmStatic
        fun getColorStateListFromWrapper(
            context: Context,
            typedArrayWrapper: eb.D_2,
            index: Int
        ): ColorStateList? {
            // Same order as getColorStateList, but the raw array is read from the wrapper's c
            // field and the fallback goes through the wrapper's f method.
            val array = typedArrayWrapper.c as TypedArray
            if (array.hasValue(index)) {
                val resourceId = array.getResourceId(index, 0)
                if (resourceId != 0) {
                    val value = N1.c_2.getColorStateList(context, resourceId)
                    if (value != null) {
                        return value
                    }
                }
            }

            return typedArrayWrapper.f(index)
        }

        @JvmStatic
        fun getDrawableFromArray(context: Context, array: TypedArray, index: Int): Drawable? {
            // A resource id is tried first through the helper; inline values or a null helper
            // result fall back to TypedArray.getDrawable.
            if (array.hasValue(index)) {
                val resourceId = array.getResourceId(index, 0)
                if (resourceId != 0) {
                    val value = com.bumptech.glide.f_2.e(context, resourceId)
                    if (value != null) {
                        return value
                    }
                }
            }

            return array.getDrawable(index)
        }

        // Platform emoji consistency set; empty when unavailable or when an element is not an int array.
        @JvmStatic
        fun loadEmojiConsistencySet(): Set<*> {
            return try {
                // The class and method are looked up by name at run time; invoke(null) fits a
                // static method. Any Throwable, including a missing class or method, is caught
                // below and turns into an empty set.
                val result = Class.forName("android.text.EmojiConsistency")
                    .getMethod("getEmojiConsistencySet")
                    .invoke(null) ?: return Collections.EMPTY_SET
                val consistencySet = result as Set<*>
                // A single element that is not an IntArray discards the whole set rather than
                // filtering it out.
                for (element in consistencySet) {
                    if (element !is IntArray) {
                        return Collections.EMPTY_SET
                    }
                }
                consistencySet
            } catch (e: Throwable) {
                Collections.EMPTY_SET
            }
        }

        @JvmStatic
        fun isLargeFontScale(context: Context): Boolean {
            // The threshold is inclusive: fontScale 1.3 returns true, while 1.15 returns false.
            return context.resources.configuration.fontScale >= 1.3f
        }

        @JvmStatic
        fun exportDeliveryMetrics(intent: Intent?) {
            // hasAnalyticsFlag returns true only for a non-null intent, so intent!! cannot fail
            // here. This logging runs before the export checks, so it happens even when export is
            // disabled.
            if (hasAnalyticsFlag(intent)) {
                logScionEvent(intent!!.extras, "_nr")
            }

            // Export stops for a null intent, a direct-boot delivery, or when neither the
            // preference nor the manifest enables it.
            if (intent == null ||
                "com.google.firebase.messaging.RECEIVE_DIRECT_BOOT" == intent.action || !isBigQueryExportEnabled()
            ) {
                return
            }

            // A missing transport factory ends the export with an error log; no event is built.
            val transportFactory = FirebaseMessaging.l.get() as Oa.g?
            if (transportFactory == null) {
                Log.e("FirebaseMessaging", "TransportFactory is null. Skip exporting message delivery metrics to Big Query")
                return
            }
            val analyticsEvent: Se.d_2?

            if (intent == null) {
                analyticsEvent = null
            } else {
                val bundle = intent.extras ?: Bundle.EMPTY

                val ttlValue = bundle["google.ttl"]
                // The TTL may arrive as an Int or as a String. "3600" parses to 3600; "abc" logs a
                // warning and becomes 0, as does any other type or a missing key.
                val timeToLiveInt = when (ttlValue) {
                    is Int -> ttlValue
                    is String -> try {
                        Integer.parseInt(ttlValue)
                    } catch (e: NumberFormatException) {
                        Log.w("FirebaseMessaging", "Invalid TTL: $ttlValue")
                        0
                    }
                    else -> 0
                }

                // When the message carries no "google.to" value, the id comes from the
                // installations component.
                var senderId = bundle.getString("google.to")
                if (TextUtils.isEmpty(senderId)) {
                    try {
                        val installations = ce.g.d().b(Me.e_2::class.java) as Me.d_2
                        // Tasks.await blocks the calling thread until the task completes. Its
                        // failures are rethrown as RuntimeException outside the later try block,
                        // so they reach the caller instead of being logged.
                        senderId = Tasks.await(installations.d()) as String?
                    } catch (e: ExecutionException) {
                        throw RuntimeException(e)
                    } catch (e: InterruptedException) {
                        throw RuntimeException(e)
                    }
                }

                val firebaseApp = ce.g.d()
                firebaseApp.a()
                val packageName = firebaseApp.a.packageName

                // The bundle decides between display notification and data message through the
                // helper's check; this choice goes into the event unchanged.
                val messageType = if (android.support.v4.media.h_2.f(bundle)) {
                    Se.b_2.DISPLAY_NOTIFICATION
                } else {
                    Se.b_2.DATA_MESSAGE
                }

                val deliveredPriority = bundle.getString("google.delivered_priority")
                // "google.delivered_priority" takes precedence. When it is absent, a
                // "google.priority_reduced" of "1" gives 2, and otherwise "google.priority" gives
                // 1 for "high", 2 for "normal" and 0 for anything else.
                val priorityInt = when (deliveredPriority) {
                    null -> {
                        if ("1" == bundle.getString("google.priority_reduced")) {
                            2
                        } else {
                            val googlePriority = bundle.getString("google.priority")
                            if ("high" == googlePriority) {
                                1
                            } else if ("normal" == googlePriority) {
                                2
                            } else {
                                0
                            }
                        }
                    }
                    "high" -> 1
                    "normal" -> 2
                    else -> 0
                }
                // The intermediate code is remapped: 2 becomes 5, 1 becomes 10 and 0 stays 0. For
                // example, a missing delivered priority with priority_reduced "1" yields 2, then
                // 5.
                val priorityToInt = if (priorityInt == 2) 5 else if (priorityInt == 1) 10 else 0

                // Two message-id keys are tried in order; with neither present, the field is an
                // empty string rather than null.
                val instanceId = bundle.getString("google.message_id")
                    ?: bundle.getString("message_id")
                    ?: ""

                // "from" is kept only when it names a topic, such as "/topics/news". A plain
                // sender value becomes an empty string.
                val label = bundle.getString("from")
                    ?.takeIf { it.startsWith("/topics/") }
                    ?: ""

                val messageChannel = bundle.getString("collapse_key") ?: ""

                // The event's label comes from "google.c.a.m_l" and its channel from
                // "google.c.a.c_l", the same two keys logScionEvent reads.
                val scionLabel = bundle.getString("google.c.a.m_l") ?: ""

                val scionChannel = bundle.getString("google.c.a.c_l") ?: ""

                // Sender id from the message, else the configured sender id, else the project number in the app id.
                val projectNumber: Long = run parse@{
                    // Long.parseLong throws NumberFormatException on a null string as well as bad
                    // text. Either way, a present but unusable "google.c.sender.id" is logged and
                    // the next source is tried.
                    if (bundle.containsKey("google.c.sender.id")) {
                        try {
                            return@parse java.lang.Long.parseLong(bundle.getString("google.c.sender.id"))
                        } catch (e: NumberFormatException) {
                            Log.w("FirebaseMessaging", "error parsing project number", e)
                        }
                    }
                    val projectApp = ce.g.d()
                    val options = projectApp.c
                    projectApp.a()
                    val senderIdFromOptions = options.e
                    if (senderIdFromOptions != null) {
                        try {
                            return@parse java.lang.Long.parseLong(senderIdFromOptions)
                        } catch (e: NumberFormatException) {
                            Log.w("FirebaseMessaging", "error parsing sender ID", e)
                        }
                    }
                    projectApp.a()
                    val applicationId = options.b
                    // An app id not starting with "1:" is parsed whole. One starting with "1:" has
                    // its second colon-separated part parsed, so "1:1234:android:x" gives 1234. An
                    // empty or missing second part gives 0.
                    if (!applicationId.startsWith("1:")) {
                        try {
                            java.lang.Long.parseLong(applicationId)
                        } catch (e: NumberFormatException) {
                            Log.w("FirebaseMessaging", "error parsing app ID", e)
                            0L
                        }
                    } else {
                        val parts = applicationId.split(":")
                        if (parts.size >= 2) {
                            val parsedId = parts[1]
                            if (parsedId.isNotEmpty()) {
                                try {
                                    java.lang.Long.parseLong(parsedId)
                                } catch (e: NumberFormatException) {
                                    Log.w("FirebaseMessaging", "error parsing app ID", e)
                                    0L
                                }
                            } else {
                                0L
                            }
                        } else {
                            0L
                        }
                    }
                }
                // Zero or negative results are reported as 0.
                val presentedProject = if (projectNumber > 0L) projectNumber else 0L
                analyticsEvent = Se.d_2(
                    presentedProject, instanceId, senderId, messageType, packageName,
                    messageChannel, priorityToInt, timeToLiveInt, label,
                    scionLabel, scionChannel
                )
            }

            if (analyticsEvent == null) {
                return
            }

            try {
                // The default product id applies only when the intent has no "google.product_id"
                // extra.
                val productId = intent.getIntExtra("google.product_id", 111881503)
                val event = Oa.b_2(productId)
                val encodingClass = Oa.c_2("proto")
                val encoding = cb.k0_2(15)
                val transport = (transportFactory as Ra.s_2).a(
                    "FCM_CLIENT_EVENT_LOGGING",
                    encodingClass,
                    encoding
                )
                val payload = Se.e_2(analyticsEvent)
                // Any RuntimeException from building the transport or sending the event is caught
                // and logged below, so a send failure never reaches the caller.
                transport.J(
                    Oa.a_2(null, payload, Oa.d_2.DEFAULT, event),
                    A.I0_2(25)
                )
            } catch (e: RuntimeException) {
                Log.w("FirebaseMessaging", "Failed to send big query analytics payload.", e)
            }
        }

        @JvmStatic
        fun logScionEvent(nullableExtras: Bundle?, eventName: String?) {
            // Without an initialized default app, nothing is logged to analytics and the method
            // returns early.
            try {
                ce.g.d()
            } catch (e: IllegalStateException) {
                Log.e("FirebaseMessaging", "Default FirebaseApp has not been initialized. Skip logging event to GA.")
                return
            }

            // A null bundle is treated as empty, so only the "_nmc" field described below can be
            // added.
            val extras = nullableExtras ?: Bundle()
            val bundle = Bundle()

            // Campaign id and name are copied whenever present, even when empty. Label and channel
            // below are copied only when non-empty, because they go through TextUtils.isEmpty.
            val campaignId = extras.getString("google.c.a.c_id")
            if (campaignId != null) {
                bundle.putString("_nmid", campaignId)
            }

            val campaignName = extras.getString("google.c.a.c_l")
            if (campaignName != null) {
                bundle.putString("_nmn", campaignName)
            }

            val campaignLabel = extras.getString("google.c.a.m_l")
            if (!TextUtils.isEmpty(campaignLabel)) {
                bundle.putString("label", campaignLabel)
            }

            val campaignChannel = extras.getString("google.c.a.m_c")
            if (!TextUtils.isEmpty(campaignChannel)) {
                bundle.putString("message_channel", campaignChannel)
            }

            // "from" is kept only when it starts with "/topics/"; a null value fails the check and
            // is skipped.
            val fromTopic = extras.getString("from")
                .takeIf { it?.startsWith("/topics/") == true }
            if (fromTopic != null) {
                bundle.putString("_nt", fromTopic)
            }

            // The timestamp must parse as an Int. A non-numeric or too-large value is logged, and
            // the "_nmt" field is left out rather than set to 0.
            val campaignTimestamp = extras.getString("google.c.a.ts")
            if (campaignTimestamp != null) {
                try {
                    bundle.putInt("_nmt", Integer.parseInt(campaignTimestamp))
                } catch (e: NumberFormatException) {
                    Log.w("FirebaseMessaging", "Error while parsing timestamp in GCM event", e)
                }
            }

            // "google.c.a.udt" is read only when the key exists; a non-numeric value is logged and
            // left out, the same way as the timestamp.
            val useDeviceTime = if (extras.containsKey("google.c.a.udt")) {
                extras.getString("google.c.a.udt")
            } else {
                null
            }
            if (useDeviceTime != null) {
                try {
                    bundle.putInt("_ndt", Integer.parseInt(useDeviceTime))
                } catch (e: NumberFormatException) {
                    Log.w("FirebaseMessaging", "Error while parsing use_device_time in GCM event", e)
                }
            }

            val messageType = if (android.support.v4.media.h_2.f(extras)) {
                "display"
            } else {
                "data"
            }

            // The message type is attached only for the "_nr" and "_nf" event names; other names
            // log without "_nmc".
            if ("_nr" == eventName || "_nf" == eventName) {
                bundle.putString("_nmc", messageType)
            }

            // Level 3 is Log.DEBUG, so the full payload is printed only when debug logging is
            // enabled for this tag.
            if (Log.isLoggable("FirebaseMessaging", 3)) {
                Log.d(
                    "FirebaseMessaging",
                    "Logging to scion event=$eventName scionPayload=$bundle"
                )
            }

            // The analytics component is looked up on the default app each time; when it is
            // absent, the event is dropped with a warning.
            val analytics = ce.g.d().b(ee.a_2::class.java) as ee.a_2?
            if (analytics != null) {
                (analytics as ee.b_2).a("fcm", eventName, bundle)
            } else {
                Log.w("FirebaseMessaging", "Unable to log event: analytics library is missing")
            }
        }

        @JvmStatic
        fun rememberFlowState(composer: i0.p_2): C2.f_2 {
            // composer.W before the lookup and composer.p(false) after it bracket the call and
            // must stay paired.
            composer.W(-496803845)
            val state = s0.l_2.e(
                arrayOf<Any>(), Ja.w0_2(24, C2.g.a, C2.h_2.a, false), C2.i_2.a, composer, 3072, 4
            ) as C2.f_2
            composer.p(false)
            return state
        }

        @JvmStatic
        fun toFontSizePx(textUnit: Long, fontSize: Float, density: r1.c_2): Float {
            val type = r1.o_2.b(textUnit)
            // The unit type is compared with 1 shl 32 and 2 shl 32, the same two constants
            // setSizeSpan tests. Any other type gives NaN.
            return if (r1.p_2.a(type, 4294967296L)) {
                // !(a0 > 1.05) is also true when a0 is NaN, so only a value strictly above 1.05
                // takes the scaled path.
                if (!(density.a0() > 1.05)) {
                    density.L(textUnit)
                } else {
                    val sp = density.x(fontSize)
                    // The text unit's value is divided by the value of fontSize converted through
                    // density.x, then multiplied by fontSize. For example, values 24 and 16 with
                    // fontSize 40 give 24 / 16 * 40 = 60.
                    r1.o_2.c(textUnit) / r1.o_2.c(sp) * fontSize
                }
            } else if (r1.p_2.a(type, 8589934592L)) {
                // The second type is a multiplier on fontSize: a value of 1.5 with fontSize 16
                // gives 24.
                r1.o_2.c(textUnit) * fontSize
            } else {
                Float.NaN
            }
        }

        @JvmStatic
        fun setColorSpan(spannable: Spannable, color: Long, start: Int, end: Int) {
            // A color value equal to 16L adds no span. Flag 33 is
            // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge is not colored.
            if (color != 16L) {
                spannable.setSpan(ForegroundColorSpan(C0.o_2.A(color)), start, end, 33)
            }
        }

        @JvmStatic
        fun setSizeSpan(spannable: Spannable, fontSize: Long, density: r1.c_2, start: Int, end: Int) {
            val type = r1.o_2.b(fontSize)
            // The first type becomes an AbsoluteSizeSpan in pixels (dip = false), with density.L's
            // result rounded by the helper. The second becomes a RelativeSizeSpan using the raw
            // value as a multiplier. Any other type leaves the text unchanged.
            if (r1.p_2.a(type, 4294967296L)) {
                val value = density.L(fontSize)
                spannable.setSpan(
                    AbsoluteSizeSpan(Nf.c_2.a(value), false),
                    start, end, 33
                )
            } else if (r1.p_2.a(type, 8589934592L)) {
                spannable.setSpan(
                    RelativeSizeSpan(r1.o_2.c(fontSize)),
                    start, end, 33
                )
            }
        }

        @JvmStatic
        fun setLocaleSpan(spannable: Spannable, localeList: m1.b_2?, start: Int, end: Int) {
            // A null locale list adds no span at all.
            if (localeList != null) {
                val list = localeList.a
                // From API 24, every locale in the list is carried into the span. Below that,
                // LocaleSpan accepts only one Locale, so only one entry survives.
                val localeSpan = if (Build.VERSION.SDK_INT >= 24) {
                    val locales = localeList.map { it.a }.toTypedArray()
                    i.u_2.g(B9.Q_2.g(*locales))
                } else {
                    // An empty list falls back to the locale from m1.d_2.a instead of failing on
                    // an empty read.
                    val item = if (list.isEmpty()) {
                        m1.d_2.a.l().a()
                    } else {
                        localeList.a()
                    }
                    LocaleSpan(item.a)
                }
                spannable.setSpan(localeSpan, start, end, 33)
            }
        }

        @JvmStatic
        fun hasAnalyticsFlag(intent: Intent?): Boolean {
            if (intent == null || "com.google.firebase.messaging.RECEIVE_DIRECT_BOOT" == intent.action) {
                return false
            }
            val extras = intent.extras ?: return false
            // Only the exact string "1" counts: "true", "01" or a missing key all return false.
            return "1" == extras.getString("google.c.a.e")
        }

        @JvmStatic
        fun toSubscription(dto: SubscriptionDto): Subscription {
            val id = dto.id
            val autoRenew = dto.autoRenew
            // first throws NoSuchElementException when no SubscriptionStatus has a key equal to
            // dto.status, and that includes a null status.
            val status = SubscriptionStatus.values().first { it.key == dto.status }
            val type = dto.type
            val expiresOn = V3.a_2.t(dto.expiresOn)
            val renewalPeriod = dto.renewalPeriod
                ?.let { M0.c_2.s(it) }
            val trialDays = dto.trialDays
            val trial = dto.trial
            // A null service list becomes an empty list, while null plan, price sets, products and
            // payments stay null. Converting back therefore turns null services into an empty
            // list.
            val services = dto.services
                ?.map { service -> Service(service.key, service.id, service.name) }
                ?.toList()
                ?: emptyList()
            // Each price set keeps its options in their original order; price set options are read
            // without a null check.
            val plan = dto.plan
                ?.let { planDto ->
                    Plan(
                        planDto.active,
                        planDto.name,
                        planDto.id,
                        planDto.trialDays,
                        planDto.key,
                        planDto.priceSets
                            ?.map { priceSet ->
                                PriceSet(
                                    priceSet.options
                                        .map { option -> PriceSetOption(option.key, option.quantity, option.label) }
                                        .toList()
                                )
                            }
                            ?.toList(),
                        planDto.products
                            ?.map { product -> ma.i_2.y(product) }
                            ?.toList(),
                        planDto.trialEligible,
                        planDto.services
                            ?.map { service -> Service(service.key, service.id, service.name) }
                            ?.toList()
                    )
                }
            // Each payment goes through the kg.b_2 mapper, and the order of the list is preserved.
            val payments = dto.payments
                ?.map { payment -> kg.b_2.q(payment) }
                ?.toList()

            return Subscription(
                id, autoRenew, status, type, expiresOn, renewalPeriod, trialDays,
                trial, services, plan, payments
            )
        }

        @JvmStatic
        fun toSubscriptionDto(subscription: Subscription): SubscriptionDto {
            val id = subscription.id
            val autoRenew = subscription.autoRenew
            // A null status maps to a null key here. Feeding that DTO back into toSubscription
            // makes its status lookup throw.
            val statusKey = subscription.status?.key
            val type = subscription.type
            // Dates and the renewal period are sent as their toString() text; expiresOn and
            // createdAt have no null handling.
            val expiresOn = subscription.expiresOn.toString()
            val renewalPeriod = subscription.renewalPeriod?.toString()
            val trialDays = subscription.trialDays
            val trial = subscription.trial
            // Every product field is copied in the DTO constructor's order, and validUntil becomes
            // text.
            val services = subscription.services
                .map { service -> ServiceDto(service.key, service.id, service.name) }
                .toList()
            val plan = subscription.plan
                ?.let { plan ->
                    PlanDto(
                        plan.active,
                        plan.name,
                        plan.id,
                        plan.trialDays,
                        plan.key,
                        plan.priceSets
                            ?.map { priceSet ->
                                PriceSetDto(
                                    priceSet.options
                                        .map { option -> PriceSetOptionDto(option.key, option.quantity, option.label) }
                                        .toList()
                                )
                            }
                            ?.toList(),
                        plan.products
                            ?.map { product ->
                                ProductDto(
                                    product.sku, product.name, product.description, product.id,
                                    product.price, product.currency, product.interval,
                                    product.validUntil.toString(), product.trialDays, product.type,
                                    product.key, product.label, product.active, product.recommended,
                                    product.imageUrl
                                )
                            }
                            ?.toList(),
                        plan.trialEligible,
                        plan.services
                            ?.map { service -> ServiceDto(service.key, service.id, service.name) }
                            ?.toList()
                    )
                }
            // Optional payment parts (state, type, transaction details) stay null when absent;
            // type keeps only its name and details only the reference.
            val payments = subscription.payments
                ?.map { payment ->
                    PaymentDto(
                        payment.id,
                        payment.state?.toString(),
                        payment.createdAt.toString(),
                        payment.type?.let { paymentType -> PaymentTypeDto(paymentType.name) },
                        payment.recurring,
                        payment.amount,
                        payment.transactionDetails?.let { details -> TransactionDetailsDto(details.reference) }
                    )
                }
                ?.toList()

            return SubscriptionDto(
                id, autoRenew, statusKey,
                type, expiresOn, renewalPeriod, trialDays, trial, services, plan, payments
            )
        }

        @JvmStatic
        fun statusFromMessage(message: String?): Status {
            // A null or empty message gives status 17499, the same code statusFromErrorCode uses
            // for unrecognised codes.
            if (TextUtils.isEmpty(message)) {
                return Status(17499, null, null, null)
            }
            // "CODE: details" → code and optional details, trimmed like String.trim()
            val tokens = message!!.split(":", limit = 2).toMutableList()
            tokens[0] = tokens[0].trim { it <= ' ' }
            if (tokens.size > 1) {
                tokens[1] = tokens[1].trim { it <= ' ' }
            }

            // A message with no colon is treated as a bare code with no details.
            return if (tokens.size > 1) {
                statusFromErrorCode(tokens[0], tokens[1])
            } else {
                statusFromErrorCode(tokens[0], null)
            }
        }

        @JvmStatic
        fun statusFromErrorCode(errorCode: String, detailedMessage: String?): Status {
            // Several codes share one status, such as "USER_NOT_FOUND" and "EMAIL_NOT_FOUND"
            // (17011) or "TIMEOUT" and "<<Network Error>>" (17020). Matching is exact and
            // case-sensitive.
            val statusCode = when (errorCode) {
                "USER_CANCELLED" -> 18001
                "INVALID_RECIPIENT_EMAIL" -> 17033
                "WEB_CONTEXT_ALREADY_PRESENTED" -> 17057
                "INTERNAL_SUCCESS_SIGN_OUT" -> 17091
                "INVALID_IDP_RESPONSE", "INVALID_LOGIN_CREDENTIALS", "INVALID_PENDING_TOKEN" -> 17004
                "DYNAMIC_LINK_NOT_ACTIVATED" -> 17068
                "QUOTA_EXCEEDED" -> 17052
                "WEB_NETWORK_REQUEST_FAILED" -> 17061
                "INVALID_RECAPTCHA_VERSION" -> 17206
                "RECAPTCHA_NOT_ENABLED" -> 17200
                "EXPIRED_OOB_CODE" -> 17029
                "UNAUTHORIZED_DOMAIN" -> 17038
                "INVALID_OOB_CODE" -> 17030
                "MISSING_EMAIL" -> 17034
                "INVALID_CODE" -> 17044
                "INVALID_HOSTING_LINK_DOMAIN" -> 17214
                "TOKEN_EXPIRED" -> 17021
                "INVALID_TENANT_ID" -> 17079
                "ALTERNATE_CLIENT_IDENTIFIER_REQUIRED" -> 18002
                "INVALID_SESSION_INFO" -> 17046
                "SECOND_FACTOR_EXISTS" -> 17087
                "INVALID_EMAIL", "INVALID_IDENTIFIER" -> 17008
                "ADMIN_ONLY_OPERATION" -> 17085
                "MISSING_OR_INVALID_NONCE" -> 17094
                "INVALID_CERT_HASH" -> 17064
                "NO_SUCH_PROVIDER" -> 17016
                "MFA_ENROLLMENT_NOT_FOUND" -> 17084
                "MISSING_PASSWORD" -> 17035
                "CREDENTIAL_TOO_OLD_LOGIN_AGAIN" -> 17014
                "TIMEOUT", "<<Network Error>>" -> 17020
                "INVALID_REQ_TYPE" -> 17207
                "INVALID_RECAPTCHA_ACTION" -> 17203
                "OPERATION_NOT_ALLOWED", "PASSWORD_LOGIN_DISABLED" -> 17006
                "WEB_INTERNAL_ERROR" -> 17062
                "SECOND_FACTOR_LIMIT_EXCEEDED" -> 17088
                "MISSING_MFA_ENROLLMENT_ID" -> 17082
                "USER_NOT_FOUND", "EMAIL_NOT_FOUND" -> 17011
                "CAPTCHA_CHECK_FAILED" -> 17056
                "WEAK_PASSWORD" -> 17026
                "UNSUPPORTED_FIRST_FACTOR" -> 17089
                "INVALID_SENDER" -> 17032
                "MISSING_PHONE_NUMBER" -> 17041
                "INVALID_DYNAMIC_LINK_DOMAIN" -> 17074
                "MISSING_MFA_PENDING_CREDENTIAL" -> 17081
                "UNSUPPORTED_PASSTHROUGH_OPERATION" -> 17095
                "EMAIL_EXISTS" -> 17007
                "INVALID_ID_TOKEN" -> 17017
                "WEB_STORAGE_UNSUPPORTED" -> 17065
                "MISSING_CLIENT_TYPE" -> 17204
                "MISSING_RECAPTCHA_VERSION" -> 17205
                "UNVERIFIED_EMAIL" -> 17086
                "REJECTED_CREDENTIAL" -> 17075
                "INVALID_MFA_PENDING_CREDENTIAL" -> 17083
                "INVALID_VERIFICATION_PROOF" -> 17049
                "INVALID_PROVIDER_ID" -> 17071
                "CREDENTIAL_MISMATCH" -> 17002
                "WEB_CONTEXT_CANCELED" -> 17058
                "REQUIRES_SECOND_FACTOR_AUTH" -> 17078
                "MISSING_CLIENT_IDENTIFIER" -> 17093
                "INVALID_MESSAGE_PAYLOAD" -> 17031
                "RESET_PASSWORD_EXCEED_LIMIT", "TOO_MANY_ATTEMPTS_TRY_LATER" -> 17010
                "INVALID_CUSTOM_TOKEN" -> 17000
                "INVALID_PASSWORD" -> 17009
                "INVALID_RECAPTCHA_TOKEN" -> 17202
                "SESSION_EXPIRED" -> 17051
                "MISSING_CODE" -> 17043
                "FEDERATED_USER_ID_ALREADY_LINKED" -> 17025
                "MISSING_RECAPTCHA_TOKEN" -> 17201
                "USER_DISABLED" -> 17005
                "INVALID_PHONE_NUMBER" -> 17042
                "INVALID_APP_CREDENTIAL" -> 17028
                "MISSING_CONTINUE_URI" -> 17040
                "MISSING_SESSION_INFO" -> 17045
                "EMAIL_CHANGE_NEEDS_VERIFICATION" -> 17090
                "UNSUPPORTED_TENANT_OPERATION" -> 17073
                else -> 17499
            }

            // For an unrecognised code, the code text is kept in the message, joined to any
            // details by a bare colon. For example, "FOO" with "bar" gives "FOO:bar", and without
            // details just "FOO".
            if (statusCode == 17499) {
                if (detailedMessage != null) {
                    return Status(statusCode, "$errorCode:$detailedMessage", null, null)
                }
                return Status(statusCode, errorCode, null, null)
            }
            // A recognised code keeps only the details as its message; that message is null when
            // none were given.
            return Status(statusCode, detailedMessage, null, null)
        }
    }
}
