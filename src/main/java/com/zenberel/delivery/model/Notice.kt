/*
 * A notice is one of three kinds: plain text, a caption, or empty.
 */
package com.zenberel.delivery.model

sealed class Notice {
    class Text(val text: String) : Notice()
    object Empty : Notice()
    class Caption(val text: String) : Notice()
}
