package app.main2

/** An action a screen's view model hands to its navigator (see app.channel.FollowActionHandler). */
interface ViewAction
