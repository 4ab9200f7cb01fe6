package com.belralin.gsv2.classes

/**
 * Describes a login session with an admin flag, permissions, login time, timeout and token.
 */
class UserLogin (
    val id: String,
    val admin: Boolean = false,
    var permissions: List<String> = emptyList(),
    var loginTime: Long,
    val timeOut: Long,
    var token: String
)
