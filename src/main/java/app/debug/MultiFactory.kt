/*
 * A single class stands in for many unrelated helpers: each constructor fixes a numeric kind and
 * fills two untyped slots, primary and secondary, and each method later casts those slots back to
 * the types one particular constructor stored. Calling a method on an instance built by a
 * different constructor therefore fails with ClassCastException, or acts on the wrong objects.
 * get() is the only member that branches on kind itself. Some methods write back to the slots: the
 * installation file is created lazily, the lock channel is opened on first call, and two billing
 * loggers store an updated client-info object that later logs reuse.
 */
package app.debug

import app.analytics.AppsFlyerAnalytics
import app.analytics.CrashlyticsTracker
import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.content.res.XmlResourceParser
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.util.SparseArray
import android.util.Xml
import androidx.work.impl.WorkDatabase_Impl
import backends.BackendConfig
import backends.BackendContext
import app.player.CompositeWrapper
import app.bridge.MultiTaskHandler
import browser.TabLauncher
import app.channel3.Channel
import com.obrezo.domain.member.GalriRelIntention
import com.obrezo.framework.networking.dataTransferObjects.MemberSessionDto
import com.clevertap.android.sdk.CleverTapInstanceConfig
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.firebase_auth_api.zzadk
import com.google.android.gms.internal.play_billing.zzc
import com.google.android.gms.internal.play_billing.zzhv
import com.google.android.gms.internal.play_billing.zzhx
import com.google.android.gms.internal.play_billing.zzib
import com.google.android.gms.internal.play_billing.zziq
import com.google.android.gms.internal.play_billing.zzis
import com.google.android.gms.internal.play_billing.zzja
import com.google.android.gms.internal.play_billing.zzji
import com.google.android.gms.internal.play_billing.zzjo
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.internal.GenericIdpActivity
import configs.ConfigProvider
import crash.ReportController
import destinations.BackendDestination
import dispatch.TaggedDispatcher
import encodings.PayloadEncoding
import enumutil.EnumOrdinals
import events.EventData
import events.EventRunnable
import files.InAppImageProvider
import files.ReportStore
import identity.IdentityRepository
import identity.ProfileIdentitySet
import inject.InstanceProvider
import inject.Provider
import installations.InstallationEntry
import layout.ConstraintEntry
import layout.ConstraintStateSet
import layout.CustomAttributeParser
import app.logfile.TaggedLogger
import logging.ErrorLogger
import app.member.AuthResult2
import app.member.ErrorResult
import app.member.FollowedChannelsManager
import app.member.MemberAuthenticator
import messaging.RpcClient
import messaging.RpcContinuations
import messaging.RpcExecutors
import app.adapters.ApplicationModule
import app.adapters.RemoteConfigModule
import password.ResetPasswordFailure
import password.ResetPasswordResult
import platform.FirebaseAppHolder
import player.PlayerStateFlows
import profile.DefaultIdentities
import profile.IdentityMatcher
import profile.Navigation
import profile.PrefsHelper
import app.billing.GooglePurchaseProcessor
import quality.QualityStateSource
import app.di.ShouldLimitQualityUseCase
import app.dispatch.TaskRunnable
import runtime.Runtimes
import sending.SendReportsContinuation
import settings.PreferredQualitySettingsRepository
import skipping.LocalTrackSkippingDataSource
import app.skipping.TrackSkippingRepository
import app.auth4.SocialLoginInfo
import sql.AdapterHolder
import sql.Database
import app.model.state.Failure
import app.model.state.ObservableState
import state.Result
import store.AppStore
import sync.SyncEvent
import tabs.TabsIntentBuilder
import transform.PayloadTransformer
import transport.CompletionCallback
import transport.InstanceHolder
import usecases.TrackSkippingEnabledUseCase
import validation.ErrorStack
import work.WorkComponent
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel
import java.nio.charset.Charset
import java.util.regex.Pattern
import org.json.JSONException
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParserException

/**
 * Multi-purpose holder of two values; [kind] selects which role an instance plays
 * and which of its members apply.
 */
class MultiFactory : Provider<Any?>, Continuation<Bundle, Any?>, CompletionCallback, WorkComponent, IdentityRepository, OnCompleteListener<Uri>, SuccessContinuation<Any?, Any?> {
    /**
     * Fixed at construction. The constructors here use 0, 1, 2, 3, 5, 9, 13, 14, 17, 21, 23, 24,
     * 25 and 26; get() has branches for 6, 12, 17 and 19, and sends every other kind to its
     * default branch.
     */
    @JvmField val kind: Int
    /**
     * Mutable on purpose: installationFile, logPurchaseWithQuantity and
     * logPurchaseWithQuantityAndFlag replace it after construction.
     */
    @JvmField var primary: Any? = null
    /**
     * lockFile sets this to the open FileChannel, and resets it to null when locking fails.
     */
    @JvmField var secondary: Any? = null

