/*
 * Holds a meter reading with its time, value and picture string. Ordering and equality follow the
 * time; hashing goes through the time truncated to an Int.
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
        val otherMeter = other as Meter
        return otherMeter.time == this.time
    }

    override fun hashCode(): Int {
        return this.time.toInt()
    }
}
