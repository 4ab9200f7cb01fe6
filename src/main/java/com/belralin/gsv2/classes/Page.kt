/*
 * Holds one page of items together with its page number and total counts.
 */
package com.belralin.gsv2.classes

class Page<T> (
    val page: Int,
    val totalPage: Int,
    val size: Int,
    val totalSize: Int,
    val data: List<T>
)
