/*
 * Adds campaign tracking values to a URI under construction, writing the five UTM fields as utm_
 * keys and gclid, wbraid and gbraid under their own names.
 */
package de.galtator.app.utils.extensions

import android.net.Uri
import de.galtator.app.tracking.utm.parameter_types.UTMParameters

/**
 * Null fields are skipped, so no key without a value is added. The same builder is returned for
 * chaining.
 */
fun Uri.Builder.appendUTMParameters(parameters: UTMParameters): Uri.Builder {
    parameters.source?.let {
        this.appendQueryParameter("utm_source", it)
    }
    parameters.medium?.let {
        this.appendQueryParameter("utm_medium", it)
    }
    parameters.campaign?.let {
        this.appendQueryParameter("utm_campaign", it)
    }
    parameters.content?.let {
        this.appendQueryParameter("utm_content", it)
    }
    parameters.term?.let {
        this.appendQueryParameter("utm_term", it)
    }
    parameters.gclid?.let {
        this.appendQueryParameter("gclid", it)
    }
    parameters.wbraid?.let {
        this.appendQueryParameter("wbraid", it)
    }
    parameters.gbraid?.let {
        this.appendQueryParameter("gbraid", it)
    }
    return this
}
