/*
 * Bundles the id, name, address and telephone needed to create a user.
 */
package com.belralin.gsv2.classes.query.data

import com.belralin.gsv2.classes.Address

class UserCreateQuery(val userId:String, val userName:String, val address:Address, val telephone:String) {
}
