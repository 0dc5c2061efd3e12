package app.member

import app.logging.LogTagged

data class MemberSession(
    val id: Long?,
    val member: Member,
    val key: String?,
    val ssoToken: String?,
    val audioToken: String?):LogTagged {
    /**
     * The key is masked in the tag, so a null key shows as "null".
     */
    override val logTag: String = "MemberSession(#$id|\"${if (key == null) "null" else "***"}\", ${member.logTag})"

}
