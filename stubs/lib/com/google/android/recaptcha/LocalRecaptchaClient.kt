// Stand-in for reCAPTCHA (not served), for the JVM build and Robolectric.
package com.google.android.recaptcha

/** Answers every action with a local token made from the action name and the current time. */
class LocalRecaptchaClient : RecaptchaClient {
    override suspend fun execute(action: RecaptchaAction, timeout: Long): Result<String> =
        Result.success("local-recaptcha-${action.action}-${System.currentTimeMillis()}")
}
