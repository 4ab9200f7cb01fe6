/*
 * Request body with the id and password for registering a user.
 */
package com.belralin.gsv2.classes.query.data

class UserRegisterQuery(val id: String, val password: String) {
}
