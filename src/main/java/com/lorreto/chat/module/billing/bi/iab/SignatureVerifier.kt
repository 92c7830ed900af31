/*
 * Checks an RSA signature over a string. verify returns false for empty input. parsePublicKey
 * turns a Base64 X.509 key into a PublicKey. verifySignature runs SHA1withRSA over the UTF-8 bytes
 * of the data and checks the Base64-decoded signature against them.
 */
package com.lorreto.chat.module.billing.bi.iab

import android.text.TextUtils
import android.util.Base64
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec

object SignatureVerifier {
    fun verify(publicKey: String?, signedData: String, signature: String?): Boolean {
        // If any of the three strings is null or empty, the result is false and no key parsing
        // happens.
        return if (!TextUtils.isEmpty(signedData) && !TextUtils.isEmpty(publicKey) && !TextUtils.isEmpty(signature)) {
            // A key that fails to decode or parse throws out of verify rather than returning
            // false, because only verifySignature maps its errors to false.
            val key: PublicKey = parsePublicKey(publicKey)
            verifySignature(key, signedData, signature)
        } else {
            false
        }
    }

    private fun parsePublicKey(encodedPublicKey: String?): PublicKey {
        return try {
            val keyFactory: KeyFactory = KeyFactory.getInstance("RSA")
            val decodedKey: ByteArray = Base64.decode(encodedPublicKey, Base64.DEFAULT)
            keyFactory.generatePublic(X509EncodedKeySpec(decodedKey))
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        } catch (e: InvalidKeySpecException) {
            throw IllegalArgumentException(e)
        }
    }

    private fun verifySignature(key: PublicKey, signedData: String, signature: String?): Boolean {
        return try {
            val instance = Signature.getInstance("SHA1withRSA")
            instance.initVerify(key)
            instance.update(signedData.toByteArray(Charsets.UTF_8))
            // Malformed Base64 here throws IllegalArgumentException, which the last catch turns
            // into false.
            val decodedSignature: ByteArray = Base64.decode(signature, Base64.DEFAULT)
            // The result is true only when the signature matches the exact bytes passed to update
            // above.
            instance.verify(decodedSignature)
        } catch (e: InvalidKeyException) {
            false
        } catch (e: NoSuchAlgorithmException) {
            false
        } catch (e: SignatureException) {
            false
        } catch (e: IllegalArgumentException) {
            false
        }
    }
}
