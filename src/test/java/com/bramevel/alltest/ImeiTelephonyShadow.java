package com.bramevel.alltest;

import android.telephony.TelephonyManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTelephonyManager;

/**
 * Gives the test device an IMEI; without one App.onCreate exits the process.
 */
@Implements(TelephonyManager.class)
public class ImeiTelephonyShadow extends ShadowTelephonyManager {

    /**
     * Tests compare against this value: the login user, the app's gIMEI and the crash log's
     * DEVICE_ID line.
     */
    public static final String IMEI = "860000000000001";

    @Implementation
    @Override
    protected String getDeviceId() {
        return IMEI;
    }
}
