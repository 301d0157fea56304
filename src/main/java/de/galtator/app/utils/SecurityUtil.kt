/*
 * Encrypts and decrypts byte arrays with an AES/CBC key held in the Android keystore under a fixed
 * alias, created on first use. encrypt lets the cipher pick a fresh IV and puts it in front of the
 * ciphertext, and decrypt expects exactly that layout. Both share one Cipher instance, hence the
 * synchronization.
 */
package de.galtator.app.utils

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

/**
 * AES encryption implementation
 */
object SecurityUtil {
    private const val PROVIDER = "AndroidKeyStore"
    private const val KEY_ALIAS = "secret"
    private const val ALGORITHM = "AES"
    private const val BLOCK_MODE = "CBC"
    private const val PADDING = "PKCS7Padding"
    private const val TRANSFORMATION = "$ALGORITHM/$BLOCK_MODE/$PADDING"

    private val cipher: Cipher = Cipher.getInstance(TRANSFORMATION)

    /**
     * load(null) must run before entries can be read; AndroidKeyStore takes no stream or password.
     */
    private val keyStore: KeyStore = KeyStore.getInstance(PROVIDER).apply { load(null) }

    @Synchronized
    @Throws(Exception::class)
    fun decrypt(bytes: ByteArray): ByteArray {
        // The AES block size is 16 bytes, so the first 16 bytes are the IV; input shorter than
        // that makes copyOfRange throw.
        val iv = bytes.copyOfRange(0, cipher.blockSize)
        val encrypted = bytes.copyOfRange(cipher.blockSize, bytes.size)
        cipher.init(Cipher.DECRYPT_MODE, getKey(), IvParameterSpec(iv))
        return cipher.doFinal(encrypted)
    }

    @Synchronized
    @Throws(Exception::class)
    fun encrypt(bytes: ByteArray): ByteArray {
        // No IV is passed because the key requires randomized encryption, so the cipher generates
        // one. Example: 20 input bytes pad to 32, giving 48 bytes out.
        cipher.init(Cipher.ENCRYPT_MODE, getKey())
        val iv = cipher.iv
        val encrypted = cipher.doFinal(bytes)
        // prepend Initialization Vector to encrypted bytes
        return iv.plus(encrypted)
    }

    /**
     * @return [SecretKey] from key store, created if it does not exist yet
     */
    @Throws(Exception::class)
    private fun getKey(): SecretKey {
        return (keyStore.getEntry(KEY_ALIAS, null) as? KeyStore.SecretKeyEntry)?.secretKey
            ?: createKey()
    }

    @Throws(Exception::class)
    private fun createKey(): SecretKey {
        val keyGenParams = KeyGenParameterSpec.Builder(
            KEY_ALIAS,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        )
            .setBlockModes(BLOCK_MODE)
            .setEncryptionPaddings(PADDING)
            .setRandomizedEncryptionRequired(true)
            .setUserAuthenticationRequired(false)
            .build()
        return KeyGenerator.getInstance(ALGORITHM).run {
            init(keyGenParams)
            generateKey()
        }
    }
}