    /**
     * Both slots stay null until a caller assigns them through the public fields.
     */
    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * ofStrings uses this form with kind 24, storing the copied names and the combined array.
     */
    constructor(kind: Int, primary: Any?, secondary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * primary stays null, which is what makes installationFile build the file path lazily from a
     * FirebaseAppHolder passed here as secondary.
     */
    constructor(secondary: Any?, kind: Int) {
        this.kind = kind
        this.secondary = secondary
    }

    /**
     * Kind 25 keeps the context and a tagged logger for openUpdateUrl. Any other kind stores the
     * Resources object and a resource package name, which getStringResource uses as its lookup
     * namespace.
     */
    constructor(context: Context, kind: Int) {
        this.kind = kind
        when (kind) {
            25 -> {
                primary = context
                secondary = TaggedLogger("UpdateRequiredDialogNavigationImpl")
            }
            else -> {
                // Fails fast on a null context, before getResources is reached.
                Preconditions.checkNotNull(context)
                val res = context.getResources()
                primary = res
                // The package that owns this resource id becomes the namespace for name-based
                // string lookups.
                secondary = res.getResourcePackageName(2132017338)
            }
        }
    }

    /**
     * Kind 13 sets up billing event logging: primary holds the client info merged into every
     * logged event, and secondary holds the wrapper that sends them.
     */
    constructor(context: Context, clientInfo: zzis?) {
        kind = 13
        val api = CompositeWrapper()
        // A failure while creating the runtime or the transport is not thrown. The wrapper's
        // inProgress flag is set instead, and the wrapper is still stored.
        try {
            Runtimes.initialize(context)
            // The transport is requested under the name "PLAY_BILLING_LIBRARY" with "proto"
            // encoding.
            api.delegate = Runtimes.getInstance().newFactory(BackendDestination.INSTANCE).getTransport("PLAY_BILLING_LIBRARY", PayloadEncoding("proto"), PayloadTransformer(13))
        } catch (e1: Throwable) {
            api.inProgress = true
        }
        secondary = api
        primary = clientInfo
    }

    /**
     * Kind 5 backs isChannelInPlayer: player state goes in primary and the id lookup goes in
     * secondary.
     */
    constructor(trackPlayerInfoStream: PlayerStateFlows, isChannelInPlayerUseCase: MultiTaskHandler) {
        kind = 5
        primary = trackPlayerInfoStream
        secondary = isChannelInPlayerUseCase
    }

    /**
     * Kind 2 resolves every resource id eagerly, so secondary holds the strings in the same order
     * as sRID. For example, three ids give a three-element array. An unknown id throws from
     * getString during construction.
     */
    constructor(context: Context, sRID: IntArray) {
        kind = 2
        primary = context
        val n = sRID.size
        val strings = Array<String>(n) { i -> context.getString(sRID[i]) }
        secondary = strings
    }

    /**
     * Kind 1 backs requestPasswordReset.
     */
    constructor(resetPasswordRepository: MultiTaskHandler, crashAnalytics: CrashlyticsTracker) {
        kind = 1
        primary = resetPasswordRepository
        secondary = crashAnalytics
    }

    /**
     * Kind 9 stores the analytics object in primary and the purchase processor in secondary.
     */
    constructor(marketingAnalytics: AppsFlyerAnalytics, googleTransactionProcessor: GooglePurchaseProcessor) {
        kind = 9
        primary = marketingAnalytics
        secondary = googleTransactionProcessor
    }

    /**
     * Kind 3 backs reAuthenticate.
     */
    constructor(accountManager: MemberAuthenticator, crashAnalytics: CrashlyticsTracker) {
        kind = 3
        primary = accountManager
        secondary = crashAnalytics
    }

    /**
     * Kind 23 backs unfollowChannel.
     */
    constructor(followedChannelsManager: FollowedChannelsManager, crashAnalytics: CrashlyticsTracker) {
        kind = 23
        primary = followedChannelsManager
        secondary = crashAnalytics
    }

    /**
     * Kind 0 backs getDependentWorkIds. The adapter in secondary is built over the same database
     * that primary holds.
     */
    constructor(database: WorkDatabase_Impl) {
        kind = 0
        primary = database
        secondary = DatabaseAdapter(database, 0)
    }

    /**
     * Kind 14 chooses the identity key set used by isIdentityActive and getIdentitySet. Keys
     * cached in preferences take priority, then the config's identityKeys, then DefaultIdentities.
     * A mismatch is reported only when both the cached set and the config set are non-empty and
     * unequal. For example, cached "Email,Identity" against config ["Phone"] reports the mismatch
     * and still uses the cached set. With nothing cached and config ["Email"], the config set is
     * used and then saved.
     */
    constructor(context: Context, config: CleverTapInstanceConfig, navigation: Navigation, validationStack: ErrorStack) {
        kind = 14
        secondary = config
        // The default "" means nothing has been cached yet for this account's config.
        val commaSeparated = PrefsHelper.getString(context, config, "SP_KEY_PROFILE_IDENTITIES", "")
        config.log("ON_USER_LOGIN", "getCachedIdentityKeysForAccount:$commaSeparated")
        val prefSet = ProfileIdentitySet(Pattern.compile(",").split(commaSeparated))
        config.log("ON_USER_LOGIN", "ConfigurableIdentityRepoPrefIdentitySet [$prefSet]")
        val configSet = ProfileIdentitySet(config.identityKeys)
        config.log("ON_USER_LOGIN", "ConfigurableIdentityRepoConfigIdentitySet [$configSet]")
        val holdings = prefSet.keys
        val sendingIdSet = configSet.keys
        // An empty side on either source counts as no conflict, so a first run or a config without
        // keys never reports a mismatch.
        if (holdings.isEmpty() || sendingIdSet.isEmpty() || prefSet.equals(configSet)) {
            config.log("ON_USER_LOGIN", "ConfigurableIdentityRepoNo error found while comparing [Pref:$prefSet], [Config:$configSet]")
        } else {
            // The mismatch is only reported through validationStack; construction continues and
            // still picks the preference set below.
            validationStack.push(com.bumptech.glide.f_2.c(emptyArray<String>(), 531, -1))
            config.log("ON_USER_LOGIN", "ConfigurableIdentityRepopushing error due to mismatch [Pref:$prefSet], [Config:$configSet]")
        }
        // The cached keys win even when they differ from the config, which keeps the identity keys
        // stable for this account.
        primary = if (holdings.isNotEmpty()) {
            val identitySet = prefSet
            config.log("ON_USER_LOGIN", "ConfigurableIdentityRepoIdentity Set activated from Pref[$identitySet]")
            identitySet
        } else if (sendingIdSet.isNotEmpty()) {
            val identitySet = configSet
            config.log("ON_USER_LOGIN", "ConfigurableIdentityRepoIdentity Set activated from Config[$identitySet]")
            identitySet
        } else {
            val identitySet = ProfileIdentitySet(DefaultIdentities.KEYS)
            config.log("ON_USER_LOGIN", "ConfigurableIdentityRepoIdentity Set activated from Default[$identitySet]")
            identitySet
        }
        // The chosen set is saved only when nothing was cached, so later constructions can find it
        // in preferences instead of re-deriving it.
        if (holdings.isEmpty()) {
            val toBeSaved = primary.toString()
            PrefsHelper.persist(PrefsHelper.getPreferences(context).edit().putString(PrefsHelper.storageKey(config, "SP_KEY_PROFILE_IDENTITIES"), toBeSaved))
            config.log("ON_USER_LOGIN", "saveIdentityKeysForAccount:$toBeSaved")
            config.log("ON_USER_LOGIN", "ConfigurableIdentityRepoSaving Identity Keys in Pref[$toBeSaved]")
        }
    }

    /**
     * Kind 21 stores, in primary, the String that lockFile opens as its path. secondary stays null
     * until lockFile opens the channel.
     */
    constructor(filename: String) {
        kind = 21
        primary = w0.a_2.h(filename, ".lck")
    }

    /**
     * Kind 17 feeds get(). applicationModule is accepted but not stored.
     */
    constructor(applicationModule: ApplicationModule?, remoteConfigModule: RemoteConfigModule?, taggedDispatcher: TaggedDispatcher?) {
        kind = 17
        primary = remoteConfigModule
        secondary = taggedDispatcher
    }

    /**
     * Kind 26 backs then(o): the pending task goes in primary and the report controller goes in
     * secondary.
     */
    constructor(controller: ReportController?, task: Task<*>?) {
        kind = 26
        secondary = controller
        primary = task
    }

    companion object {
        /**
         * Builds a kind 24 instance from the given names. Each name is written into one shared
         * buffer, one byte is read back, and a result is taken from the buffer into the array slot
         * with the same index. The array is then combined into secondary.
         */
        @JvmStatic
        fun ofStrings(vararg logoNames: String): MultiFactory {
            try {
                val array = arrayOfNulls<ig.l_2>(logoNames.size)
                val buffer = ig.i_2()
                for (i in logoNames.indices) {
                    nf.w_2.k0(buffer, logoNames[i])
                    buffer.readByte()
                    array[i] = buffer.y(buffer.b)
                }
                // Cloning keeps later changes to the caller's vararg array from reaching primary.
                val copy = logoNames.clone()
                return MultiFactory(24, copy, ig.b_2.g(array))
            } catch (e1: IOException) {
                // The buffer operations declare IOException, which is rethrown as an unchecked
                // AssertionError so callers need no checked handling.
                throw AssertionError(e1)
            }
        }
    }

    /**
     * Checks the key against the set chosen in the kind 14 constructor and logs the key together
     * with the outcome.
     */
    override fun isIdentityActive(s: String): Boolean {
        val config = secondary
        val active = IdentityMatcher.contains((primary as ProfileIdentitySet).keys, s)
        (config as CleverTapInstanceConfig).log("ON_USER_LOGIN", "ConfigurableIdentityRepoisIdentity [Key: $s , Value: $active]")
        return active
    }

    /**
     * When no Handler was stored in primary, the event is dropped without notice. Otherwise it is
     * delivered later on that handler's thread, not inside this call.
     */
    fun dispatchEvent(event: SyncEvent) {
        synchronized(event) {}
        val handler = primary as Handler?
        if (handler != null) {
            handler.post(EventRunnable(this, event, 0))
        }
    }

    /**
     * Uses double-checked lazy initialisation. The unsynchronized check skips locking once the
     * file exists, and the recheck inside the lock stops two threads from both assigning it.
     */
    fun installationFile(): File {
        if ((primary as File?) == null) {
            synchronized(this) {
                if ((primary as File?) == null) {
                    val holder = secondary as FirebaseAppHolder
                    holder.checkNotDeleted()
                    val filesDir = holder.applicationContext.getFilesDir()
                    // Including the persistence key in the name gives each app instance its own
                    // file.
                    val name = "PersistedInstallation." + (secondary as FirebaseAppHolder).getPersistenceKey() + ".json"
                    primary = File(filesDir, name)
                }
            }
        }
        return primary as File
    }

    override fun getIdentitySet(): ProfileIdentitySet {
        return primary as ProfileIdentitySet
    }

    /**
     * Returns the ids of work specs that list str as a prerequisite. When none match, the result
     * is an empty list.
     */
    fun getDependentWorkIds(str: String): ArrayList<String> {
        val statement = AdapterHolder.acquire(1, "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?")
        statement.bindString(1, str)
        val database: Database = primary as WorkDatabase_Impl
        // Fails when called from inside a suspending transaction, before any query runs.
        database.assertNotSuspendingTransaction()
        val query = com.bumptech.glide.c_2.r(database, statement, false)
        try {
            // The list is pre-sized from the cursor's row count, and column 0 is the only column
            // selected.
            val result = ArrayList<String>(query.getCount())
            while (query.moveToNext()) {
                result.add(query.getString(0))
            }
            return result
        } finally {
            query.close()
            statement.release()
        }
    }

    /**
     * Looks a string up by its resource name in the package stored by the constructor.
     */
    fun getStringResource(s: String): String? {
        val resPackageName = secondary as String
        val res = primary as Resources
        val identifier = res.getIdentifier(s, "string", resPackageName)
        // getIdentifier returns 0 for an unknown name, and that case maps to null instead of
        // throwing.
        if (identifier != 0) {
            return res.getString(identifier)
        }
        return null
    }

    /**
     * The JSON is written to a temp file first and then renamed over the installation file, so a
     * reader never sees a half-written file. JSON and IO failures are swallowed, which leaves the
     * entry unsaved without telling the caller.
     */
    fun persistInstallation(entry: InstallationEntry) {
        try {
            val obj = JSONObject()
            obj.put("Fid", entry.fid)
            // The status is stored as an ordinal number, which readInstallation maps back through
            // EnumOrdinals.values(5).
            obj.put("Status", EnumOrdinals.ordinal(entry.registrationStatus))
            obj.put("AuthToken", entry.authToken)
            obj.put("RefreshToken", entry.refreshToken)
            obj.put("TokenCreationEpochInSecs", entry.tokenCreationEpochInSecs)
            obj.put("ExpiresInSecs", entry.expiresInSecs)
            obj.put("FisError", entry.fisError)
            val holder = secondary as FirebaseAppHolder
            holder.checkNotDeleted()
            val createTempFile = File.createTempFile("PersistedInstallation", "tmp", holder.applicationContext.filesDir)
            val fileOutputStream = FileOutputStream(createTempFile)
            val bytes = obj.toString().toByteArray(Charset.forName("UTF-8"))
            fileOutputStream.write(bytes)
            fileOutputStream.close()
            // installationFile() may create the target path lazily here, on first use.
            if (!createTempFile.renameTo(installationFile())) {
                throw IOException("unable to rename the tmpfile to PersistedInstallation")
            }
        } catch (e: JSONException) {
        } catch (e: IOException) {
        }
    }

    /**
     * Builds a new object on each call from the providers held in the slots. The branch is chosen
     * by kind.
     */
    override fun get(): Any? {
        return when (kind) {
            6 -> {
                val settings = (primary as InstanceProvider).get() as PreferredQualitySettingsRepository
                val state = (secondary as QualityStateSource).get() as ObservableState
                ShouldLimitQualityUseCase(settings, state)
            }
            12 -> {
                val context = (primary as InstanceHolder).instance as Context
                val config = (secondary as ConfigProvider).get()
                BackendContext(context, config as BackendConfig)
            }
            17 -> {
                val localSource = (primary as RemoteConfigModule).get() as LocalTrackSkippingDataSource
                val remoteSource = (secondary as TaggedDispatcher).get() as TrackSkippingRepository
                TrackSkippingEnabledUseCase(localSource, remoteSource)
            }
            // Maps the installer package to a store. Any other installer, including a null one for
            // an app installed outside a store, gives UNKNOWN.
            19 -> {
                val context: Context = (secondary as InstanceProvider).get() as Application
                val installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName())
                when (installerPackageName) {
                    "com.android.vending" -> AppStore.GOOGLE_PLAY
                    "com.amazon.venezia" -> AppStore.AMAZON
                    else -> AppStore.UNKNOWN
                }
            }
            else -> {
                // Every kind not listed above reaches this branch: it takes an object from
                // secondary's provider and returns the result of calling a with MemberSessionDto's
                // class.
                val moshi = (secondary as InstanceProvider).get() as nf.F_2
                moshi.a(MemberSessionDto::class.java)
            }
        }
    }

