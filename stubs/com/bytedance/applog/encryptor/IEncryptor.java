// Stand-in for ByteDance AppLog's payload encryptor hook (com.bytedance.applog.encryptor.IEncryptor).
package com.bytedance.applog.encryptor;

public interface IEncryptor {
    byte[] encrypt(byte[] source, int length);
}
