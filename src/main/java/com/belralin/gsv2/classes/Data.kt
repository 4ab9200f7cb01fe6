/*
 * Pairs a size with a TreeSet that keeps its elements sorted and drops any that compare equal.
 */
package com.belralin.gsv2.classes

import java.util.TreeSet

class Data<T> (
    val size: Int,
    val data: TreeSet<T>
)
