/*
 * Builds the app's MemberSession from the server's DTO: the session id, key and tokens are copied
 * as they are, and the nested member is converted field by field. isNewlySignedUp comes from the
 * caller rather than the DTO, and subscriptions are always left null here.
 */
package app.parcel

import app.member.Member
import app.member.MemberSession
import app.network.FeatureAccess
import com.obrezo.framework.networking.dataTransferObjects.MemberSessionDto
import org.joda.time.DateTime

/** Maps the server's member session to the app's. Subscriptions are left to the subscription status. */
object MemberSessionMapper {
    /**
     * A missing or unparseable createdAt becomes null instead of throwing. Followed channels are
     * reduced to their channel ids, and feature flags to their non-null keys.
     */
    fun toMemberSession(dto: MemberSessionDto, isNewlySignedUp: Boolean): MemberSession {
        val member = dto.member
        return MemberSession(
            id = dto.id,
            member = Member(
                activated = member.activated,
                apiKey = member.apiKey,
                createdAt = member.createdAt?.let { runCatching { DateTime.parse(it) }.getOrNull() },
                email = member.email,
                id = member.id,
                listenKey = member.listenKey,
                firstName = member.firstName,
                lastName = member.lastName,
                timezone = member.timezone,
                networkFollowedChannels = member.networkFollowedChannels?.map { it.channelId },
                subscriptions = null,
                featureFlags = member.featureFlags?.mapNotNull { it.key },
                featureEvents = member.featureEvents?.let {
                    // The mapping is positional: hasSkippedATrack goes to FIRST_EVENT,
                    // hasSkippedAShow to FIRST_SHOW_SKIP and hasDislikedATrack to MUSIC_PLAYER. A
                    // member without feature events gets a null FeatureAccess.
                    FeatureAccess(it.hasSkippedATrack, it.hasSkippedAShow, it.hasDislikedATrack)
                },
                isNewlySignedUp = isNewlySignedUp,
                isUnregistered = member.isUnregistered,
            ),
            key = dto.key,
            ssoToken = dto.ssoToken,
            audioToken = dto.audioToken,
        )
    }
}
