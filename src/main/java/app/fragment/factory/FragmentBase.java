/*
 * Empty abstract base that only fixes a Fragment type parameter for subclasses.
 */
package app.fragment.factory;

import androidx.fragment.app.Fragment;

public abstract class FragmentBase<F extends Fragment> {}
