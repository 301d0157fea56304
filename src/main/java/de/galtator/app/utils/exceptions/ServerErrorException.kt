package de.galtator.app.utils.exceptions

/**
 * The server answered, but refused the request; errors holds its messages by field.
 */
class ServerErrorException(
    val errors: Map<String, List<String>>?
) : Exception(errors?.values?.flatten()?.joinToString("\n"))
