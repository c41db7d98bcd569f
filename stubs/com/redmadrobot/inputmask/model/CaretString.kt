// Stand-in for input-mask-android's CaretString (com.redmadrobot:input-mask-android, not served):
// a text with a caret position and the direction the caret moves in.
package com.redmadrobot.inputmask.model

data class CaretString(val string: String, val caretPosition: Int, val caretGravity: CaretGravity) {

    sealed class CaretGravity {
        /** Caret moving forward; with autocomplete set, literals that follow the input are appended. */
        class FORWARD(val autocomplete: Boolean) : CaretGravity()
    }
}
