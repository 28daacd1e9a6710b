package com.zenberix.log;

/**
 * 上传日志的环境; 顺序和 Constants 里的域名数组一致: 0 测试, 1 预发, 2 生产
 */
public enum DeployType {
    TEST,
    BETA,
    PROD
}
