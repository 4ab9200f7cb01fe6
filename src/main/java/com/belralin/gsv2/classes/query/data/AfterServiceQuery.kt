/*
 * Pairs a user id with the after-service record it concerns.
 */
package com.belralin.gsv2.classes.query.data

import com.belralin.gsv2.classes.AfterService

class AfterServiceQuery(val userId:String, val afterService: AfterService)
