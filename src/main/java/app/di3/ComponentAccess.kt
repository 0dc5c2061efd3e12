package app.di3

import android.content.Context
import com.obrezo.app.ObreZoApplication

/** The app's component, from any context (widgets, receivers). */
fun Context.getComponentAccess(): AppComponent = (applicationContext as ObreZoApplication).appComponent
