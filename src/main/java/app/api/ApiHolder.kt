/*
 * Holds one ApiService instance in a read-only property set at construction.
 */
package app.api

import app.api2.ApiService

class ApiHolder(val apiService: ApiService)
