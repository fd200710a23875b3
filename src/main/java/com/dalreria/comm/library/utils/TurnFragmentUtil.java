package com.dalreria.comm.library.utils;

/**
 * Base of the modules' FragmentUtil classes, which open fragments in org.wcy.android.ui.CommonActivity
 * (intent extra "fragmentName" = the fragment's class name, the other extras its arguments).
 */
public class TurnFragmentUtil {
}
