/*
 * Records an after-service event with a code, a message and a time. Ordering, equality and hashing
 * all use time alone, so two events with equal times count as the same entry in sets.
 */
package com.belralin.gsv2.classes

class AfterService (
    val code: Int = 0,
    val message: String = "",
    val time: Long = 0
): Comparable<AfterService>{
    override fun compareTo(other: AfterService): Int {
        return this.time.compareTo(other.time)
    }

    override fun equals(other: Any?): Boolean {
        val otherAfterService = other as AfterService
        return otherAfterService.time == this.time
    }

    override fun hashCode(): Int {
        // Keeps only the low 32 bits of the Long time.
        return this.time.toInt()
    }
}
