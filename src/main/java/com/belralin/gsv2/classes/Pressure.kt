/*
 * Holds a pressure sample tagged with a MAC address. Samples are ordered, compared and hashed only
 * by time, which defaults to System.nanoTime() when the object is built.
 */
package com.belralin.gsv2.classes

import com.google.gson.annotations.SerializedName

class Pressure (
    @SerializedName("isInner") val inner: Boolean,
    val time: Long = System.nanoTime(),
    val macAddress: String,
    val data: PressData
): Comparable<Pressure> {
    override fun compareTo(other: Pressure): Int {
        return this.time.compareTo(other.time)
    }

    override fun equals(other: Any?): Boolean {
        val otherPressure = other as Pressure
        return otherPressure.time == this.time
    }

    override fun hashCode(): Int {
        return this.time.toInt()
    }
}
