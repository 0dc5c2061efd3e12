/*
 * Holds the PingRepository it is constructed with as a public read-only property.
 */
package app.di

import app.ping.PingRepository

class PingController(val pingRepository: PingRepository)
