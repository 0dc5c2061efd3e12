/*
 * Works as a function that replaces the repository's qualityCache with one entry each for CELLULAR
 * and WIFI.
 */
package app.playback5

class PreferredQualityCallback(private val repository: NetworkQualityRepository, private val type: Int) :
    (QualitySetting, PreferredQualitySetting) -> Unit {
    override fun invoke(qualitySetting: QualitySetting, preferredQualitySetting: PreferredQualitySetting) {
        // Type 0 keeps the preferred setting for CELLULAR and derives WIFI with toMobileEntry; any
        // other value swaps them. Keys follow type, not the setting's connectionClass.
        when(type){
            0 -> {
                repository.qualityCache = mapOf(
                    ConnectionClass.CELLULAR to preferredQualitySetting,
                    ConnectionClass.WIFI to repository.toMobileEntry(qualitySetting, ConnectionClass.WIFI)
                )
            }
            else ->{
                repository.qualityCache = mapOf(
                    ConnectionClass.CELLULAR to repository.toMobileEntry(
                        qualitySetting,
                        ConnectionClass.CELLULAR
                    ),
                    ConnectionClass.WIFI to preferredQualitySetting
                )
            }
        }

    }

}
