/*
 * Groups stateless helpers used from many places: string builders for logging and keys, a token
 * name lookup, style merging, a Play Billing purchase launcher, browser and web-view navigation,
 * and conversions between Sp, Dp and Px values packed into Longs. No function keeps state between
 * calls; each reads only its arguments and static tables such as FontScaleTable. The purchase path
 * runs in a fixed order: look up product details, take the first offer's token, build product
 * parameters, wrap them in flow parameters with the member id, then launch and map the response
 * code to a PurchaseResult. Packed Long values hold two 32-bit floats, high bits first, and the
 * NaN-pair sentinel passes through unchanged.
 */
package app.billing.flow

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import app.args.NavigationController
import app.billing.IapBillingDataSource
import app.channel.ChannelFilterEntity
import app.core2.CommonUtils as CoreCommonUtils
import app.core2.FieldHolder
import app.diagnostics.Assertions
import app.font.FontScaleTable
import app.geometry.PackedPair
import app.input.CommonUtils
import app.logfile.FileLogger
import app.logfile.TaggedLogger
import app.member.Member
import app.model.state.Failure
import app.modifier.CombinedModifier
import app.modifier.EmptyModifier
import app.modifier.Modifier
import app.navigation.ActionTask
import app.params.UpdateParams
import app.billing2.GooglePlayProduct
import app.billing2.PurchaseResult
import app.textfield.DispatchingFunction0
import app.textstyle.AlphaBrushStyle
import app.textstyle.ForegroundStyle
import app.ui.tabs.BillingFlowParams
import app.units.PackedSize
import app.units.PackedUnit
import app.units.Preconditions
import app.units.ScreenDensity
import app.units.UnitType
import app.web.WebPageArgs
import billing.BillingClient
import billing.ProductDetails
import billing.ProductDetailsParams
import com.google.android.gms.internal.play_billing.zzbg
import com.google.android.gms.internal.play_billing.zzbt
import kotlin.jvm.internal.Intrinsics

object NavigationUtils {
    /**
     * Joins label and str with nothing between them and hands the result to Assertions.report
     * under tag.
     */
    @JvmStatic
    fun logMessage(label: String, str: String, tag: String) {
        Assertions.report(tag, "$label$str")
    }

    /**
     * Maps an integer token type to its constant name; for example 5 gives "NAME", and any value
     * outside 1..10 gives the four-letter string "null" rather than a null reference.
     */
    @JvmStatic
    fun tokenTypeName(tokenType: Int): String = when (tokenType) {
        1 -> "BEGIN_ARRAY"; 2 -> "END_ARRAY"; 3 -> "BEGIN_OBJECT"; 4 -> "END_OBJECT"
        5 -> "NAME"; 6 -> "STRING"; 7 -> "NUMBER"; 8 -> "BOOLEAN"; 9 -> "NULL"
        10 -> "END_DOCUMENT"; else -> "null"
    }

    /**
     * Combines two foreground styles so that new wins. When both carry alpha, new's brush is kept,
     * and new's alpha is kept only if it is a number, so a NaN new alpha with an old alpha of 0.5
     * yields 0.5. When just one side is an AlphaBrushStyle, that side is returned. Otherwise
     * new.orElse is given a DispatchingFunction0 wrapping old.
     */
    @JvmStatic
    fun merge(old: ForegroundStyle, new: ForegroundStyle): ForegroundStyle = when {
        new is AlphaBrushStyle && old is AlphaBrushStyle -> {
            val alpha = new.alpha
            AlphaBrushStyle(new.brush, if (alpha.isNaN()) old.alpha else alpha)
        }
        new is AlphaBrushStyle && old !is AlphaBrushStyle -> new
        new !is AlphaBrushStyle && old is AlphaBrushStyle -> old
        else -> new.orElse(DispatchingFunction0(old, 23))
    }

    /**
     * Stores the current wall-clock time in milliseconds under key, replacing any earlier value in
     * the bundle.
     */
    @JvmStatic
    fun putCurrentTime(entity: ChannelFilterEntity, bundle: Bundle, key: String) {
        entity.javaClass
        bundle.putLong(key, System.currentTimeMillis())
    }

    /**
     * Concatenates in the order prefix, first, separator, second; for example 3, 7, "id", ":"
     * gives "id3:7".
     */
    @JvmStatic
    fun buildIdString(first: Int, second: Int, prefix: String, separator: String): String =
        prefix + first + separator + second

    @JvmStatic
    fun appendInt(
        n: Int,
        prefix: String
    ): String = prefix + n

