/*
 * Holds a tag's code, name and color, with a description that may be null.
 */
package com.zenberel.delivery.model.timeslots.local

data class Tag(val code: String, val name: String, val color: String, val description: String?)
