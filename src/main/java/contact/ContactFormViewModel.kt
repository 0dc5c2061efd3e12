/*
 * Backs a contact form: it holds the typed name, email and message, checks them, and builds a
 * support email that the user sends through a mail app chooser. sendMessage keeps the sender until
 * onUserContextConfirmed fills the form from the member and sets sendPending, then replays it. The
 * body gets identity, device and member details, and a support log is attached through a
 * FileProvider when one is made. The outcome, OK or FAIL, is posted to the error LiveData.
 */
package contact

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.lifecycle.MutableLiveData as G_2
import androidx.lifecycle.viewModelScope
import app.callbacks.ToolbarConfig
import app.main2.BaseViewModel
import app.main2.UIConfig
import app.media.AndroidBuildInformation
import app.support.GetSupportLogUseCase
import app.bootstrap.toMember
import com.obrezo.app.R
import contact2.ContactInfo
import app.userinfo.GetExtraUserInfoUseCase
import com.obrezo.app.ui.contact.ContactFormFragment
import contact2.ContactFormOverlayState
import contactactions.ContactFormActions as ContactSender
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class ContactFormViewModel : BaseViewModel() {
    var userName: String? = null
    var userEmail: String? = null
    var message: String? = null
    var validationState = ContactEmailState.INVALID

    // While false, sendMessage only keeps the sender for later
    var sendPending = false
    /**
     * Sender kept by sendMessage while sendPending is false; onUserContextConfirmed replays it.
     */
    var msgCompletion: ContactSender? = null

    /**
     * Drops the kept sender so the ViewModel no longer holds it.
     */
    override fun onCleared() {
        msgCompletion = null
    }

    private val _liveStatus = G_2<ContactFormOverlayState>()
    val status: G_2<ContactFormOverlayState> = _liveStatus

    /** The member's name and email, to fill the form in. */
    private val _liveMessage = G_2<ContactInfo>()
    val messageState: G_2<ContactInfo> = _liveMessage

    /** The result of each check of the form (validateEmail). */
    val liveMessage = G_2<ContactEmailState>()

    private val _liveError = G_2<ContactFormOverlayState>()
    val error: G_2<ContactFormOverlayState> = _liveError

    override fun getLogTag(): String = "ContactFormViewModel"

    /**
     * Worked out on each read: a present user context gives the account screen name, otherwise the
     * intro one.
     */
    override val screenName: String
        get() = when {
            getUserContextOrNull() != null -> "Open_Account_Screen"
            else -> "Open_Intro_Screen"
        }

    override val analyticsSection: String = "ContactSupport"
    override val uiConfig = UIConfig(true, false, true, false, false, false, false, true)

    override val toolbarConfig = ToolbarConfig(12)

    fun validateEmail(): ContactEmailState {
        val email = userEmail
        if ((email?.length ?: 0) <= 0) {
            return ContactEmailState.EMPTY_EMAIL.also { validationState = it }
        } else if (email == null || !EMAIL_PATTERN.matches(email)) {
            return ContactEmailState.WRONG_EMAIL.also { validationState = it }
        } else if ((message?.length ?: 0) < 10) {
            return ContactEmailState.INVALID.also { validationState = it }
        }

        return ContactEmailState.VALID.also { validationState = it }
    }

    lateinit var getExtraUserInfoUseCase: GetExtraUserInfoUseCase
    lateinit var getSupportLogUseCase: GetSupportLogUseCase

    /** With the user context there: the form is filled with the member's name and email, and a kept message is sent. */
    fun onUserContextConfirmed() {
        val member = requireUserContext().toMember()
        // Joins the present name parts with a space, and a blank result becomes null; firstName
        // "Ann" with no last name gives "Ann".
        val name = listOfNotNull(member?.firstName, member?.lastName).joinToString(" ").ifBlank { null }
        _liveMessage.value = ContactInfo(name, member?.email)
        // Set before the replay, so the replayed sendMessage sends instead of keeping the sender
        // again.
        sendPending = true
        msgCompletion?.let { sendMessage(it) }
    }

    fun sendMessage(sender: ContactSender) {
        viewModelScope.launch {
            // Cleared first so a kept sender is replayed once; if the gate is still closed, the
            // sender is stored again and the coroutine stops.
            msgCompletion = null
            if (!sendPending) {
                msgCompletion = sender
                return@launch
            }

            val extraUserInfoUseCase = getExtraUserInfoUseCase
            val userContext = requireUserContext()
            val name = userName
            val email = userEmail
            val platformInfo = extraUserInfoUseCase.platformInfo as AndroidBuildInformation
            val userId = userContext.toMember()?.id
            val model = "${platformInfo.manufacturer} ${platformInfo.model}"
            val osVersion = platformInfo.systemVersion
            val identity = "\n\nName:${name ?: ""}, Email:${email ?: ""}"
            // With name null and no member id, the text reads "Name:, Email:…" and ends with
            // "Member Id: Unknown".
            val messageExtraInfo = "$identity\n\n$model running Android $osVersion, Member Id: ${userId ?: "Unknown"}"
            val emailBody: String = (message ?: "") + messageExtraInfo

            // The log file is built on the IO dispatcher; a null name means no attachment is added.
            val logFile: String? = getSupportLogUseCase.createSupportLogFile()

            // The sender must be a ContactFormFragment, which supplies the logger, texts, strings
            // and launcher.
            val fragment = sender as ContactFormFragment
            val logger = fragment.logger
            val extraText = fragment.extraText
            val body = emailBody + if (extraText != null) "\n\nExtra info: $extraText" else ""
            val packageInfo = fragment.requireActivity().application.packageManager
                .getPackageInfo(fragment.requireActivity().application.packageName, 0)
            val versionName = packageInfo.versionName
            val version = if (versionName != null) versionName.replace("." + packageInfo.versionCode, "") else null
            val appName = fragment.getString(R.string.app_name)
            val platformLabel = fragment.getString(2132017833)
            val subject = "$appName - Android $platformLabel $version - ${fragment.subject}"
            // Only used to find the apps that handle mailto; the intents actually sent are built
            // below.
            val intent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", fragment.getString(2132018095), null))
            intent.putExtra(Intent.EXTRA_SUBJECT, subject)
            val attachment = if (logFile != null) File(fragment.requireContext().filesDir, logFile) else null

            // One SEND intent per mail app: the last one opens the chooser, the others become its initial intents
            val mailApps = fragment.requireActivity().packageManager.queryIntentActivities(intent, 0)
            val intents = ArrayList<Intent>()
            for (info in mailApps) {
                val sendIntent = Intent(Intent.ACTION_SEND)
                sendIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(fragment.getString(2132018095)))
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
                sendIntent.putExtra(Intent.EXTRA_TEXT, body)
                if (attachment != null) {
                    // Shared as a content URI under the package name plus ".fileprovider", with a
                    // read grant so the mail app can open the log.
                    sendIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(fragment.requireContext(), fragment.requireContext().packageName + ".fileprovider", attachment))
                    sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                val activityInfo = info.activityInfo
                sendIntent.component = ComponentName(activityInfo.packageName, activityInfo.name)
                intents.add(sendIntent)
            }

            // With no mail app the list is empty, the last-index lookup throws, and the generic
            // catch turns that into FAIL.
            val result = try {
                val chooserTitle = fragment.getString(2132018013)
                val chooser = Intent.createChooser(intents[intents.size - 1], chooserTitle)
                intents.removeAt(intents.size - 1)
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toTypedArray())
                fragment.attachmentLauncher.launch(chooser)
                ContactFormOverlayState.OK
            } catch (e: ActivityNotFoundException) {
                logger.error("Couldn't launch email activity", e)
                ContactFormOverlayState.FAIL
            } catch (e: Exception) {
                logger.error("Unexpected error while opening chooser", e)
                ContactFormOverlayState.FAIL
            }

            // PROGRESS is never produced here; both OK and FAIL go to the error LiveData.
            when (result) {
                ContactFormOverlayState.PROGRESS -> {}
                ContactFormOverlayState.OK -> _liveError.value = result
                ContactFormOverlayState.FAIL -> _liveError.value = result
            }
        }
    }

    companion object {
        /**
         * Used with matches, so the whole email must fit the pattern.
         */
        val EMAIL_PATTERN = Regex("^([\\w-.+]+)@((\\[[0-9]{1,3}.[0-9]{1,3}.[0-9]{1,3}.)|(([\\w-]+.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$")
    }
}