    /**
     * Passes the result through unchanged. A Failure is additionally recorded with the channel id
     * as an attribute.
     */
    suspend fun unfollowChannel(channel: Channel): Result {
        val result = (primary as FollowedChannelsManager).unfollowChannel(channel)
        if (result is Failure) {
            val throwable = result.throwable
            (secondary as CrashlyticsTracker).recordException(throwable, ErrorLogger.attributes("channelId", channel.id.toString()), "UnfollowChannelUseCase")
        }
        return result
    }

    /**
     * Signs in again through the third-party path using the stored social login fields, with null
     * as the fifth argument. An ErrorResult is recorded and then returned unchanged.
     */
    suspend fun reAuthenticate(loginInfo: SocialLoginInfo, intention: GalriRelIntention): AuthResult2 {
        val authenticator = primary as MemberAuthenticator
        val result = authenticator.signInWithThirdParty(loginInfo.email, loginInfo.token, loginInfo.provider, loginInfo.displayName, null, intention)
        if (result is ErrorResult) {
            ErrorLogger.recordError(secondary as CrashlyticsTracker, result.error, "SocialReAuthUseCase")
        }
        return result
    }

    /**
     * Returns the repository's result unchanged, after recording a ResetPasswordFailure's error.
     */
    suspend fun requestPasswordReset(str: String): ResetPasswordResult {
        val repository = primary as MultiTaskHandler
        val request = repository.requestRemoteData(str)
        if (request is ResetPasswordFailure) {
            ErrorLogger.recordError(secondary as CrashlyticsTracker, request.error, "RequestResetPasswordUseCase")
        }
        return request
    }

