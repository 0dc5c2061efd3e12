/*
 * Exception subclass that carries only a message and no cause.
 */
package com.obrezo.framework.storage.performanceEvents

class InvalidDataException(message: String) : Exception(message)
