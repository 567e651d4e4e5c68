package com.bramevel.alltest;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import com.bramevel.alltest.config.NetConfig;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @BeforeClass
    public static void server() {
        TestSupport.backend();
    }

    @Test
    public void starts() throws Exception {
        assertEquals(TestSupport.backend().url(), NetConfig.URL_MAIN);
        final boolean[] done = {false};
        App.getNetDataManager().loadLoginData(App.sLoginPoster, true);
        TestSupport.waitFor(() -> TestSupport.backend().user(ImeiTelephonyShadow.IMEI) != null);
    }
}