    /**
     * The && short-circuits, so player status is read only when the channel id is known. A null
     * status counts as not playing.
     */
    fun isChannelInPlayer(channelId: Long): Boolean {
        return (secondary as MultiTaskHandler).hasId(channelId) && run {
            val trackPlayerStatus = (primary as PlayerStateFlows).currentStatus()
            trackPlayerStatus != null && trackPlayerStatus.isTryingToPlay
        }
    }

    /**
     * Does nothing when a channel is already held, so repeated calls keep one lock.
     * FileChannel.lock blocks until the exclusive lock is granted, and the lock lasts until the
     * channel is closed.
     */
    @Throws(IOException::class)
    fun lockFile() {
        val path = primary as String
        if ((secondary as FileChannel?) == null) {
            try {
                val file = File(path)
                val parentFile = file.parentFile
                // Parent directories are created first; otherwise FileOutputStream would fail for
                // a new path.
                if (parentFile != null) {
                    parentFile.mkdirs()
                }
                val channel = FileOutputStream(file).channel
                secondary = channel
                if (channel != null) {
                    channel.lock()
                }
            } catch (e1: Throwable) {
                // On failure the channel is closed and secondary is reset to null, so a later call
                // tries again from scratch instead of skipping.
                val channel = secondary as FileChannel?
                if (channel != null) {
                    channel.close()
                }
                secondary = null
                throw IllegalStateException("Unable to lock file: '" + path + "'.", e1)
            }
        }
    }

