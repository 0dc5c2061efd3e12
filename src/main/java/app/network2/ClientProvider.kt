/*
 * Builds a new object on each get() call, picked by the type code. Code 0 wraps the provider's
 * HttpLoggingInterceptor in an OkHttpClient, 1 wraps Persistence in a SettingsStore, and any other
 * code wraps F_2 in a MoshiHolder.
 */
package app.network2

import app.playercontext.MoshiHolder
import nf.F_2
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import rf.b_2
import rf.c_2
import storage.Persistence
import storage.SettingsStore

public class ClientProvider(
    owner: Any?,
    private val provider: c_2,
    private val type: Int
) : b_2 {
  /**
   * This constructor fixes type at 2, so get() takes the else branch and expects provider to yield
   * F_2, or the cast throws.
   */
  public constructor(provider: c_2) : this(null, provider, 2) {
  }

  public override fun get(): Any? = when (this.type) {
    0 -> {
      val interceptor = this.provider.get() as HttpLoggingInterceptor
      val builder = OkHttpClient.Builder()
      builder.h = false
      builder.a(interceptor)
      OkHttpClient(builder)
    }

    1 -> {
      val persistence = this.provider.get() as Persistence
      SettingsStore(persistence)
    }

    else -> {
      val moshi = this.provider.get() as F_2
      MoshiHolder(moshi = moshi)
    }
  }
}
