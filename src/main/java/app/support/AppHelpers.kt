/*
 * Static helpers for the app, plus one abstract recaptcha task chain that subclasses complete by
 * supplying requestRecaptchaToken. The activity tracking pair shares the
 * ActivityViewObserver.observers map, keyed by the activity's hash code, so startTrackingActivity
 * and stopTrackingActivity must be called with the same activity to pair up. The JSON converters
 * are mutually recursive: objects become HashMaps and arrays become ArrayLists, and the reverse
 * pair turns maps and iterables back into JSONObject and JSONArray. Several helpers work on a
 * packed Long with x in the high 32 bits and y in the low 32 bits. Other helpers read Bundle
 * values, reporting missing keys through ArgumentErrors, resolve navigation argument types and
 * clamp or check numeric ranges.
 */
package app.support

import B9.AccountContext
import B9.CleverTapLog
import B9.PrefsStorage
import B9.TypefaceApi28
import C.Orientation
import C0.ConfigurationApi31
import F4.ContentWrapper
import L.LayoutInfo
import Ca.ErrorHandler
import Ea.ArgumentErrors
import Ja.GoogleAuthUseCase
import M0.MathUtils
import N1.AutofillCompat
import P8.AutofillIdHolder
import Q3.DefaultRepoProvider
import Q3.LegacyRepoProvider
import Q3.ReauthContinuation
import S2.EnumType
import S2.NavType
import S2.ParcelableArrayType
import S2.ParcelableType
import S2.SerializableArrayType
import S2.SerializableType
import U1.BundleApi34
import U9.RepoProvider
import Vf.CoroutineDelay
import V0.CompositionStrategies
import a.CachedValueDecoder
import app.state2.TypefaceBuilder
import ae.IntArrayAsList
import app.tasks2.Adapter
import ga.GuidProvider
import app.parcel.Checks
import app.parcel.TextFormat
import q0.ComposableContent
import ra.ViewFinder
import va.ActivityViewObserver
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextUtils
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment as b_2
import com.clevertap.android.sdk.CleverTapInstanceConfig
import com.google.android.gms.internal.firebase_auth_api.zzagm
import com.google.android.gms.tasks.Task
import com.google.android.recaptcha.RecaptchaAction
import com.google.firebase.auth.FirebaseAuth
import org.joda.time.Duration
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.Serializable
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap

abstract class AppHelpers {
    /**
     * Uses the recaptcha flow when the email/password provider requires it,
     * otherwise requests a token without a site key first.
     */
    fun verifyEmailWithRecaptcha(
        auth: FirebaseAuth,
        email: String,
        action: RecaptchaAction
    ): Task<Any?> {
        // The same taskSuccess continuation is used on both branches below: it is chained and also
        // handed to ReauthContinuation on the first, and set as the continuation of the
        // GoogleAuthUseCase on the second.
        val taskSuccess = Adapter(12, '\u0000').also { it.target = this }
        val currentUser = auth.h()

        // The recaptcha config is read while holding the user's lock. The result is false when the
        // value from auth.h() is null, its config is null, or config.zzc reports false for the
        // email/password provider key.
        val isPasswordUser = currentUser?.let { user ->
            synchronized(user.lock) {
                val config = user.recaptchaConfig as zzagm?
                config != null && config.zzc("EMAIL_PASSWORD_PROVIDER")
            }
        } ?: false

        // The null check on currentUser also smart-casts it, so the branch can call
        // getRecaptchaToken on it directly.
        return if (currentUser != null && isPasswordUser) {
            // Order matters here: each continueWithTask receives the task produced by the step
            // before it, so ReauthContinuation sees the result of taskSuccess, not the raw token
            // task.
            currentUser.getRecaptchaToken(
                email,
                false,
                action
            )
                .continueWithTask(taskSuccess)
                .continueWithTask(
                    ReauthContinuation(email, currentUser, action, taskSuccess)
                )
        } else {
            // Any other case, including no user, asks the subclass for a token with a null site
            // key. The use case has all four fields set before it is chained.
            requestRecaptchaToken(siteKey = null)
                .continueWithTask(
                    GoogleAuthUseCase().apply {
                        this.action = action
                        this.auth = auth
                        this.email = email
                        this.continuation = taskSuccess
                    }
                )
        }
    }

