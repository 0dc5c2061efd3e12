/*
 * Declares the playlists Room database and its one DAO accessor.
 */
package com.obrezo.framework.storage.playlists

import androidx.room.RoomDatabase
import app.playlist2.PlaylistDao

abstract class PlaylistsDatabase : RoomDatabase(){

    abstract fun getPlaylistsDao(): PlaylistDao

}
