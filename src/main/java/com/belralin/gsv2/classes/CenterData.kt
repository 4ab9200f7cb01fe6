/*
 * Describes a service center by server name, region, address, website and phone numbers.
 */
package com.belralin.gsv2.classes

class CenterData (
    val serverName: String,
    val sido: String,
    val sigugun: String,
    val address: Address?,
    val webAddress: String,
    val telePhones: List<String>
)
