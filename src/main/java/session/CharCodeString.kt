/*
 * Builds text from integer character codes, each code becoming one character.
 */
package session

class CharCodeString(vararg chars: Int) {
    val text = chars.map { it.toChar() }.joinToString("")
}
