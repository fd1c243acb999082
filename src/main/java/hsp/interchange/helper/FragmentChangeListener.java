/*
 * Declares a single method that takes the Fragment to put in place.
 */
package hsp.interchange.helper;

import androidx.fragment.app.Fragment;

public interface FragmentChangeListener {
    public void replaceFragment(Fragment fragment);
}
