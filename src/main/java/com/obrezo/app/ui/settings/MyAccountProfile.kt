/*
 * Fills the My Account binding from an untyped user context. A member is extracted only when the
 * context is a MemberSsoSource. The status text depends on whether the context is a GuestContext,
 * or an AuthContext with DrariViaSignal premium access. The version row reads the installed
 * package's versionName.
 */
package com.obrezo.app.ui.settings

import account.extractMember
import app.billing2.DrariViaSignal
import app.bootstrap.AuthContext
import app.bootstrap.GuestContext
import app.bootstrap.MemberSsoSource
import com.obrezo.app.R
import com.obrezo.app.databinding.FragmentMyAccountBinding

/** The profile rows: the member's full name (else the email), the kind of account and the app version. */
internal fun FragmentMyAccountBinding.bindProfileState(userContext: Any?) {
    val member = (userContext as? MemberSsoSource)?.let { extractMember(it) }
    val first = member?.firstName
    val last = member?.lastName
    // Both names must be non-blank to show "First Last". If either is missing the email is shown,
    // and an empty string when there is no member.
    profileName.text = if (!first.isNullOrBlank() && !last.isNullOrBlank()) "$first $last".trim() else member?.email ?: ""
    profileStatus.setText(
        when {
            userContext is GuestContext -> R.string.my_account_guest
            (userContext as? AuthContext)?.premiumAccess is DrariViaSignal -> R.string.my_account_premium
            else -> R.string.my_account_free
        }
    )
    val context = root.context
    // Flags 0 is enough because versionName is part of the basic package info.
    val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName
    (containerBinding.fifthView as android.widget.TextView).text = context.getString(R.string.my_account_version, version)
}
