package app.di3

import com.obrezo.app.ObreZoApplication
import app.notificationrequest.NotificationRequestDataSource
import javax.inject.Provider
import push.permission.PushPermissionManager

/**
 * The app-wide dependency graph, written by hand in the style of the provider code in app/di*:
 * each member is a provider (or an accessor) of one dependency. A provider made with [single]
 * creates its object once, on its first get().
 */
class AppComponent(val application: ObreZoApplication) {

    private fun <T> single(create: () -> T): Provider<T> {
        val value by lazy(create)
        return Provider { value }
    }

    val pushNotificationSettingsManagerProvider: Provider<PushPermissionManager> = single { PushPermissionManager(application) }

    val notificationRequestDataSourceProvider: Provider<NotificationRequestDataSource> =
        single { NotificationRequestDataSource(application) }
}
