/*
 * List view that plays video in at most one item at a time, sharing one muted player and one
 * StyledPlayerView among its items. initPlayer must run first: it builds both and registers a
 * scroll listener, a PlayerDetachListener and a PlayerEventListener, which read the same player,
 * playerView and currentHolder fields. updateCurrentVideo moves the player view into the flagged
 * holder with the most on-screen height, or pauses and resumes playback while the same item stays
 * best. releasePlayerView takes the view out of its parent, stops the player and resets the old
 * holder.
 */
package app.player2;

import Gb.q_2;

import P1.k_2;

import Sb.p_2;

import S9.i_2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core2.MiscAdapter;

import cb.J_2;
import cb.s_2;

import com.clevertap.android.sdk.inbox.CTInboxActivity;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class VideoRecyclerView extends RecyclerView {
    public Context appContext;

    public J_2 player;

    /**
     * Holder whose item currently contains playerView, or null when none does.
     */
    public i_2 currentHolder;

    public StyledPlayerView playerView;

    /**
     * Creates no player; until initPlayer runs, updateCurrentVideo returns at once.
     */
    public VideoRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void initPlayer(Context context) {
        // The player view and the data source factory are built from the application context, not
        // from the context passed in.
        this.appContext = context.getApplicationContext();
        this.playerView = new StyledPlayerView(this.appContext);
        this.playerView.setBackgroundColor(0);
        if (CTInboxActivity.e0 == 2) {
            this.playerView.setResizeMode(3);
        } else {
            this.playerView.setResizeMode(0);
        }
        this.playerView.setUseArtwork(true);
        Resources res = context.getResources();
        ThreadLocal threadLocal = k_2.a;
        Drawable d = res.getDrawable(2131231002, null);
        this.playerView.setDefaultArtwork(d);
        MiscAdapter miscAdapter = new MiscAdapter(12);
        p_2 dataSourceFactory = new p_2(this.appContext, miscAdapter);
        s_2 builder = new s_2(context);
        Vb.a_2.j(!builder.s);
        builder.e = new q_2(dataSourceFactory, 1);
        Vb.a_2.j(!builder.s);
        builder.s = true;
        this.player = new J_2(builder, null);
        // Playback starts muted.
        this.player.setVolume(0.0F);
        this.playerView.setUseController(true);
        // Auto-show is off, so PlayerEventListener shows the controller itself in its state 4
        // branch.
        this.playerView.setControllerAutoShow(false);
        this.playerView.setPlayer(this.player);
        this.k(new ScrollListener(this, 0));

        this.j(new PlayerDetachListener(this));

        J_2 player = this.player;
        PlayerEventListener listener = new PlayerEventListener(this);
        player.G.a(listener);
    }

    public final void updateCurrentVideo() {
        if (this.playerView == null) return;

        int firstVisibleItem = ((LinearLayoutManager)this.getLayoutManager()).S0();
        int lastVisibleItem = ((LinearLayoutManager)this.getLayoutManager()).T0();
        i_2 bestHolder = null;
        int maxVisibleHeight = 0;

        // Children are read by their offset from firstVisibleItem, so child 0 maps to position
        // firstVisibleItem.
        for(int i = firstVisibleItem; i <= lastVisibleItem; ++i) {
            View child = this.getChildAt(i - firstVisibleItem);
            if (child != null) {
                i_2 holder = (i_2)child.getTag();
                // Only holders with H set compete. The strict greater-than keeps the earlier
                // holder on a tie: heights 500 and 500 keep the first, while 300 then 520 picks
                // the second.
                if (holder != null && holder.H) {
                    Rect rect = new Rect();
                    int visibleHeight = holder.a_4.getGlobalVisibleRect(rect) ? rect.height() : 0;
                    if (visibleHeight > maxVisibleHeight) {
                        maxVisibleHeight = visibleHeight;
                        bestHolder = holder;
                    }
                }
            }
        }

        // With no visible candidate, playback stops and no item keeps the player.
        if (bestHolder == null) {
            J_2 currentPlayer = this.player;
            if (currentPlayer != null) {
                currentPlayer.stop();
            }

            this.currentHolder = null;
            this.releasePlayerView();
        } else {
            ViewHolder current = this.currentHolder;
            // When the same item is still best, only play-when-ready changes, judged by that
            // item's current visible height.
            if (current != null && current.a_4.equals(bestHolder.a_4)) {
                Rect rect = new Rect();
                // For example, 350 visible pixels pause playback. Exactly 400 falls to the else
                // branch and resumes only when D.l() returns true.
                int visibleHeight = this.currentHolder.a_4.getGlobalVisibleRect(rect) ? rect.height() : 0;
                J_2 playerPool = this.player;
                if (playerPool != null) {
                    // Pause while less than 400px of the playing item is visible.
                    if (visibleHeight < 400) {
                        playerPool.setPlayWhenReady(false);
                        return;
                    } else {
                        if (this.currentHolder.D.l()) {
                            playerPool.setPlayWhenReady(true);
                        }
                        return;
                    }
                } else {
                    return;
                }
            } else {
                // A different item wins, so the view first leaves the old holder. currentHolder
                // then becomes bestHolder only if its s call returns true; otherwise it stays as
                // the release left it.
                this.releasePlayerView();
                if (bestHolder.s(playerView)) {
                    this.currentHolder = bestHolder;
                }
            }
        }
    }

    /**
     * Acts only when playerView sits in a parent that still lists it as a child; otherwise nothing
     * changes, including currentHolder.
     */
    public final void releasePlayerView() {
        View view = this.playerView;
        if (view != null) {
            ViewGroup parent = (ViewGroup)view.getParent();
            if (parent != null) {
                int index = parent.indexOfChild(this.playerView);
                if (index >= 0) {
                    parent.removeViewAt(index);
                    // The player stops whenever the view is detached here, so updateCurrentVideo's
                    // switch to a new item also stops the old video.
                    J_2 currentPlayer = this.player;
                    if (currentPlayer != null) {
                        currentPlayer.stop();
                    }
                    i_2 holder = this.currentHolder;
                    if (holder != null) {
                        View overlay = holder.B;
                        if (overlay != null) {
                            // 8 is View.GONE, the same visibility PlayerEventListener's state 3
                            // branch gives the overlay.
                            overlay.setVisibility(8);
                        }
                        ImageView artwork = holder.F;
                        if (artwork != null) {
                            artwork.setVisibility(8);
                        }
                        ViewGroup container = holder.x;
                        if (container != null) {
                            container.removeAllViews();
                        }
                        this.currentHolder = null;
                    }
                }
            }
        }
    }
}
