/*
 * Lets member code name the billing subscription type as MemberSubscription.
 */
package app.member

typealias MemberSubscription = app.billing2.Subscription
