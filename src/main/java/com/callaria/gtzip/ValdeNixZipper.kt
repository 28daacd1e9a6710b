/*
 * Extracts a password-protected zip archive whose password arrives RSA-encrypted and
 * Base64-encoded. decryptPassword recovers the raw bytes with the embedded public key, shift swaps
 * their first two five-byte groups, and unzip hands the result to zip4j as the archive password.
 */
package com.callaria.gtzip

import android.util.Base64
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import net.lingala.zip4j.ZipFile
import net.lingala.zip4j.model.ZipParameters
import net.lingala.zip4j.model.enums.AesKeyStrength
import net.lingala.zip4j.model.enums.EncryptionMethod

/**
 * shift substring (0,4) and (5, 9)
 */
fun ByteArray.shift() {
    (0..4).forEach {
        // Needs at least 10 bytes, or the indexing throws. For the bytes ABCDEFGHIJK the result is
        // FGHIJABCDEK, and everything from index 10 on is left as is.
        val temp = this[it]
        this[it] = this[it + 5]
        this[it + 5] = temp
    }
}

private const val PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCHTi/iScbqyoJgFBNRYW/hk/H4n+GFZNeZgn6eahTCsTGBTtS0FdmGNSZ8GTk8pB8QcNEyVHitEHrrGee2Y2Gtahk0OSP+Kv6YFkhZTL22nESlHoVdZHjJZ1SjHaTuWFkDlFJVUPLZXnU11LjJWQ7Ru4JaO6cnUj/MTqiUK0jEOwIDAQAB"

/**
 * 使用公钥解密字符串密码
 *
 */
@Throws(Exception::class)
private fun decryptPassword(encryptMsg: String?): ByteArray {
    if (encryptMsg == null || encryptMsg.isEmpty()) {
        throw IllegalArgumentException("密码参数错误，无法解密")
    }

    val bytePublicKey = Base64.decode(PUBLIC_KEY, Base64.DEFAULT)
    val keySpec = X509EncodedKeySpec(bytePublicKey)
    val factory = KeyFactory.getInstance("RSA")
    val publicKey = factory.generatePublic(keySpec)

    val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
    cipher.init(Cipher.DECRYPT_MODE, publicKey)

    // The message is Base64 text. doFinal throws if the message was not encrypted for this key
    // pair or its padding does not check out.
    return cipher.doFinal(Base64.decode(encryptMsg, Base64.DEFAULT))
}

/**
 * 使用密码解压缩
 *
 */
@Throws(Exception::class)
fun unzip(encryptedPass: String?, zipFileName: String?, destDir: String?) {
    val passwordBytes = decryptPassword(encryptedPass)
    passwordBytes.shift()

    val params = ZipParameters()
    params.isEncryptFiles = true
    params.aesKeyStrength = AesKeyStrength.KEY_STRENGTH_256
    params.encryptionMethod = EncryptionMethod.AES
    val zipFile = ZipFile(zipFileName, String(passwordBytes).toCharArray())
    // A null destDir extracts into the process's current directory.
    zipFile.extractAll(destDir ?: ".")
}
