/*
 * Writes each event and its properties to a tagged logger, then pushes the event to the default
 * CleverTap instance if one was obtained at construction.
 */
package app.analytics

import android.content.Context
import com.clevertap.android.sdk.CleverTapAPI as PushProviderInstance
import app.logfile.TaggedLogger

class CleverTapAnalytics(
  context: Context
) {
  private val cleverTap: PushProviderInstance?

  private val logger: TaggedLogger = TaggedLogger("ClevertapPushAnalytics")

  init {
    cleverTap = PushProviderInstance.getDefaultInstance(context)
  }

  fun logEvent(eventName: String, properties: Map<String, Any?>) {
    val propertiesString = if (properties.isEmpty()) {
      ""
    } else {
      // With {a=1, b=2} this gives "\nEvent properties:\n    a: 1;\n    b: 2", and an empty map
      // adds nothing after the quoted name.
      properties.entries.joinToString(
        ";\n    ",
        "\nEvent properties:\n    ",
        transform = { (key, value) -> "$key: $value" }
      )
    }
    logger.info("logging event \"$eventName\"$propertiesString")
    cleverTap?.pushEvent(eventName, properties)
  }
}
