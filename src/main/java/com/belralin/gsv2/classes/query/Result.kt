/*
 * Reply envelope from the server: a status code, a message and optional data.
 */
package com.belralin.gsv2.classes.query

class Result<T>(val code: Int, val message: String, val data: T?)
