package app.extras

import android.content.pm.ServiceInfo
import android.os.Bundle
import app.auth.AuthUseCase
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import app.auth.StubBackend
import app.di3.AppComponent
import com.obrezo.framework.networking.dataTransferObjects.DataPreferencesDto
import com.obrezo.framework.networking.dataTransferObjects.DataPreferencesWrapperDto
import kotlinx.coroutines.runBlocking

/** The app against [backend], signed in as the seed's listener (data preferences already given), with crash reporting's Firebase components. */
fun signedInApp(backend: StubBackend): AppComponent {
    withCrashReporting()
    // Crash reporting records errors; an uncaught exception is only printed (its own handler would end the test JVM).
    FirebaseCrashlytics.getInstance()
    Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace() }
    val component = backend.startApp()
    runBlocking {
        AuthUseCase(component.memberAuthenticatorProvider.get(), component.crashlyticsTrackerProvider.get(), 0).execute("listener@example.test", "listen123")
        val id = component.localMemberSessionDataSourceProvider.get().fetchSession()!!.member.id
        component.apiProvider.get().updateDataPreferences(id, DataPreferencesWrapperDto(DataPreferencesDto("2026-01-01T00:00:00Z", false, false, false, false)))
    }
    return component
}

/** The app's Firebase components for crash reporting, as the merged manifest lists them (an app made without them is made anew). */
fun withCrashReporting() {
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app.packageManager).addOrUpdateService(ServiceInfo().apply {
        name = "com.google.firebase.components.ComponentDiscoveryService"
        packageName = app.packageName
        metaData = Bundle().apply {
            listOf("crashlytics.CrashlyticsRegistrar", "installations.FirebaseInstallationsRegistrar", "sessions.FirebaseSessionsRegistrar", "datatransport.TransportRegistrar", "FirebaseCommonKtxRegistrar")
                .forEach { putString("com.google.firebase.components:com.google.firebase.$it", "com.google.firebase.components.ComponentRegistrar") }
        }
    })
    FirebaseApp.getApps(app).forEach { it.delete() }
    FirebaseApp.initializeApp(app, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("test").setApiKey("test").build())
}
