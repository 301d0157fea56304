/*
 * Provides helpers for the one-time-password code: hex encoding, Base32 decoding of secrets, and
 * Byte operators that widen to Int for bit arithmetic.
 */
package de.galtator.app.utils

private const val ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567"

fun ByteArray.hexEncodedString(): String {
    // Writes two lowercase hex digits per byte; negative bytes format as unsigned, so -1 becomes
    // "ff".
    return this.joinToString("") { "%02x".format(it) }
}

fun String.decodeBase32(): ByteArray {
    val paddingChar = '='
    val str = this.uppercase().replace(paddingChar.toString(), "")
    // The filter keeps every element and serves only to reject characters outside ALPHABET.
    val bits = str.map { ALPHABET.indexOf(it) }
        .filterIndexed { idx, position ->
            if (position < 0) {
                throw IllegalArgumentException("Invalid Base32 character: ${str[idx]}")
            }
            true
        }
    // Trailing bits that do not fill a byte are dropped: "MY" maps to 12 then 24, giving buffer
    // 408 with 10 bits, one byte 408 shr 2 = 0x66, and 2 leftover bits.
    val byteArray = ByteArray(str.length * 5 / 8)
    var buffer = 0
    var bitsLeft = 0
    var outputIndex = 0
    for (i in bits.indices) {
        val currentBit = bits[i]
        buffer = buffer shl 5 or currentBit
        bitsLeft += 5
        if (bitsLeft >= 8) {
            val byte = (buffer shr (bitsLeft - 8)) and 0xFF
            byteArray[outputIndex++] = byte.toByte()
            bitsLeft -= 8
        }
    }
    return byteArray
}

/**
 * Byte.toInt sign-extends, so callers mask with 0xff to get values from 0 to 255.
 */
infix fun Byte.and(that: Int): Int = this.toInt() and that

infix fun Byte.shl(that: Int): Int = this.toInt() shl that
