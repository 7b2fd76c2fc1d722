/*
 * Immutable grid entry of four Int values, with data-class value equality.
 */
package com.zenlevio.homeopathy.kotlin.model

data class GridItem(val id: Int, val title: Int, val subText: Int, val icon: Int)
