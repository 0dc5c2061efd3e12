package app.flags

import config.FeatureConfig

/** Whether something is to be displayed, as its feature's [settings] say. */
class DisplayFlagUseCase(val settings: FeatureConfig)