    /**
     * A URL that no installed activity can handle is logged at debug level, not thrown.
     */
    fun openUpdateUrl(s: String) {
        try {
            val intent = Intent("android.intent.action.VIEW")
            intent.setData(Uri.parse(s))
            (primary as Context).startActivity(intent)
        } catch (e1: ActivityNotFoundException) {
            (secondary as TaggedLogger).debug("Failed to open update activity: ${e1.message}")
        }
    }

    /**
     * Reads one constraint set from the parser and stores it in the SparseArray in secondary,
     * under the id taken from the first "id" attribute. Only the first such attribute is used, and
     * with none, nothing is stored.
     */
    fun parseConstraintSet(context: Context, parser: XmlResourceParser) {
        val stateSet = ConstraintStateSet()
        val attributeCount = parser.attributeCount
        var id = -1
        var i = 0
        while (i < attributeCount) {
            val attributeName = parser.getAttributeName(i)
            val attributeValue = parser.getAttributeValue(i)
            if (attributeName != null && attributeValue != null) {
                if ("id" == attributeName) {
                    // For a value such as "@+id/header", the part after the slash is looked up as
                    // an id name in the app's package.
                    if (attributeValue.contains("/")) {
                        val substring = attributeValue.substring(attributeValue.indexOf('/') + 1)
                        id = context.getResources().getIdentifier(substring, "id", context.getPackageName())
                    } else {
                        id = -1
                    }
                    if (id == -1) {
                        // When id is still -1, the value is parsed from its second character
                        // onward. For example, "@7" gives 7. A single-character value leaves -1
                        // and is logged.
                        if (attributeValue.length > 1) {
                            id = Integer.parseInt(attributeValue.substring(1))
                        } else {
                            Log.e("ConstraintLayoutStates", "error in parsing id")
                        }
                    }
                    try {
                        var eventType = parser.eventType
                        var entry: ConstraintEntry? = null
                        // The event codes follow XmlPullParser: 0 is START_DOCUMENT, 1
                        // END_DOCUMENT, 2 START_TAG and 3 END_TAG. Parsing stops at the end of the
                        // document or at the closing constraintset tag.
                        mainLoop@ while (eventType != 1) {
                            if (eventType != 0) {
                                if (eventType != 2) {
                                    if (eventType == 3) {
                                        // End tags are compared in lowercase, while start tags
                                        // below are matched case-sensitively. Closing a
                                        // constraint, override or guideline files the entry under
                                        // its viewId and clears it.
                                        when (parser.name.lowercase()) {
                                            "constraintoverride", "constraint" -> {
                                                stateSet.constraints.put(entry!!.viewId, entry)
                                                entry = null
                                            }
                                            "guideline" -> {
                                                stateSet.constraints.put(entry!!.viewId, entry)
                                                entry = null
                                            }
                                            "constraintset" -> break@mainLoop
                                        }
                                    }
                                } else {
                                    val name = parser.name
                                    when (name) {
                                        "Constraint" -> {
                                            entry = ConstraintStateSet.fromAttributes(context, Xml.asAttributeSet(parser), false)
                                        }
                                        "ConstraintOverride" -> {
                                            entry = ConstraintStateSet.fromAttributes(context, Xml.asAttributeSet(parser), true)
                                        }
                                        "Guideline" -> {
                                            val created = ConstraintStateSet.fromAttributes(context, Xml.asAttributeSet(parser), false)
                                            created.layout.isGuideline = true
                                            entry = created
                                        }
                                        "Barrier" -> {
                                            val created = ConstraintStateSet.fromAttributes(context, Xml.asAttributeSet(parser), false)
                                            created.layout.helperType = 1
                                            entry = created
                                        }
                                        "CustomAttribute", "CustomMethod" -> {
                                            // Child elements must appear inside an open constraint
                                            // element; otherwise the error names the parser line.
                                            if (entry == null) {
                                                throw RuntimeException("XML parser error must be within a Constraint " + parser.lineNumber)
                                            }
                                            CustomAttributeParser.parse(context, parser, entry.customAttributes)
                                        }
                                        "Layout" -> {
                                            if (entry == null) {
                                                throw RuntimeException("XML parser error must be within a Constraint " + parser.lineNumber)
                                            }
                                            entry.layout.load(context, Xml.asAttributeSet(parser))
                                        }
                                        "Motion" -> {
                                            if (entry == null) {
                                                throw RuntimeException("XML parser error must be within a Constraint " + parser.lineNumber)
                                            }
                                            entry.motion.load(context, Xml.asAttributeSet(parser))
                                        }
                                        "PropertySet" -> {
                                            if (entry == null) {
                                                throw RuntimeException("XML parser error must be within a Constraint " + parser.lineNumber)
                                            }
                                            entry.propertySet.load(context, Xml.asAttributeSet(parser))
                                        }
                                        "Transform" -> {
                                            if (entry == null) {
                                                throw RuntimeException("XML parser error must be within a Constraint " + parser.lineNumber)
                                            }
                                            entry.transform.load(context, Xml.asAttributeSet(parser))
                                        }
                                    }
                                }
                            } else {
                                parser.name
                            }
                            eventType = parser.next()
                        }
                    } catch (e1: XmlPullParserException) {
                        Log.e("ConstraintSet", "Error parsing XML resource", e1)
                    } catch (e1: IOException) {
                        Log.e("ConstraintSet", "Error parsing XML resource", e1)
                    }
                    (secondary as SparseArray<ConstraintStateSet>).put(id, stateSet)
                    return
                }
            }
            i++
        }
    }