    /**
     * Concatenates in the order key, id, name, line, file; for example "k", 1, "n", "f", 9 gives
     * "k1n9f".
     */
    @JvmStatic
    fun buildKey(
        key: String, id: Int, name: String,
        file: String, line: Int
    ): String = key + id + name + line + file

    @JvmStatic
    fun concatBuilder(
        sb: StringBuilder,
        prefix: String
    ): String = prefix + sb

    /**
     * Returns the builder rather than a string so callers can keep appending; 5, "a", "b" gives
     * "a5b".
     */
    @JvmStatic
    fun buildPrefixed(n: Int, prefix: String, suffix: String): StringBuilder = StringBuilder(prefix).append(n).append(suffix)

    /**
     * Appends in the order value1, value2, v3, code, v4; launchPurchaseFlow uses this to place the
     * response code between " - code: " and ", response: " and then appends the response itself.
     */
    @JvmStatic
    fun buildErrorMessage(code: Int, value1: String, value2: String, v3: String, v4: String): StringBuilder = StringBuilder(value1).append(value2).append(v3).append(code).append(v4)

    /**
     * Appends value, year, month, i4, then day, so i4 sits before day in the output.
     */
    @JvmStatic
    fun buildFormatted(value: String, year: Int, month: String,
        day: String, i4: Int): StringBuilder = StringBuilder(value).append(year).append(month).append(i4).append(day)

    @JvmStatic
    fun buildWithLong(prefix: String, suffix: String, value: Long): StringBuilder =
        StringBuilder(prefix).append(value).append(suffix)

    /**
     * Starts the Play Billing purchase screen for one product and reports only whether the launch
     * succeeded, not how the purchase ends. It returns FAILED without throwing when there are no
     * details or no offer token, but throws IllegalArgumentException when the token is empty or a
     * parameter check fails.
     */
    @JvmStatic
    suspend fun launchPurchaseFlow(
        args: ActionTask,
        member: Member,
        product: GooglePlayProduct,
        client: BillingClient,
        productSource: IapBillingDataSource,
        currentActivity: Activity
    ): PurchaseResult {
        val tag = "DefaultPurchaseNavigation"
        val log = TaggedLogger(tag)

        val productDetailsResult = productSource.findProductDetails(product.sku)
        if (productDetailsResult == null) {
            log.fatal("no product details found for SKU ${product.sku}, failing")
            return PurchaseResult.FAILED
        }

        // Only the first offer is used; a null or empty offer list leaves offerToken null and ends
        // in FAILED.
        val offers = productDetailsResult.i
        val offer = offers?.firstOrNull()
        val offerToken = offer?.a
        if (offerToken == null) {
            log.fatal("No offer token available for SKU ${product.sku}, failing")
            return PurchaseResult.FAILED
        }

        // Product parameters: the details plus the chosen offer token
        val paramsBuilder = FieldHolder(12, '\u0000')
        paramsBuilder.primary = productDetailsResult
        val oneTimeOffer = productDetailsResult.a()
        if (oneTimeOffer != null) {
            val oneTimeToken = oneTimeOffer.a
            if (oneTimeToken != null) {
                paramsBuilder.secondary = oneTimeToken
            }
        }
        if (TextUtils.isEmpty(offerToken)) {
            throw IllegalArgumentException("offerToken can not be empty")
        }
        // Because the offer token is assigned last, secondary holds it at launch whatever the
        // one-time offer supplied above.
        paramsBuilder.secondary = offerToken
        // zzbg.zzc receives the details together with the message for a missing value before
        // ProductDetailsParams is built from the holder.
        zzbg.zzc(
            paramsBuilder.primary as ProductDetails?,
            "ProductDetails is required for constructing ProductDetailsParams."
        )
        val paramsList = ArrayList<ProductDetailsParams?>(listOf(ProductDetailsParams(paramsBuilder)))

        // Flow parameters built from the product parameters and the member id
        val accountId = member.id.toString()
        // Flow parameters need at least one product entry and no null entries; either violation
        // throws IllegalArgumentException.
        val empty = paramsList.isEmpty()
        if (empty) {
            throw IllegalArgumentException("Details of the products must be provided.")
        }
        for (params in paramsList) {
            if (params == null) {
                throw IllegalArgumentException("ProductDetailsParams cannot be null.")
            }
        }
        val flowParams = BillingFlowParams()
        // True only when optString("packageName") on the first entry's a.b is non-empty.
        flowParams.a = !empty && !paramsList[0]!!.a.b.optString("packageName").isEmpty()
        flowParams.c = accountId
        val hasOldPurchase = !(TextUtils.isEmpty(null) && TextUtils.isEmpty(null))
        val noExternalTransaction = TextUtils.isEmpty(null)
        if (hasOldPurchase && !noExternalTransaction) {
            throw IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.")
        }
        flowParams.b = UpdateParams(12)
        flowParams.e = ArrayList()
        flowParams.d = zzbt.zzj(paramsList)

        val responseCode = client.launchBillingFlow(currentActivity, flowParams)
        val code = responseCode.a
        // A response code of 0 is the only one treated as a successful launch; any other code is
        // logged together with the full response and mapped to FAILED.
        if (code == 0) {
            log.warn("Successfully launched billing flow for SKU ${product.sku}")
            return PurchaseResult.SUCCESS
        } else {
            log.debug(buildErrorMessage(code, "Failed to launch billing flow for SKU ", product.sku, " - code: ", ", response: ").append(responseCode).toString())
            return PurchaseResult.FAILED
        }
    }

