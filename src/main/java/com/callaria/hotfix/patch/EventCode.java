package com.callaria.hotfix.patch;

public enum EventCode {
    // 安装成功
    INSTALL(1001),
    // 升级成功
    UPGRADE(1002),
    // 有补丁
    HAS_PATCH(1101),
    // 下载失败
    DOWNLOAD_FAIL(2001),
    // 校验失败
    CHECK_FAIL(2002),
    // 解密失败
    DECRYPT_FAIL(2003),
    // 解压失败
    UNZIP_FAIL(2004),
    // 卸载
    UNINSTALL(2005);

    int value;

    EventCode(int value) {
        this.value = value;
    }
}
