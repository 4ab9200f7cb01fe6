/*
 * Holds one server's identity, vendor, type, region pair, optional address, phone numbers and web
 * address as immutable values.
 */
package com.belralin.gsv2.classes.query.data

import com.belralin.gsv2.classes.Address
import com.belralin.gsv2.classes.enums.sido.SIDO
import com.belralin.gsv2.classes.enums.sigungu.SIGUGUN

class Server(
    val id:String,
    val serverName:String,
    val vendor:String,
    val type:String,
    val sido: SIDO,
    val sigugun: SIGUGUN,
    val address: Address?,
    val telePhones:List<String>,
    val webAddress:String
) {
}
