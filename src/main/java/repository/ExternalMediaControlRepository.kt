package repository

import app.keyvalue.LocalStorageDataSource

/**
 * The player's stored display flags (keepScreenOn, displayNowPlayingInfo), kept in the app's local storage.
 */
class ExternalMediaControlRepository(val store: LocalStorageDataSource)
