/*
 * Holds the ObreZoApi instance that PreferredQualitiesLoader calls.
 */
package app.quality

import app.api2.ObreZoApi

class ApiServiceWrapper(
        val apiService: ObreZoApi
)
