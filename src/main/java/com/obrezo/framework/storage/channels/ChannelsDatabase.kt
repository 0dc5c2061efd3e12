/*
 * Declares the channels Room database and its one DAO accessor.
 */
package com.obrezo.framework.storage.channels

import androidx.room.RoomDatabase
import app.channels3.ChannelDao

abstract class ChannelsDatabase: RoomDatabase() {

    abstract fun getChannelsDao(): ChannelDao

}
