/*
 * Holds an address in parts and joins them with single spaces for display.
 */
package com.belralin.gsv2.classes

class Address (
    val sido: String,
    val sigugun: String,
    val road: String,
    val detail: String? = ""
) {
    override fun toString(): String {
        return "${sido} ${sigugun} ${road} ${detail}"
    }
}
