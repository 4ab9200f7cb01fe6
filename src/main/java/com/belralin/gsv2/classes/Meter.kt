/*
 * Holds a meter reading with its time, value and picture string. Ordering follows the time;
 * equality and hashing go through the time truncated to an Int.
 */
package com.belralin.gsv2.classes

class Meter (
    val time: Long,
    val data: Long,
    val picture: String
): Comparable<Meter>{
    override fun compareTo(other: Meter): Int {
        return this.time.compareTo(other.time)
    }

    override fun equals(other: Any?): Boolean {
        val otherPressure = other as Meter
        return otherPressure.hashCode() == this.hashCode()
    }

    override fun hashCode(): Int {
        return this.time.toInt()
    }
}
