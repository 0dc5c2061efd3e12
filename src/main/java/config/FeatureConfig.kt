package config

/** Whether a feature is switched on. */
class FeatureConfig {
    var enabled: Boolean = false
}
