package de.galtator.app.utils.exceptions

/**
 * Thrown when a backend response breaks the contract of its API, e.g. a SUCCESS status without
 * the value that status promises.
 */
class ApiContractException(message: String) : IllegalStateException(message)
