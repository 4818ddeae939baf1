package com.example.admin.analogclock;

/**
 * State shared by the clock screens.
 */
public class Global {
    /**
     * The clock fragments clear it when they show.
     */
    public static boolean isHome;
}