    /**
     * Opens the sign-in link in one of three ways. If nothing can handle a plain VIEW intent, the
     * error is logged and handed to zzadk.zzb with the package name. If any Custom Tabs service
     * exists, the link opens in a custom tab. Otherwise a browser VIEW intent is used.
     * task.getResult() rethrows the task's failure, so the task must have succeeded.
     */
    override fun onComplete(task: Task<Uri>) {
        val activity = primary as GenericIdpActivity
        val packageName = secondary as String
        var baseIntent = Intent("android.intent.action.VIEW")
        if (activity.getPackageManager().resolveActivity(baseIntent, 0) == null) {
            Log.e("GenericIdpActivity", "Device cannot resolve intent for: android.intent.action.VIEW")
            zzadk.zzb(activity, packageName)
            return
        }
        baseIntent = Intent("android.support.customtabs.action.CustomTabsService")
        val serviceInfoList = activity.getPackageManager().queryIntentServices(baseIntent, 0)
        if (serviceInfoList != null && serviceInfoList.isNotEmpty()) {
            val launcher: TabLauncher = TabsIntentBuilder(8).build()
            Log.i("GenericIdpActivity", "Opening IDP Sign In link in a custom chrome tab.")
            launcher.launchUrl(activity, task.getResult())
            return
        }
        baseIntent = Intent("android.intent.action.VIEW", task.getResult())
        // The extra carries the caller's package name to the browser.
        baseIntent.putExtra("com.android.browser.application_id", packageName)
        Log.i("GenericIdpActivity", "Opening IDP Sign In link in a browser window.")
        baseIntent.addFlags(1073741824)
        baseIntent.addFlags(268435456)
        activity.startActivity(baseIntent)
    }

