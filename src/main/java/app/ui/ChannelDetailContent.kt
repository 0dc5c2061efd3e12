/*
 * Composable body for the channel detail screen, called with a layout scope, a composer and a
 * changed bitmask. It builds follow, play and share actions and draws them over the channel image.
 * It then lays out a nested column with an optional now-playing section and up to three list
 * sections for tracks, related items and tags, each skipped when its data is null. None of the
 * callbacks is called here; they are only handed to the actions and sections.
 */
package app.ui

import app.channel3.Channel
import content.ImageStyle
import content.NowPlayingTrack
import design.ActionGroup
import design.ActionItem
import design.ChannelImageBackground
import layout.isWideScreen
import org.joda.time.Duration
import sections.SectionContent
import util.toDisplayList
import voting.TrackVoteState

class ChannelDetailContent(
    val isFollowing: Boolean,
    val onFollowClick: Function0<Unit>,
    val isPlaying: Boolean,
    val onPlayClick: Function0<Unit>,
    val onShareClick: Function0<Unit>,
    val channel: Channel,
    val nowPlaying: NowPlayingTrack?,
    val tracks: List<*>?,
    val related: List<*>?,
    val tags: List<*>?,
    val duration: Duration?,
    val isPremium: Boolean,
    val voteState: TrackVoteState?,
    val onVoteClick: Function1<Any?, Unit>,
    val onTrackClick: Function1<Any?, Unit>,
    val onUpcomingClick: Function1<Any?, Unit>,
    val onToggleUpcoming: Function1<Any?, Unit>,
    val onTagClick: Function1<Any?, Unit>
) : Lf.c_2 {

    override fun d(o: Any?, o1: Any?, o2: Any?): Any {
        val scope = o as G.v_2
        val composer = o1 as i0.p_2
        var changed = o2 as Int
        // When bits 0x2 and 0x4 are both clear, this adds 4 if composer.f(scope) is true and 2
        // otherwise.
        if ((changed and 6) == 0) {
            changed = changed or (if (composer.f(scope)) 4 else 2)
        }
        // The body runs when composer.N returns true; otherwise composer.Q() is called. The second
        // argument is false only when bits 0x10 and 0x02 are set and 0x01 is clear, as with
        // changed = 18.
        if (composer.N(changed and 1, (changed and 0x13) != 18)) {
            val isWide = isWideScreen(scope)
            val following = isFollowing
            val playing = isPlaying
            val playClick = onPlayClick
            // Follow and play icons and labels switch with their flags, while share is fixed;
            // playClick is also handed to the related-item rows.
            val actions = ActionGroup(
                ActionItem(
                    if (following) 2131231427 else 2131231394,
                    pa.l_2.v(if (following) 2132018126 else 2132017520, composer),
                    onFollowClick
                ),
                ActionItem(
                    if (playing) 2131231406 else 2131231409,
                    pa.l_2.v(if (playing) 2132017913 else 2132017918, composer),
                    playClick
                ),
                ActionItem(2131231368, pa.l_2.v(2132018017, composer), onShareClick)
            )
            val modifier = v0.m_2.a
            val columnModifier = M0.c_2.u(
                androidx.compose.foundation.layout.c_2.n(modifier, 3),
                M0.c_2.q(composer)
            )
            val arrangement = G.i_2.c
            val alignment = v0.c_2.H
            val columnPolicy = G.w_2.a(arrangement, alignment, composer, 6)
            val keyHash = composer.T
            // Folds the upper 32 bits into the lower ones before truncating, so 0x1_00000002
            // becomes 3.
            val compoundKey = (keyHash xor (keyHash ushr 32)).toInt()
            val localMap = composer.l()
            val materialized = v0.a_2.c(composer, columnModifier)
            val nodeFactory = U0.h_2.b
            // composer.k(nodeFactory) runs when composer.S is set, and composer.j0() runs
            // otherwise; the policy, locals, key and modifier steps then follow in that order.
            composer.Z()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.j0()
            }
            val setPolicy = U0.h_2.f
            i0.b_2.q(composer, columnPolicy, setPolicy)
            val setLocals = U0.h_2.e
            i0.b_2.q(composer, localMap, setLocals)
            val setKeyHash = U0.h_2.g_2
            // The key is written only when composer.S is set or composer.K() differs from the
            // folded key.
            if (composer.S || composer.K() != compoundKey) {
                w0.a_2.q(compoundKey, composer, compoundKey, setKeyHash)
            }
            val setModifier = U0.h_2.d
            i0.b_2.q(composer, materialized, setModifier)

            val imageStyles = listOf(ImageStyle.COMPACT, ImageStyle.SQUARE)
            val backgroundColor = kg.b_2.d(2131100121, composer)
            val color = C0.s_2(backgroundColor)
            val channel = this.channel
            val header = q0.h_2.d(1287376049, ChannelHeaderContent(isWide, channel, actions), composer)
            ChannelImageBackground(channel, imageStyles, 0.0f, color, header, composer, 24624)

            // Inner column with its own folded key and the same setup steps; the two
            // composer.p(true) calls at the end close it and then the outer column.
            val contentModifier = androidx.compose.foundation.layout.a_2.n(modifier, 0.0f, 15, 1)
            val contentPolicy = G.w_2.a(arrangement, alignment, composer, 0)
            val contentKeyHash = composer.T
            val contentKey = (contentKeyHash xor (contentKeyHash ushr 32)).toInt()
            val contentLocalMap = composer.l()
            val contentMaterialized = v0.a_2.c(composer, contentModifier)
            composer.Z()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.j0()
            }
            i0.b_2.q(composer, contentPolicy, setPolicy)
            i0.b_2.q(composer, contentLocalMap, setLocals)
            if (composer.S || composer.K() != contentKey) {
                w0.a_2.q(contentKey, composer, contentKey, setKeyHash)
            }
            i0.b_2.q(composer, contentMaterialized, setModifier)

            val nowPlaying = this.nowPlaying
            // Each section passes composer.V one of two keys that differ by one, the lower when
            // its data is null, and meets exactly one composer.p(false) on either path.
            if (nowPlaying == null) {
                composer.V(-1418977346)
                composer.p(false)
            } else {
                composer.V(-1418977345)
                NowPlayingSection(nowPlaying, duration, channel, isPremium, voteState, onVoteClick, composer, 0)
                composer.p(false)
            }

            // Each list goes through toDisplayList; a null list skips its section.
            val trackItems = tracks?.let { toDisplayList(it) }
            if (trackItems == null) {
                composer.V(-1418548740)
            } else {
                composer.V(-1418548739)
                ContentSection(
                    pa.l_2.v(2132017960, composer),
                    trackItems,
                    q0.h_2.d(-709033911, SectionContent(4, channel, onTrackClick), composer),
                    composer,
                    384
                )
            }
            composer.p(false)

            val relatedItems = related?.let { toDisplayList(it) }
            if (relatedItems == null) {
                composer.V(-1417951525)
            } else {
                composer.V(-1417951524)
                // Related items render as UpcomingEventItemContent rows wired to onUpcomingClick,
                // the play action and onToggleUpcoming, while the tags below use
                // ChannelItemContent with onTagClick.
                ContentSection(
                    pa.l_2.v(2132018128, composer),
                    relatedItems,
                    q0.h_2.d(197249388, UpcomingEventItemContent(onUpcomingClick, playClick, onToggleUpcoming), composer),
                    composer,
                    384
                )
            }
            composer.p(false)

            val tagItems = tags?.let { toDisplayList(it) }
            if (tagItems == null) {
                composer.V(-1417328022)
            } else {
                composer.V(-1417328021)
                ContentSection(
                    pa.l_2.v(2132018061, composer),
                    tagItems,
                    q0.h_2.d(-1518826624, ChannelItemContent(onTagClick, 0), composer),
                    composer,
                    384
                )
            }
            composer.p(false)
            composer.p(true)
            composer.p(true)
        } else {
            composer.Q()
        }
        return Unit
    }
}