    /**
     * Returns 1 through 4 unchanged and throws NullPointerException for every other code,
     * including 0 and 5.
     */
    @JvmStatic
    fun mapCode(code: Int): Int = when (code) {
        1 -> 1
        2 -> 2
        3 -> 3
        4 -> 4
        else -> throw NullPointerException()
    }

    /**
     * Codes 4 and 5 count as terminal and 1 to 3 do not; any other value throws
     * NullPointerException.
     */
    @JvmStatic
    fun isTerminal(code: Int): Boolean = when (code) {
        1 -> false
        2 -> false
        3 -> false
        4 -> true
        5 -> true
        else -> throw NullPointerException()
    }

    /**
     * checkNotNullParameter throws NullPointerException, naming message as the parameter, when
     * cause is null; otherwise cause is discarded and the Failure wraps throwable.
     */
    @JvmStatic
    fun wrapError(
        cause: Throwable?, message: String, throwable: Throwable
    ): Failure {
        Intrinsics.checkNotNullParameter(cause, message)
        return Failure(throwable)
    }

    /**
     * Indexes from the end: with five elements, 1 returns the last one and 5 the first. An
     * argument of 0, or one above the size, falls outside the list and throws
     * IndexOutOfBoundsException.
     */
    @JvmStatic
    fun getFromEnd(
        list: ArrayList<*>,
        negativeIndex: Int
    ): Any? = list[list.size - negativeIndex]

    /**
     * Opens url through a VIEW intent in an app other than this one. Handlers whose package
     * matches the current app are dropped, each remaining handler gets its own package-bound
     * intent, and the number of handlers decides what is started.
     */
    @JvmStatic
    fun openInExternalBrowser(
        currentActivity: Activity,
        url: String
    ) {
        val uri = Uri.parse(url)
        val intent = Intent("android.intent.action.VIEW", uri)
        val packageManager = currentActivity.packageManager
        val resolvedList =
            CommonUtils.queryActivities(packageManager, intent)
        val otherBrowsers =
            resolvedList.filter { it.activityInfo.packageName != currentActivity.packageName }
        val otherBrowsersMapped = otherBrowsers.map {
            Intent("android.intent.action.VIEW", uri).apply {
                setPackage(it.activityInfo.packageName)
                addFlags(268435456)
            }
        }
        val finalIntent: Intent
        // With three handlers, the chooser targets the first and lists the other two as initial
        // intents; with one, its intent starts directly; with none, the method only logs and
        // returns.
        when (otherBrowsersMapped.size) {
            0 -> {
                FileLogger.log(
                    "DefaultBrowserNavigation",
                    "openInExternalBrowser: no external browsers found on device."
                )
                return
            }

            1 -> {
                finalIntent = otherBrowsersMapped[0]
            }

            else -> {
                // Chooser for the first browser, the others offered as initial intents
                val primaryBrowser = otherBrowsersMapped[0]
                val extraBrowsers =
                    otherBrowsersMapped.drop(1).toTypedArray<Parcelable>()
                val chooserIntent = Intent.createChooser(
                    primaryBrowser, currentActivity.getString(2132017894)
                )
                chooserIntent.putExtra("android.intent.extra.INITIAL_INTENTS", extraBrowsers)
                finalIntent = chooserIntent
            }
        }

        currentActivity.startActivity(finalIntent)
    }

    @JvmStatic
    fun navigateToWebView(navController: NavigationController, url: String, enabled: Boolean) {
        // Navigates to a fixed destination id, passing WebPageArgs built from url, false and
        // enabled, and null as the third argument.
        navController.navigate(2131361904, WebPageArgs(url, false, enabled).toBundle(), null)
    }

