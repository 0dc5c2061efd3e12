package member

/** The repositories' name for [app.member.FollowedChannel]. */
typealias MemberChannel = app.member.FollowedChannel
