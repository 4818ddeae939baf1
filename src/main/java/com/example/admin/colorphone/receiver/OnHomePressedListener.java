/*
 * Declares callbacks for a home key press and a home key long press.
 */
package com.example.admin.colorphone.receiver;

public interface OnHomePressedListener
{
    public void onHomePressed();
    public void onHomeLongPressed();
}