    /**
     * A missing or unreadable file, or invalid JSON, falls back to an empty object, which gives
     * null strings and zero numbers. Status 0 maps through EnumOrdinals.values(5); a stored index
     * outside that array throws.
     */
    fun readInstallation(): InstallationEntry {
        val byteArrayOutputStream = ByteArrayOutputStream()
        val json = try {
            FileInputStream(installationFile()).use { fileInputStream ->
                val chunk = ByteArray(16384)
                while (true) {
                    // Reads in 16 KiB chunks until read returns -1, so a file of any size is
                    // collected.
                    val read = fileInputStream.read(chunk, 0, 16384)
                    if (read < 0) {
                        break
                    }
                    byteArrayOutputStream.write(chunk, 0, read)
                }
                JSONObject(byteArrayOutputStream.toString())
            }
        } catch (e: IOException) {
            JSONObject()
        } catch (e: JSONException) {
            JSONObject()
        }
        val fid = json.optString("Fid", null)
        val statusIndex = json.optInt("Status", 0)
        val authToken = json.optString("AuthToken", null)
        val refreshToken = json.optString("RefreshToken", null)
        val creationTime = json.optLong("TokenCreationEpochInSecs", 0)
        val expiresIn = json.optLong("ExpiresInSecs", 0)
        val fisError = json.optString("FisError", null)
        val status = EnumOrdinals.values(5)[statusIndex]
        // A mapped status of 0 ends the call with NullPointerException, so callers must handle an
        // empty or fresh file.
        if (status == 0) {
            throw NullPointerException("Null registrationStatus")
        }
        var missing = ""
        if (status == 0) {
            missing = " registrationStatus"
        }
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:" + missing)
        }
        return InstallationEntry(fid, status, authToken, refreshToken, expiresIn, creationTime, fisError)
    }

    /**
     * Like dispatchEvent: with no Handler the event is dropped, and otherwise a TaskRunnable
     * tagged 10 is posted.
     */
    fun postEvent(event: EventData) {
        val handler = primary as Handler?
        if (handler != null) {
            handler.post(TaskRunnable(10, this, event))
        }
    }

    /**
     * Logs the event with the stored client info unchanged. Any failure is caught and logged under
     * "BillingLogger".
     */
    fun logPurchase(event: zzhx?) {
        try {
            sendLogEvent(event, (primary as zzis))
        } catch (th: Throwable) {
            zzc.zzo("BillingLogger", "Unable to log.", th)
        }
    }

    /**
     * The code is written into primary, so every later log from this instance carries it. The
     * time, when non-zero, goes only into this event's copy of the info.
     */
    fun logPurchaseWithQuantity(event: zzhx?, code: Int, time: Long) {
        try {
            val builder = (primary as zzis).zzm() as zziq
            builder.zzm(code)
            var info = builder.zze() as zzis
            primary = info
            if (time != 0L) {
                val timeBuilder = info.zzm() as zziq
                timeBuilder.zzo(time)
                info = timeBuilder.zze() as zzis
            }
            sendLogEvent(event, info)
        } catch (th: Throwable) {
            zzc.zzo("BillingLogger", "Unable to log.", th)
        }
    }

    /**
     * Sets the flag on a copy of the event's details and rebuilds the event. primary is not
     * changed, and a non-zero time applies only to this call.
     */
    fun logPurchaseWithFlag(event: zzhx, time: Long, flag: Boolean) {
        var info: zzis
        try {
            val eventBuilder = event.zzm() as zzhv
            val detailsBuilder = event.zzB().zzm() as zzja
            detailsBuilder.zza(flag)
            eventBuilder.zzn(detailsBuilder)
            val flaggedEvent = eventBuilder.zze() as zzhx
            if (time == 0L) {
                info = primary as zzis
            } else {
                val createBuilder = (primary as zzis).zzm() as zziq
                createBuilder.zzo(time)
                info = createBuilder.zze() as zzis
            }
            sendLogEvent(flaggedEvent, info)
        } catch (th: Throwable) {
            zzc.zzo("BillingLogger", "Unable to log.", th)
        }
    }

    /**
     * A failed task is passed through. A successful result containing "google.messenger" causes
     * the stored request to be sent again through the client, with its result unwrapped on the
     * calling thread. Any other result returns the original task.
     */
    override fun then(task: Task<Bundle>): Any? {
        val client = primary as RpcClient
        val request = secondary as Bundle
        if (!task.isSuccessful()) {
            return task
        }
        val result = task.getResult()
        return if (result != null && result.containsKey("google.messenger")) {
            client.sendRequest(request).onSuccessTask(RpcExecutors.DIRECT, RpcContinuations.UNWRAP)
        } else {
            task
        }
    }

    /**
     * Merges the behaviour of the two methods above: the code is persisted into primary, the flag
     * is set on a copy of the event, and a non-zero time is added only to this event's info.
     */
    fun logPurchaseWithQuantityAndFlag(event: zzhx, code: Int, time: Long, flag: Boolean) {
        try {
            val builder = (primary as zzis).zzm() as zziq
            builder.zzm(code)
            primary = builder.zze() as zzis
            val eventBuilder = event.zzm() as zzhv
            val detailsBuilder = event.zzB().zzm() as zzja
            detailsBuilder.zza(flag)
            eventBuilder.zzn(detailsBuilder)
            val flaggedEvent = eventBuilder.zze() as zzhx
            val info = if (time != 0L) {
                val timeBuilder = (primary as zzis).zzm() as zziq
                timeBuilder.zzo(time)
                timeBuilder.zze() as zzis
            } else {
                primary as zzis
            }
            sendLogEvent(flaggedEvent, info)
        } catch (th: Throwable) {
            zzc.zzo("BillingLogger", "Unable to log.", th)
        }
    }

    /**
     * Sends an event that carries only the stored client info and the type, with no purchase event
     * attached.
     */
    fun logBillingType(type: zzjo) {
        try {
            val wrapper = secondary as CompositeWrapper
            val builder = zzji.zzc()
            builder.zzn(primary as zzis)
            builder.zzo(type)
            wrapper.logBillingEvent(builder.zze() as zzji)
        } catch (th: Throwable) {
            zzc.zzo("BillingLogger", "Unable to log.", th)
        }
    }

    /**
     * All the logging methods above funnel into this one. A null event is ignored, and every
     * failure is caught and logged, so logging never throws to the caller.
     */
    fun sendLogEvent(event: zzhx?, info: zzis) {
        if (event == null) return
        try {
            val builder = zzji.zzc()
            builder.zzn(info)
            builder.zza(event)
            (secondary as CompositeWrapper).logBillingEvent(builder.zze() as zzji)
        } catch (e1: Throwable) {
            zzc.zzo("BillingLogger", "Unable to log.", e1)
        }
    }

    /**
     * Same as sendLogEvent, but attaches a reason in place of an event. A null reason is ignored.
     */
    fun logBillingReason(reason: zzib?, info: zzis) {
        if (reason == null) return
        try {
            val builder = zzji.zzc()
            builder.zzn(info)
            builder.zzl(reason)
            (secondary as CompositeWrapper).logBillingEvent(builder.zze() as zzji)
        } catch (th: Throwable) {
            zzc.zzo("BillingLogger", "Unable to log.", th)
        }
    }

    /**
     * Completes the decision on cached crash reports. A null argument fails the cast with
     * NullPointerException. For false, session files and pending, priority and native reports are
     * deleted, unsentReportsTask is completed, and a finished task is returned. For true, data
     * collection is released and sending is chained onto the stored task, on the controller's
     * worker executor.
     */
    override fun then(o: Any?): Task<Any?> {
        val enabled = o as Boolean
        val controller = secondary as ReportController
        if (!enabled) {
            // Levels 2 and 3 are Log.VERBOSE and Log.DEBUG; each message is written only when that
            // level is enabled for the tag.
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", null)
            }
            for (file in InAppImageProvider.safeList((controller.fileStore.rootDir as File).listFiles(ReportController.SESSION_FILE_FILTER)) as List<File>) {
                file.delete()
            }
            val store = (controller.reportingCoordinator.store as ReportStore).fileStore
            ReportStore.deleteAll(InAppImageProvider.safeList((store.pendingDir as File).listFiles()))
            ReportStore.deleteAll(InAppImageProvider.safeList((store.priorityDir as File).listFiles()))
            ReportStore.deleteAll(InAppImageProvider.safeList((store.nativeDir as File).listFiles()))
            // Completing this task lets anything waiting on unsent reports continue, now with
            // nothing to send.
            controller.unsentReportsTask.trySetResult(null)
            return Tasks.forResult(null)
        }
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Sending cached crash reports...", null)
        }
        val booleanValue = enabled
        val arbiter = controller.dataCollectionArbiter
        if (!booleanValue) {
            throw IllegalStateException("An invalid data collection token was used.")
        }
        (arbiter.dataCollectionTask as TaskCompletionSource<Any?>).trySetResult(null)
        return (primary as Task<Any?>).onSuccessTask(controller.worker.executor, SendReportsContinuation(this))
    }
}
