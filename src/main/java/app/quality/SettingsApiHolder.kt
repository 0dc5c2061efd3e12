/*
 * Holds the ObreZoApi instance used by the native mobile and quality settings loaders.
 */
package app.quality

import app.api2.ObreZoApi

class SettingsApiHolder(val apiService: ObreZoApi)
