package com.callaria.hotfix.patch.utils;

/**
 * The patch manager's MD5, RSA and AES helpers: the same as the package manager's.
 */
public class EncryptUtils extends com.callaria.pkgmanager.utils.EncryptUtils {

    private EncryptUtils() {
    }
}
