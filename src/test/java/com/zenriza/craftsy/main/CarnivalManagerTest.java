/*
 * Checks when CarnivalManager starts an analytics engine, with a local DeviceServer whose base URL
 * is set as the SDK's system property before each test. AnalyticsManager.clear() runs before and
 * after every test and between the steps, so each count reflects only the call just before it. The
 * test expects no engine from enabling plus a debug key alone, and one engine once the prod key is
 * set. It then expects one again from initCarnival after the saved environment becomes Stage, and
 * none once disabled.
 */
package com.zenriza.craftsy.main;

import android.app.Application;
import android.content.Context;

import com.belmenia.sdk.server.DeviceServer;
import com.zenriza.cartridges.analytics.AnalyticsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class CarnivalManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private DeviceServer server;

    @Before
    public void startServer() throws Exception {
        server = new DeviceServer("push-project");
        System.setProperty("com.belmenia.sdk.baseUrl", server.start(0));
        AnalyticsManager.clear();
    }

    @After
    public void stopServer() {
        AnalyticsManager.clear();
        server.stop();
    }

    @Test
    public void engineStartsWithTheKeyOfTheCurrentEnvironmentWhenEnabled() {
        CarnivalManager.setCarnivalEnabled(app, true);
        CarnivalManager.setCarnivalDebugKey(app, "dddddddddddddddddddddddddddddddddddddddd");
        assertFalse(AnalyticsManager.hasActiveEngines());

        CarnivalManager.setCarnivalProdKey(app, "pppppppppppppppppppppppppppppppppppppppp");
        assertEquals(1, AnalyticsManager.getActiveEngineCount());

        AnalyticsManager.clear();
        // commit() writes synchronously, so initCarnival reads Stage from the preferences right
        // away.
        app.getSharedPreferences("envprefs", Context.MODE_PRIVATE).edit().putString("environment", "Stage").commit();
        CarnivalManager.initCarnival(app);
        assertEquals(1, AnalyticsManager.getActiveEngineCount());

        AnalyticsManager.clear();
        CarnivalManager.setCarnivalEnabled(app, false);
        CarnivalManager.initCarnival(app);
        assertFalse(AnalyticsManager.hasActiveEngines());
    }
}
