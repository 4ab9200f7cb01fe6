/*
 * Groups the two integer lists, outList and inList, that a Pressure carries.
 */
package com.belralin.gsv2.classes

class PressData (
    val outList: List<Int>,
    val inList: List<Int>
)
