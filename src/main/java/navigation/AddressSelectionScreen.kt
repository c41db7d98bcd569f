package navigation

import com.github.terrakok.cicerone.androidx.FragmentScreen

/**
 * The screen where the courier picks an address, as the screen factories of the flows that ask for one hand it on.
 */
interface AddressSelectionScreen : FragmentScreen
