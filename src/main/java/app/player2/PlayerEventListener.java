/*
 * Listener registered on VideoRecyclerView's player that acts only through e, which receives an
 * integer state; every other callback has an empty body. State 3 reveals the current holder's
 * container and artwork and hides its overlay. State 2 shows the overlay. State 4 calls q on the
 * player, turns play-when-ready off and shows the controller. It reads currentHolder, player and
 * playerView from the recycler at call time, so it sees whatever updateCurrentVideo or
 * releasePlayerView last left there.
 */
package app.player2;

import S9.i_2;

import Sb.x_2;

import Wb.v_2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cb.A0_2;
import cb.B0_2;
import cb.C0_2;
import cb.J_2;
import cb.V0_2;
import cb.m0_2;
import cb.y0_2;
import cb.z0_2;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import java.util.List;

public final class PlayerEventListener implements B0_2 {
    public final VideoRecyclerView owner;

    public PlayerEventListener(VideoRecyclerView owner) { this.owner = owner; }

    @Override public final void e(int state) {
        VideoRecyclerView recycler = this.owner;
        switch (state) {
            case 3:
                // Nothing changes when no item holds the player.
                i_2 holder = recycler.currentHolder;
                if (holder != null) {
                    ViewGroup container = holder.x;
                    container.setVisibility(View.VISIBLE);
                    ImageView artwork = holder.F;
                    if (artwork != null) {
                        artwork.setVisibility(View.VISIBLE);
                    }
                    // The overlay is hidden last, which undoes what the state 2 branch showed.
                    View overlay = holder.B;
                    if (overlay != null) {
                        overlay.setVisibility(View.GONE);
                    }
                }
                break;
            case 2:
                // Only the overlay changes here; the container and artwork keep their current
                // visibility.
                holder = recycler.currentHolder;
                if (holder != null) {
                    View overlay = holder.B;
                    if (overlay != null) {
                        overlay.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 4:
                J_2 player = recycler.player;
                if (player != null) {
                    player.q(player.getCurrentMediaItemIndex(), 5, 0L, false);
                    // With play-when-ready off the item stays paused. The controller is shown here
                    // because initPlayer turned off its auto-show.
                    player.setPlayWhenReady(false);
                    StyledPlayerView playerView = recycler.playerView;
                    if (playerView != null) {
                        playerView.showController();
                    }
                }
                break;
            // Any other state leaves both the views and the player untouched.
            default:
                break;
        }
    }

    /**
     * Every remaining callback is empty, so only state changes passed to e affect the UI.
     */
    @Override public final void a(int isAvailable) { }
    @Override public final void b(m0_2 b0) { }
    @Override public final void c(z0_2 z0) { }
    @Override public final void d(int i) { }
    @Override public final void f(boolean loading) { }
    @Override public final void g(Metadata metadata) { }
    @Override public final void h(Ib.c_2 value) { }
    @Override public final void j(int i, C0_2 oldPosition, C0_2 newPosition) { }
    @Override public final void k(int i) { }
    @Override public final void l() { }
    @Override public final void m(boolean playing) { }
    @Override public final void o(List list) { }
    @Override public final void r(A0_2 a0) { }
    @Override public final void t(int width, int height) { }
    @Override public final void u(PlaybackException pe) { }
    @Override public final void v(int i) { }
    @Override public final void w(y0_2 y0) { }
    @Override public final void x(boolean isPlaying) { }
    @Override public final void y(PlaybackException pe) { }
    @Override public final void z(V0_2 v0) { }
    @Override public final void A(int i, boolean playing) { }
    @Override public final void B(float volume) { }
    @Override public final void C(int i, MediaItem mediaItem) { }
    @Override public final void E(eb.e_2 attributes) { }
    @Override public final void G(x_2 cues) { }
    @Override public final void I(int i) { }
    @Override public final void K(int i, boolean loading) { }
    @Override public final void L(v_2 event) { }
    @Override public final void N(m0_2 commands) { }
    @Override public final void O(boolean b) { }
}
