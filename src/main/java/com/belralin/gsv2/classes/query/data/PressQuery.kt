/*
 * Pairs a user id with the pressure record it concerns.
 */
package com.belralin.gsv2.classes.query.data

import com.belralin.gsv2.classes.Pressure

class PressQuery(val userId: String,val pressure: Pressure) {
}
