package com.obrezo.app

import android.app.Application
import app.di3.AppComponent

/**
 * The application object: it holds the app-wide dependency graph, built on first use.
 */
class ObreZoApplication : Application() {

    val appComponent: AppComponent by lazy { AppComponent(this) }
}
