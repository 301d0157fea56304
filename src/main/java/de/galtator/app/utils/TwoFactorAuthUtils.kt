package de.galtator.app.utils

import de.galtator.app.twoFactor.scan.TwoFactorResult

import java.lang.reflect.UndeclaredThrowableException
import java.math.BigInteger
import java.security.GeneralSecurityException

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object TwoFactorAuthUtils {

    /**
     * Index n holds 10 to the power n, so an n-digit code is the truncated value modulo
     * DIGITS_POWER[n]; only digit counts 0 to 8 can be indexed.
     */
    private val DIGITS_POWER = intArrayOf(1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000)
    private const val TIME_STEP = 30

    /**
     * Counts whole 30-second windows since the epoch; for example, 95 seconds gives 95 / 30 = 3.
     */
    fun getCurrentTimeStamp(): Long {
        val currentTimeSeconds = System.currentTimeMillis() / 1000
        return currentTimeSeconds / TIME_STEP
    }

    /**
     * Checked crypto exceptions, such as an unknown algorithm name or a rejected key, are rethrown
     * unchecked as UndeclaredThrowableException.
     */
    private fun hmacSha(crypto: String, keyBytes: ByteArray, text: ByteArray): ByteArray {
        return try {
            val hmac: Mac
            hmac = Mac.getInstance(crypto)
            val macKey = SecretKeySpec(keyBytes, "RAW")
            hmac.init(macKey)
            hmac.doFinal(text)
        } catch (gse: GeneralSecurityException) {
            throw UndeclaredThrowableException(gse)
        }
    }

    private fun hexStr2Bytes(hex: String): ByteArray {
        // The "10" prefix keeps leading zero bytes and any sign byte out of the result: "00ff"
        // becomes 0x1000ff, which gives bytes [0x10, 0x00, 0xff], and dropping the first byte
        // leaves [0x00, 0xff].
        val bArray = BigInteger("10$hex", 16).toByteArray()
        val ret = ByteArray(bArray.size - 1)
        for (i in ret.indices) ret[i] = bArray[i + 1]
        return ret
    }

    private fun verifyOtpAuthCode(code: String): String? {
        if (code.startsWith("otpauth://totp")) {
            // Takes the value after "secret=" up to the next '&' as the key; returns null for non-TOTP URIs or a
            // missing or empty secret.
            val pos = code.indexOf("secret=")
            if (pos != -1) {
                val key = code.substring(pos + "secret=".length).substringBefore('&')
                if (key.isNotEmpty()) {
                    return key
                }
            }
        }
        return null;
    }

    fun generateOneTimePasswordWithSetupKey(setupKey: String): TwoFactorResult<String> {
        val key = setupKey.decodeBase32().hexEncodedString()
        val code = generateOneTimePassword(key, java.lang.Long.toHexString(getCurrentTimeStamp()), "6") ?: return TwoFactorResult.Error.OtpCreationError
        return TwoFactorResult.Success(code)
    }

    fun generateOneTimePassword(url: String): TwoFactorResult<String> {
        // A URI without a usable secret maps to InvalidQrCode, but a secret with non-Base32
        // characters throws from decodeBase32 instead.
        val key = verifyOtpAuthCode(url)?.decodeBase32()?.hexEncodedString() ?: return TwoFactorResult.Error.InvalidQrCode
        val code = generateOneTimePassword(key, java.lang.Long.toHexString(getCurrentTimeStamp()), "6") ?: return TwoFactorResult.Error.OtpCreationError
        return TwoFactorResult.Success(code)
    }

    fun generateOneTimePassword(hexKey: String, timeHex: String, returnDigits: String?): String? {
        var tmpTime = timeHex
        // returnDigits must be non-null and readable by Integer.decode, and its value must be a
        // valid index into DIGITS_POWER.
        val digits = Integer.decode(returnDigits!!)
        val msg = StringBuilder(tmpTime)
        // Left-pads the counter to 16 hex characters, which form an 8-byte big-endian message;
        // counter 3 gives "0000000000000003".
        while (msg.length < 16) msg.insert(0, "0")
        tmpTime = msg.toString()
        val tmpKey = hexStr2Bytes(hexKey)
        val timeInBytes = hexStr2Bytes(tmpTime)
        val hash = hmacSha(
            "HmacSHA1",
            tmpKey,
            timeInBytes
        )
        // dynamic truncation: the low nibble of the last byte selects the offset
        val offset = hash[hash.size - 1] and 0xf
        // The Byte and/shl extensions widen each byte to Int, and masking the first byte with 0x7f
        // keeps the 31-bit result non-negative. With a 20-byte SHA-1 hash and an offset of at most
        // 15, offset + 3 stays in range.
        val binary = (
            ((hash[offset] and 0x7f) shl 24) or
            ((hash[offset + 1] and 0xff) shl 16) or
            ((hash[offset + 2] and 0xff) shl 8) or
            ((hash[offset + 3] and 0xff)))
        // For example, 1234567890 % 1000000 = 567890, and the loop below pads a short value such
        // as 4321 to "004321".
        val otp = binary % DIGITS_POWER[digits]
        var result = otp.toString()
        while (result.length < digits) {
            result = "0$result"
        }
        return result
    }

    /**
     * Runs the same computation as the hex-key overload, but takes the key as raw bytes and so
     * skips hex decoding of the key.
     */
    fun generateOneTimePassword(keyHex: ByteArray, timeHex: String, returnDigits: String?): String {
        var tmpTime = timeHex
        val digits = Integer.decode(returnDigits!!)
        val msg = StringBuilder(tmpTime)
        while (msg.length < 16) msg.insert(0, "0")
        tmpTime = msg.toString()
        val hash = hmacSha(
            "HmacSHA1",
            keyHex,
            hexStr2Bytes(tmpTime)
        )
        // dynamic truncation: the low nibble of the last byte selects the offset
        val offset = hash[hash.size - 1] and 0xf
        val binary = (
            ((hash[offset] and 0x7f) shl 24) or
            ((hash[offset + 1] and 0xff) shl 16) or
            ((hash[offset + 2] and 0xff) shl 8) or
            ((hash[offset + 3] and 0xff)))
        val otp = binary % DIGITS_POWER[digits]
        var result = otp.toString()
        while (result.length < digits) {
            result = "0$result"
        }
        return result
    }
}
