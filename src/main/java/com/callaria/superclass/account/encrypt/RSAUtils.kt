package com.callaria.superclass.account.encrypt

import android.util.Base64
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

object RSAUtils {
    /**
     * Encrypts [plainText] (UTF-8) with the RSA public key [publicKey] (Base64 X.509), PKCS#1
     * padding, and gives the result in Base64 on one line. Gives "" when it cannot encrypt, which
     * the callers take as "not encrypted".
     */
    @JvmStatic
    fun encrypt(publicKey: String, plainText: String): String {
        return try {
            val keyBytes = Base64.decode(publicKey, Base64.DEFAULT)
            val key = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(keyBytes))
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher.init(Cipher.ENCRYPT_MODE, key)
            Base64.encodeToString(cipher.doFinal(plainText.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }
}
