package com.example.admin.colorphone.screens.IncomingCallScreen;

import android.os.Bundle;
import android.telecom.TelecomManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened by the accept button of the call screen: answers the ringing call through the platform
 * and closes.
 */
public class AcceptCallActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TelecomManager) getSystemService(TELECOM_SERVICE)).acceptRingingCall();
        finish();
    }
}
