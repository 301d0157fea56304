package de.galtator.network

/**
 * Holds the name of the request header that carries UTM tracking parameters.
 */
object UtmParameterInterceptor {

    /**
     * Being const, it can be used in annotation arguments such as Retrofit header annotations.
     */
    const val HEADER_KEY = "Utm-Parameters"
}
