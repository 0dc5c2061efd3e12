/*
 * Callback for VideoRecyclerView. Its a method stops the player and clears currentHolder when it
 * is handed the current holder's item view, and b ignores its view.
 */
package app.player2;

import g3.e0_2;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.view.View;

import cb.J_2;

public final class PlayerDetachListener implements e0_2 {
    public final VideoRecyclerView owner;

    public PlayerDetachListener(VideoRecyclerView owner) {
        this.owner = owner;
    }

    // Stops playback when the view of the playing item is detached.
    @Override
    public final void a(View view) {
        VideoRecyclerView recycler = this.owner;
        ViewHolder holder = recycler.currentHolder;
        // Clearing currentHolder makes updateCurrentVideo treat its next pick as a new item.
        if (holder != null && holder.a_4.equals(view)) {
            J_2 player = recycler.player;
            if (player != null) {
                player.stop();
            }
            recycler.currentHolder = null;
        }
    }

    @Override
    public final void b(View view) {
    }
}
