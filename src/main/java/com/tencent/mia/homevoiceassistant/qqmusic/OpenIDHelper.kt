/*
 * Keeps one piece of state, the last nonce issued by newNonce, and checkQMSign accepts a signature
 * only over that nonce, so a newer request makes the answer to any earlier one fail. Decryption
 * and the signature check both rebuild their RSA keys from the base64 text in Config on every
 * call. Each turns any exception into null or false.
 */
package com.tencent.mia.homevoiceassistant.qqmusic

import android.util.Base64
import android.util.Log
import java.io.ByteArrayOutputStream
import java.security.KeyFactory
import java.security.SecureRandom
import java.security.Signature
import java.security.interfaces.RSAPrivateKey
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

/**
 * OpenID crypto for the QQ Music authorization: the nonce sent with a request, decryption of the
 * answer with this app's private key, and the check of the music app's signature over the nonce
 * with its public key (Config).
 */
object OpenIDHelper {
    private const val TAG = "OpenIDHelper"

    @Volatile
    private var lastNonce: String? = null

    fun newNonce(): String {
        // A new SecureRandom on each call; the nonce is a signed 64-bit number as text and may
        // begin with "-".
        val nonce = SecureRandom().nextLong().toString()
        lastNonce = nonce
        return nonce
    }

    /**
     * The decrypted JSON text, or null when the string cannot be opened with the app's key.
     */
    @JvmStatic
    fun decryptQQMEncryptString(encrypt: String?): String? {
        if (encrypt.isNullOrEmpty()) return null
        return try {
            val keyBytes = Base64.decode(stripPem(Config.OPENID_APP_PRIVATE_KEY), Base64.DEFAULT)
            val key = KeyFactory.getInstance("RSA").generatePrivate(PKCS8EncodedKeySpec(keyBytes))
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher.init(Cipher.DECRYPT_MODE, key)
            // RSA opens at most one key-size block at a time.
            val data = Base64.decode(encrypt, Base64.DEFAULT)
            // Example: a 2048-bit modulus gives 256-byte blocks, so 512 decoded bytes are opened
            // as two blocks, and the two plaintexts are joined before UTF-8 decoding.
            val blockSize = (key as RSAPrivateKey).modulus.bitLength() / 8
            val out = ByteArrayOutputStream()
            var offset = 0
            while (offset < data.size) {
                val len = minOf(blockSize, data.size - offset)
                out.write(cipher.doFinal(data, offset, len))
                offset += len
            }
            String(out.toByteArray(), Charsets.UTF_8)
        } catch (e: Exception) {
            Log.e(TAG, "decrypt failed: ${e.message}")
            null
        }
    }

    /**
     * True when nonce is the one this app sent last and sign is the music app's signature of it.
     */
    @JvmStatic
    fun checkQMSign(sign: String?, nonce: String?): Boolean {
        // The nonce must equal lastNonce before any crypto runs; a null or empty sign or nonce
        // gives false at once.
        if (sign.isNullOrEmpty() || nonce.isNullOrEmpty() || nonce != lastNonce) return false
        return try {
            val keyBytes = Base64.decode(stripPem(Config.QQ_MUSIC_PUBLIC_KEY), Base64.DEFAULT)
            val key = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(keyBytes))
            val verifier = Signature.getInstance("SHA1withRSA")
            verifier.initVerify(key)
            verifier.update(nonce.toByteArray(Charsets.UTF_8))
            // verify returns false for a signature that does not match; errors such as bad base64
            // are caught below.
            verifier.verify(Base64.decode(sign, Base64.DEFAULT))
        } catch (e: Exception) {
            Log.e(TAG, "sign check failed: ${e.message}")
            false
        }
    }

    private fun stripPem(key: String): String = key.replace("\n", "").replace("\r", "")
}
