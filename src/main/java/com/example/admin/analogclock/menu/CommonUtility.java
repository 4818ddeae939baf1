package com.example.admin.analogclock.menu;

/**
 * Utility holder of the clock screens; clockselectionfragmant only keeps a field of this type.
 */
public class CommonUtility {
}
