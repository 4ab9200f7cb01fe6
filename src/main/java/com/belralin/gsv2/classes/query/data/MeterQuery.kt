/*
 * Pairs a user id with the meter record it concerns.
 */
package com.belralin.gsv2.classes.query.data

import com.belralin.gsv2.classes.Meter

class MeterQuery(val userId: String,val meter: Meter) {
}
