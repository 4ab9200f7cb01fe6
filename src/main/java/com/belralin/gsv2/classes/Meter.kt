/*
 * Holds a meter reading with its time, value and picture string. Ordering, equality and hashing
 * all go through the time truncated to an Int.
 */
package com.belralin.gsv2.classes

class Meter (
    val time: Long,
    val data: Long,
    val picture: String
): Comparable<Meter>{
    override fun compareTo(other: Meter): Int {
        // The sort order follows the low 32 bits of time, not the full Long.
        return this.hashCode().compareTo(other.hashCode())
    }

    override fun equals(other: Any?): Boolean {
        val otherPressure = other as Meter
        return otherPressure.hashCode() == this.hashCode()
    }

    override fun hashCode(): Int {
        return this.time.toInt()
    }
}
