package com.belralin.gsv2.classes

/**
 * Combines a user's profile with their pressure, after-service and meter records, each stored as a
 * sized sorted set.
 */
class User (
    val userId: String,
    val userName: String,
    val address: Address,
    val telePhone: String,
    val pressData: Data<Pressure>,
    val asData: Data<AfterService>,
    val meterData: Data<Meter>,
    val registrationDate: Long
)
