/*
 * Request body pairing a user id with a notification token.
 */
package com.belralin.gsv2.classes.query.data

class NotificationQuery(val userId: String, val token: String) {
}
