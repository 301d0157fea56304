/*
 * An Error subclass that carries no message or cause of its own.
 */
package de.galtator.app.fcm

class WorkerTooOftenFailedError : Error()
