package app.screen

import app.playback5.KeepScreenOnHandler

/** Tells the callbacks of [registry] each change of the keep-screen-on setting. */
class OnKeepScreenOnUpdateUseCase(val registry: KeepScreenOnHandler)
