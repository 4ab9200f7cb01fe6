package com.belralin.gsv2.classes

/**
 * Holds a center URL and a token, with an optional id.
 */
class SaveData (
    val centerURL: String,
    val token: String,
    val id: String?
)