    /**
     * Turns a scaled value back into an Sp-packed value by undoing the font scale. Below 1.03 it
     * divides, so 20 at scale 1.0 stays 20. From 1.03 it uses the table converter's revert when
     * one exists and divides otherwise, so 20 at scale 2.0 without a converter gives 10.
     */
    @JvmStatic
    fun toTextUnit(density: ScreenDensity, value: Float): Long {
        val converters = FontScaleTable.converters
        if (density.fontScale >= 1.03f) {
            val converterFor = FontScaleTable.converterFor(density.fontScale)
            return CoreCommonUtils
                .packFloat(4294967296L, if (converterFor != null) converterFor.revert(value) else (value / density.fontScale))
        }
        else {
            return CoreCommonUtils
                .packFloat(4294967296L, value / density.fontScale)
        }
    }

    // 9205357640488583168L is a packed pair of NaN floats, the unspecified value
    @JvmStatic
    fun toPackedOffset(j: Long, density: ScreenDensity): Long {
        // The high 32 bits hold the first float and the low 32 bits the second. Each goes through
        // floatToDp and the pair is repacked, so only the sentinel bypasses conversion.
        if (j != 9205357640488583168L) {
            val packed = density.floatToDp(java.lang.Float.intBitsToFloat((j shr 32).toInt()))
            val packed2 = density.floatToDp(java.lang.Float.intBitsToFloat((j and 4294967295L).toInt()))
            return PackedPair.pack(packed, packed2)
        } else {
            return 9205357640488583168L
        }
    }

    // 4294967296L is the Sp unit type
    @JvmStatic
    fun spToDp(sp: Long, density: ScreenDensity): Float {
        // Any unit other than Sp fails the precondition; the value is then converted to Dp and on
        // to Px through the same density.
        if (!UnitType.sameUnit(PackedUnit.unitOf(sp), 4294967296L)) {
            Preconditions.fail("Only Sp can convert to Px")
        }
        return density.toPx(density.toDp(sp))
    }

    @JvmStatic
    fun spToPx(n: Long, density: ScreenDensity): Float {
        // Uses the same unit check as spToDp; the raw Sp number is then scaled by the font scale.
        if (!UnitType.sameUnit(PackedUnit.unitOf(n), 4294967296L)) {
            Preconditions.fail("Only Sp can convert to Px")
        }
        val converters = FontScaleTable.converters
        // From a font scale of 1.03 a non-linear converter is used when one exists
        if (density.fontScale >= 1.03f) {
            val converterFor = FontScaleTable.converterFor(density.fontScale)
            val value = PackedUnit.valueOf(n)
            if (converterFor != null) {
                return converterFor.convert(value)
            }
            // Without a table converter the scaling is linear, so 14 at scale 1.5 gives 21.
            return density.fontScale * value
        }
        else {
            // Below 1.03 the value is always scaled linearly, so 14 at scale 1.0 stays 14.
            val valueOf = PackedUnit.valueOf(n)
            val fontScale = density.fontScale
            return valueOf * fontScale
        }
    }

    @JvmStatic
    fun toRoundedPx(density: ScreenDensity, value: Float): Int {
        val px = density.toPx(value)
        // An infinite result returns Integer.MAX_VALUE; otherwise Math.round gives the nearest
        // int, and a NaN result gives 0.
        if (px.isInfinite()) {
            return Integer.MAX_VALUE
        }
        return Math.round(px)
    }

    @JvmStatic
    fun toPackedDpSize(j: Long, density: ScreenDensity): Long {
        if (j != 9205357640488583168L) {
            val packed = density.toPx(PackedSize.width(j))
            val packed2 = density.toPx(PackedSize.height(j))
            // Width goes to the high 32 bits and height to the low 32 bits as raw float bits; the
            // mask keeps a negative height's sign bits out of the width half.
            return (packed.toRawBits().toLong() shl 32) or (packed2.toRawBits().toLong() and 0xffffffffL)
        }
        else {
            return 9205357640488583168L
        }
    }

    /**
     * Shifts ox by -mx, scales by m11 and adds oy; for example 5, 2, 3, 1 gives (5 - 2) * 3 + 1 =
     * 10.
     */
    @JvmStatic
    fun scaleAndOffset(ox: Float, mx: Float, m11: Float, oy: Float): Float {
        return (ox - mx) * m11 + oy
    }

    @JvmStatic
    fun combineModifiers(mod: Modifier, mod2: Modifier): Modifier {
        // Only an empty second modifier is dropped; an empty first modifier is still wrapped in a
        // CombinedModifier.
        if(mod2 === EmptyModifier) return mod
        return CombinedModifier(mod, mod2)
    }

}
