/*
 * Declares the player-context Room database, whose DAO accessor returns PlayerContextRepository.
 */
package com.obrezo.framework.storage.player

import androidx.room.RoomDatabase
import app.playercontext.PlayerContextRepository

abstract class PlayerContextInfoDatabase : RoomDatabase() {
    abstract fun getPlayerContextInfoDao(): PlayerContextRepository
}
