package com.ixtavan.common_athena.config

/**
 * The hosts of each backend environment. im_vendor is the customer-service (IM) vendor's page host
 * that AthenaWebViewActivity opens, with /auth/authorize and the user's token.
 */
enum class HostConfig(val im_vendor: String) {
    PRODUCT("https://im-vendor.example"),
    BETA("https://beta.im-vendor.example"),
    DEV("https://test.im-vendor.example")
}
