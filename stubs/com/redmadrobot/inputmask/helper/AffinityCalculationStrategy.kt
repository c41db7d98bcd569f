// Stand-in for input-mask-android's AffinityCalculationStrategy (not served): how a mask is chosen
// among the primary and affine formats.
package com.redmadrobot.inputmask.helper

enum class AffinityCalculationStrategy {
    /** The whole input counts: characters kept raise the affinity, dropped or inserted ones lower it. */
    WHOLE_STRING
}
