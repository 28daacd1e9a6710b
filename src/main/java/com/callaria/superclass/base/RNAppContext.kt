/*
 * Bundles an app's names, policy links, hosts, API prefixes and client identifiers into one
 * immutable Serializable value.
 */
package com.callaria.superclass.base

import java.io.Serializable

/**
 * As a data class, its equality, hashCode, toString and copy cover all twenty-two constructor
 * properties.
 */
data class RNAppContext(
  val appName: String,
  val appLabel: String,
  val deeplinkSchema: String,
  val userProtocolUrl: String,
  val userPrivacyPolicyUrl: String,
  val childPolicyUrl: String,
  val parentSupervisionUrlList: List<String>,
  val pClient: String,
  val defaultCustomServiceSource: String,
  val clientServicePhone: String,
  val isK12HomePage: Boolean,
  val tThirdShareInfo: String,
  val baseHost: String,
  val baseApiPrefix: String,
  val baseMPrefix: String,
  val baseLiveWebPrefix: String,
  val clientId: String,
  val wechatMinigramId: String,
  val wechatMinigramPath: String,
  val sid: String,
  val cmsFooterUrl: String,
  val recordNumber: String): Serializable
