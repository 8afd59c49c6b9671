/*
 * Drives the LocalStorage React module the way JS would, setting and then clearing the stored
 * user. It checks the values read back through the module's static getters. It also checks the
 * UserUpdatedEvent posts the module makes on the default EventBus, which this test collects by
 * subscribing itself.
 */
package com.zenriza.craftsy.main.data;

import android.app.Application;

import com.facebook.react.bridge.ReactApplicationContext;
import com.zenriza.craftsy.main.eventbus.UserUpdatedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class LocalStorageTest {
    private final List<UserUpdatedEvent> events = new ArrayList<UserUpdatedEvent>();

    @Subscribe
    public void onUserUpdated(UserUpdatedEvent event) {
        events.add(event);
    }

    @Test
    public void jsSetsAndClearsTheStoredUser() {
        Application app = RuntimeEnvironment.getApplication();
        LocalStorageModule module = (LocalStorageModule) new LocalStoragePackage()
                .createNativeModules(new ReactApplicationContext(app)).get(0);
        assertEquals("LocalStorage", module.getName());
        // Registering before setUser makes both posts land in events; the finally unregisters, so
        // a failed assertion leaves no subscriber on the process-wide bus.
        EventBus.getDefault().register(this);
        try {
            module.setUser("42", "ann@example.com");
            assertEquals("42", LocalStorageModule.getUserId(app));
            assertEquals("ann@example.com", LocalStorageModule.getEmail(app));
            module.clearUser();
            assertNull(LocalStorageModule.getUserId(app));
            assertNull(LocalStorageModule.getEmail(app));
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // One event per call: the first, from setUser, carries the id, and the second, from
        // clearUser, has no email.
        assertEquals(2, events.size());
        assertEquals("42", events.get(0).getUserId());
        assertNull(events.get(1).getUserEmail());
    }
}