    /**
     * Subclasses provide the token task. Inside this class it is only called with a null siteKey.
     */
    abstract fun requestRecaptchaToken(siteKey: String?): Task<Any?>

    companion object {
        @JvmStatic
        fun startTrackingActivity(activity: Activity) {
            // The activity's hash code is the map key, and stopTrackingActivity derives the same
            // key to find the observer.
            val key = activity.hashCode()
            var observers: HashMap<Int, ActivityViewObserver>? = null
            // The shared map is only read when ErrorHandler does not flag the observer class. A
            // throwable during the read is passed to ErrorHandler instead of propagating.
            if (!ErrorHandler.isObjectCrashing(ActivityViewObserver::class.java)) {
                try {
                    observers = ActivityViewObserver.observers
                } catch (t: Throwable) {
                    ErrorHandler.handleThrowable(ActivityViewObserver::class.java, t)
                }
            }
            var observer = observers!![key]
            // An existing observer for this activity is reused, so repeated starts never register
            // a second observer for the same key.
            if (observer == null) {
                observer = ActivityViewObserver(activity)
                observers[key] = observer
            }
            if (!ErrorHandler.isObjectCrashing(ActivityViewObserver::class.java)) {
                try {
                    if (!ErrorHandler.isObjectCrashing(observer)) {
                        try {
                            // getAndSet(true) lets only the first start in a tracking period
                            // attach the listener. Later starts see true and skip, until
                            // stopTrackingActivity resets the flag.
                            if (!observer.isTracking.getAndSet(true)) {
                                val rootView = ViewFinder.getRootView(observer.activityRef.get())
                                if (rootView != null) {
                                    val viewTreeObserver = rootView.viewTreeObserver
                                    // Adding a listener to a ViewTreeObserver that is no longer
                                    // alive throws IllegalStateException, so the listener is only
                                    // added while the observer is alive.
                                    if (viewTreeObserver.isAlive) {
                                        viewTreeObserver.addOnGlobalLayoutListener(observer)
                                        // process() runs once right after registration, so the
                                        // current layout is handled without waiting for the next
                                        // global-layout callback.
                                        observer.process()
                                    }
                                }
                            }
                        } catch (t: Throwable) {
                            // Failures inside the observer's work are attributed to that instance.
                            // The outer catch attributes them to the class.
                            ErrorHandler.handleThrowable(observer, t)
                        }
                    }
                } catch (t: Throwable) {
                    ErrorHandler.handleThrowable(ActivityViewObserver::class.java, t)
                }
            }
        }

        @JvmStatic
        fun stopTrackingActivity(activity: Activity) {
            val key = activity.hashCode()
            var observers: HashMap<Int, ActivityViewObserver>? = null
            if (!ErrorHandler.isObjectCrashing(ActivityViewObserver::class.java)) {
                try {
                    observers = ActivityViewObserver.observers
                } catch (t: Throwable) {
                    ErrorHandler.handleThrowable(ActivityViewObserver::class.java, t)
                }
            }
            // The map entry is removed before any tracking checks, so the activity is forgotten
            // even when the listener cannot be detached.
            val observer = observers!!.remove(key)
            if (observer != null && !ErrorHandler.isObjectCrashing(ActivityViewObserver::class.java)) {
                try {
                    if (!ErrorHandler.isObjectCrashing(observer)) {
                        try {
                            // getAndSet(false) returns true only if a start had set the flag, so
                            // the listener is removed at most once per tracking period.
                            if (observer.isTracking.getAndSet(false)) {
                                val rootView = ViewFinder.getRootView(observer.activityRef.get())
                                if (rootView != null) {
                                    val viewTreeObserver = rootView.viewTreeObserver
                                    if (viewTreeObserver.isAlive) {
                                        viewTreeObserver.removeOnGlobalLayoutListener(observer)
                                    }
                                }
                            }
                        } catch (t: Throwable) {
                            ErrorHandler.handleThrowable(observer, t)
                        }
                    }
                } catch (t: Throwable) {
                    ErrorHandler.handleThrowable(ActivityViewObserver::class.java, t)
                }
            }
        }

        @JvmStatic
        fun toIntArray(collection: Collection<*>): IntArray {
            // Fast path: the backing range [start, end) is copied directly. For example, a backing
            // array of 5 ints with start 1 and end 3 yields a 2-element array.
            if (collection is IntArrayAsList) {
                return Arrays.copyOfRange(collection.array, collection.start, collection.end)
            }
            // General path: each element must be a Number and is narrowed with toInt, so a Long
            // 4294967297 becomes 1. A null or non-Number element makes the cast throw.
            val boxed = collection.toTypedArray()
            val length = boxed.size
            val result = IntArray(length)
            for (i in 0 until length) {
                result[i] = (boxed[i] as Number).toInt()
            }
            return result
        }

        /** Packs [value] into the high 32 bits, leaving the low 32 bits zero. */
        @JvmStatic
        fun packHigh(value: Int): Long {
            // The value is sign-extended and then shifted, and the low half is always zero. For
            // example, 3 becomes 0x0000000300000000 and -1 becomes 0xFFFFFFFF00000000.
            return (value.toLong() shl 32) or (0L and 0xffffffffL)
        }

        @JvmStatic
        fun checkedCast(value: Long): Int {
            // The round-trip comparison detects truncation. For example, 2147483648 narrows to
            // -2147483648, which differs from the input, so checkArgument receives false along
            // with the "Out of range" message.
            val result = value.toInt()
            Checks.checkArgument("Out of range: %s", value, result.toLong() == value)
            return result
        }

        @JvmStatic
        fun createComposeView(fragment: b_2, content: ComposableContent): ComposeView {
            val strategy = CompositionStrategies.defaultStrategy
            val context = fragment.X()
            val view = ComposeView(context)
            view.setViewCompositionStrategy(strategy)
            val wrapper = ContentWrapper(content, 2, 0.toByte())
            view.setContent(ComposableContent(wrapper, true, -598199783))
            return view
        }

        @JvmStatic
        fun constrainToRange(value: Int, min: Int): Int {
            // The maximum is fixed at 1073741823, so only min is validated. A min above that
            // maximum throws IllegalArgumentException.
            if (!(min <= 1073741823)) {
                val message = TextFormat.format("min (%s) must be less than or equal to max (%s)", min, 1073741823)
                throw IllegalArgumentException(message)
            }
            // Lower bound first, then upper. For example, (5, 10) gives 10, (2000000000, 0) gives
            // 1073741823, and (50, 10) gives 50.
            return Math.min(Math.max(value, min), 1073741823)
        }

        @JvmStatic
        fun containsKey(bundle: Bundle, key: String): Boolean {
            return bundle.containsKey(key)
        }

        @JvmStatic
        suspend fun delayFor(duration: Duration) {
            // Only the millisecond length of the Joda Duration is used. The caller suspends for
            // that long.
            CoroutineDelay.delay(duration.millis)
        }

        /** Returns the viewport size along the main axis of the layout. */
        @JvmStatic
        fun mainAxisSize(state: LayoutInfo): Float {
            // A horizontal layout reads the width from the high 32 bits of the packed viewport
            // size. Any other orientation reads the low 32 bits. Both halves are reinterpreted as
            // float bits, not converted as integers.
            if (state.layoutConfig().orientation == Orientation.Horizontal) {
                return Float.fromBits((state.viewportSize() shr 32).toInt())
            }
            return Float.fromBits((state.viewportSize() and 0xffffffffL).toInt())
        }

        @JvmStatic
        fun navTypeFromArgType(type: String?, packageName: String?): NavType<*> {
            var className = type
            val stringType = NavType.StringType
            // Built-in names are matched exactly and case-sensitively, so "Integer" or "int" fall
            // through to the class-name path below. A null type also falls through.
            val navType: NavType<*>? = when {
                "integer" == type -> NavType.IntType
                "integer[]" == type -> NavType.IntArrayType
                "List<Int>" == type -> NavType.IntListType
                "long" == type -> NavType.LongType
                "long[]" == type -> NavType.LongArrayType
                "List<Long>" == type -> NavType.LongListType
                "boolean" == type -> NavType.BoolType
                "boolean[]" == type -> NavType.BoolArrayType
                "List<Boolean>" == type -> NavType.BoolListType
                "string" == type -> stringType
                "string[]" == type -> NavType.StringArrayType
                "List<String>" == type -> NavType.StringListType
                "float" == type -> NavType.FloatType
                "float[]" == type -> NavType.FloatArrayType
                "List<Float>" == type -> NavType.FloatListType
                else -> null
            }
            if (navType == null) {
                // "reference" is checked only after no built-in type matched.
                if ("reference" == type) {
                    return NavType.ReferenceType
                }
                // A null or empty type skips class loading and defaults to StringType at the end.
                if (type != null && type.length != 0) {
                    try {
                        // A leading dot is resolved against the package. For example, ".Item" with
                        // "com.x" gives "com.x.Item". When packageName is null, the class name
                        // keeps its dot.
                        if (type.startsWith(".") && packageName != null) {
                            className = packageName + type
                        }
                        // The array suffix is tested on the original type string but stripped from
                        // the resolved name. For example, ".Item[]" with "com.x" loads
                        // "com.x.Item" with isArray true.
                        val isArray = type.endsWith("[]")
                        if (isArray) {
                            className = className!!.substring(0, className.length - 2)
                        }
                        // A class that navTypeForClass rejects raises IllegalArgumentException,
                        // and a missing class is rethrown wrapped in RuntimeException.
                        val parsed = navTypeForClass(Class.forName(className!!), isArray)
                        if (parsed == null) {
                            throw IllegalArgumentException("$className is not Serializable or Parcelable.")
                        }
                        return parsed
                    } catch (e: ClassNotFoundException) {
                        throw RuntimeException(e)
                    }
                }
                return stringType
            }
            return navType
        }

        @JvmStatic
        fun jsonStringToMap(json: String?): HashMap<String, Any?>? {
            // A null input and malformed JSON both yield null. The parse failure is logged, so
            // callers cannot tell the two cases apart from the result.
            if (json == null) {
                return null
            }
            return try {
                jsonToMap(JSONObject(json))
            } catch (e: JSONException) {
                CleverTapLog.log("Error converting $json from JSON", e)
                null
            }
        }

        @JvmStatic
        fun toAutofillId(view: View): AutofillIdHolder? {
            // Autofill ids exist only from API 26. Below that the result is null.
            if (Build.VERSION.SDK_INT >= 26) {
                val id = AutofillCompat.getAutofillId(view)
                return AutofillIdHolder(id, 16)
            }
            return null
        }

        @JvmStatic
        fun getIntOrThrow(bundle: Bundle, key: String): Int {
            // A stored value could itself equal Int.MIN_VALUE, so a second read with Int.MAX_VALUE
            // as the default tells the cases apart. A key stored as MIN_VALUE returns MIN_VALUE on
            // both reads and is accepted. A missing key returns each default and is reported.
            val value = bundle.getInt(key, Int.MIN_VALUE)
            if (value == Int.MIN_VALUE && bundle.getInt(key, Int.MAX_VALUE) == Int.MAX_VALUE) {
                ArgumentErrors.keyNotFound(key)
            }
            return value
        }

        @JvmStatic
        fun getMessagingPreferences(context: Context): SharedPreferences {
            val applicationContext = context.applicationContext
            // The application context is preferred when present, so every caller opens the same
            // private (mode 0) preferences file. The passed context is used only when there is
            // none.
            return (applicationContext ?: context)
                .getSharedPreferences("com.google.firebase.messaging", 0)
        }

        @JvmStatic
        fun createRepoProvider(
            context: Context,
            config: CleverTapInstanceConfig,
            accountContext: AccountContext,
            guidProvider: GuidProvider
        ): RepoProvider {
            val cachedGuids = PrefsStorage.getString(context, config, "cachedGUIDsKey", null)
            config.e("ON_USER_LOGIN", "getCachedGUIDs:[$cachedGuids]")
            val isLegacyProfileLoggedIn: Boolean
            // A profile counts as legacy only when the decoded cached GUIDs are non-empty and no
            // profile identity keys are stored. Empty decoded GUIDs skip the identity lookup
            // entirely.
            if (CachedValueDecoder.decode(cachedGuids, config.c(), config.a).length > 0) {
                val identityKeys = PrefsStorage.getString(context, config, "SP_KEY_PROFILE_IDENTITIES", "")
                config.e("ON_USER_LOGIN", "getCachedIdentityKeysForAccount:$identityKeys")
                isLegacyProfileLoggedIn = TextUtils.isEmpty(identityKeys)
            } else {
                isLegacyProfileLoggedIn = false
            }
            config.e("ON_USER_LOGIN", "isLegacyProfileLoggedIn:$isLegacyProfileLoggedIn")
            // Legacy profiles get a LegacyRepoProvider built from the config alone. Every other
            // case gets the DefaultRepoProvider.
            val provider: RepoProvider = if (isLegacyProfileLoggedIn) {
                LegacyRepoProvider(config)
            } else {
                DefaultRepoProvider(context, config, accountContext, guidProvider)
            }
            config.e("ON_USER_LOGIN", "Repo provider: " + provider.javaClass.simpleName)
            return provider
        }

        @JvmStatic
        fun getBundleOrThrow(bundle: Bundle, key: String): Bundle {
            // getBundle returns null both when the key is absent and when it maps to a non-Bundle
            // value, and both cases are reported as a missing key.
            val nested = bundle.getBundle(key)
            if (nested == null) {
                ArgumentErrors.keyNotFound(key)
            }
            return nested
        }

        @JvmStatic
        fun getBundleListOrThrow(bundle: Bundle, key: String): ArrayList<Bundle> {
            val parcelableClass = Bundle::class
            // From API 34 the typed overload is used. Older versions use the untyped
            // getParcelableArrayList. A missing key or mismatched type gives null on either path.
            val list: ArrayList<Bundle>? = if (Build.VERSION.SDK_INT >= 34) {
                BundleApi34.getParcelableArrayList(bundle, key, parcelableClass.java)
            } else {
                bundle.getParcelableArrayList(key)
            }
            if (list == null) {
                ArgumentErrors.keyNotFound(key)
            }
            return list
        }

        @JvmStatic
        fun isNullValue(bundle: Bundle, key: String): Boolean {
            // True only for a key that is present and mapped to null. An absent key gives false.
            return containsKey(bundle, key) && bundle.get(key) == null
        }

        @JvmStatic
        fun isNonPositiveExtent(state: LayoutInfo, offset: Float): Boolean {
            // Reversed layouts test the negated offset, and other layouts test the main-axis size
            // while ignoring offset. The negated comparison also returns true for NaN. For
            // example, reversed with offset 5 tests -5 and returns true.
            return !((if (state.isReversed()) -offset else mainAxisSize(state)) > 0.0f)
        }

        @JvmStatic
        fun jsonToList(array: JSONArray?): ArrayList<Any?>? {
            if (array == null) {
                return null
            }
            val list = ArrayList<Any?>(array.length())
            for (i in 0 until array.length()) {
                // Both a missing slot and JSONObject.NULL become a Kotlin null. Nested objects and
                // arrays are converted recursively, and primitives and strings are kept as they
                // are, so the list length always matches the array length.
                var value: Any? = array.opt(i)
                if (value != null) {
                    val nullValue = JSONObject.NULL
                    if (value !== nullValue) {
                        if (value is JSONObject) {
                            value = jsonToMap(value)
                        } else if (value is JSONArray) {
                            value = jsonToList(value)
                        } else if (nullValue == value) {
                            value = null
                        }
                    } else {
                        value = null
                    }
                } else {
                    value = null
                }
                list.add(value)
            }
            return list
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun listToJson(iterable: Iterable<*>?): JSONArray? {
            if (iterable == null) {
                return null
            }
            val array = JSONArray()
            for (item in iterable) {
                var value: Any? = item
                // Nested maps and iterables are converted recursively. A null item becomes
                // JSONObject.NULL so the array keeps that slot. Other values are put as they are.
                if (value is Map<*, *>) {
                    value = mapToJson(value)
                } else if (value is Iterable<*>) {
                    value = listToJson(value)
                } else if (value == null) {
                    value = JSONObject.NULL
                }
                array.put(value)
            }
            return array
        }

        @JvmStatic
        fun jsonToMap(obj: JSONObject?): HashMap<String, Any?>? {
            if (obj == null) {
                return null
            }
            val map = HashMap<String, Any?>()
            // Keys are copied into a HashMap, so the result does not preserve the JSON key order.
            val keys = obj.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                // The same value handling as jsonToList applies: missing values and
                // JSONObject.NULL are stored as null, and nested structures are converted
                // recursively.
                var value: Any? = obj.opt(key)
                if (value != null) {
                    val nullValue = JSONObject.NULL
                    if (value !== nullValue) {
                        if (value is JSONObject) {
                            value = jsonToMap(value)
                        } else if (value is JSONArray) {
                            value = jsonToList(value)
                        } else if (nullValue == value) {
                            value = null
                        }
                    } else {
                        value = null
                    }
                } else {
                    value = null
                }
                map[key] = value
            }
            return map
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun mapToJson(map: Map<*, *>?): JSONObject? {
            if (map == null) {
                return null
            }
            val obj = JSONObject()
            for (entry in map.entries) {
                // Keys are cast to String?, so a non-String key throws ClassCastException.
                val key = entry.key as String?
                var value: Any? = entry.value
                if (value is Map<*, *>) {
                    value = mapToJson(value)
                } else if (value is Iterable<*>) {
                    value = listToJson(value)
                } else if (value is Editable) {
                    value = value.toString()
                } else if (value == null) {
                    value = JSONObject.NULL
                }
                obj.put(key, value)
            }
            return obj
        }

        /** Applies the system font weight adjustment to [typeface] on API 31+. */
        @JvmStatic
        fun applyFontWeightAdjustment(configuration: Configuration, typeface: Typeface?): Typeface? {
            // The adjustment applies only on API 31+, for a non-null typeface, when the adjustment
            // is neither Int.MAX_VALUE nor 0. Otherwise the result is null and the caller keeps
            // its own typeface.
            if (Build.VERSION.SDK_INT >= 31 && ConfigurationApi31.getFontWeightAdjustment(configuration) != Int.MAX_VALUE
                && ConfigurationApi31.getFontWeightAdjustment(configuration) != 0 && typeface != null
            ) {
                // The adjusted weight is clamped to 1..1000. For example, weight 400 with
                // adjustment 300 gives 700, and weight 900 with adjustment 300 is clamped to 1000.
                val weight = TypefaceApi28.getWeight(typeface)
                return TypefaceBuilder.create(
                    typeface,
                    MathUtils.clamp(ConfigurationApi31.getFontWeightAdjustment(configuration) + weight, 1, 1000),
                    typeface.isItalic
                )
            }
            return null
        }

        @JvmStatic
        fun navTypeForClass(clazz: Class<*>, isArray: Boolean): NavType<*>? {
            // Parcelable is checked first, so a class that is both Parcelable and Serializable
            // gets a Parcelable type. Enum arrays skip the enum branch and reach the Serializable
            // branch, because Java enums are Serializable.
            if (Parcelable::class.java.isAssignableFrom(clazz)) {
                if (isArray) {
                    return ParcelableArrayType(clazz)
                }
                return ParcelableType(clazz)
            }
            if (Enum::class.java.isAssignableFrom(clazz) && !isArray) {
                return EnumType(clazz)
            }
            if (Serializable::class.java.isAssignableFrom(clazz)) {
                if (isArray) {
                    return SerializableArrayType(clazz)
                }
                return SerializableType(clazz)
            }
            return null
        }

        /** Adds a packed integer offset to a packed float offset. */
        @JvmStatic
        fun plusIntOffset(offset: Long, intOffset: Long): Long {
            // Each float half is added to the matching integer half. For example, (1.5, 2.0) plus
            // (3, -1) gives (4.5, 1.0).
            val x = Float.fromBits((offset shr 32).toInt()) + (intOffset shr 32).toInt()
            val y = Float.fromBits((offset and 0xffffffffL).toInt()) + (intOffset and 0xffffffffL).toInt()
            // The y bits are masked before the OR so that a negative y's sign extension cannot
            // overwrite the x bits in the high half.
            return (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
        }

        /** Rounds a packed float offset to a packed integer offset. */
        @JvmStatic
        fun roundToIntOffset(offset: Long): Long {
            // Math.round rounds half up, so 2.5 becomes 3 and -2.5 becomes -2, and NaN becomes 0.
            // The masking on y again keeps its sign bits out of the high half.
            val x = Math.round(Float.fromBits((offset shr 32).toInt()))
            return (Math.round(Float.fromBits((offset and 0xffffffffL).toInt())).toLong() and 0xffffffffL) or
                (x.toLong() shl 32)
        }

        @JvmStatic
        fun saturatedCast(value: Long): Int {
            // Values above the Int range clamp to Int.MAX_VALUE and values below clamp to
            // Int.MIN_VALUE instead of wrapping. For example, 3000000000 gives 2147483647.
            if (value > 2147483647L) {
                return Int.MAX_VALUE
            }
            if (value < -2147483648L) {
                return Int.MIN_VALUE
            }
            return value.toInt()
        }
    }
}
