package com.example.admin.colorphone.analystic;

import android.os.Bundle;

/**
 * One analytics event: its name and its parameters, as AnalyticsManager publishes it.
 */
public class Event {
    public final String name;
    public final Bundle params;

    public Event(String name, Bundle params) {
        this.name = name;
        this.params = params;
    }
}
