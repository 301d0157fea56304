package de.galtator.app.utils.exceptions

/**
 * A request the server answered without success, with the field errors it named.
 */
class ServerErrorException(val errors: Map<String, List<String>>?) : Exception(errors?.toString())
