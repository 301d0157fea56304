// Stand-in for reCAPTCHA (not served), for the JVM build and Robolectric.
package com.google.android.recaptcha

interface RecaptchaClient {
    suspend fun execute(action: RecaptchaAction, timeout: Long = 10_000): Result<String>
}
