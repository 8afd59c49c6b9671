/*
 * Tests the two injectors that hand data managers and navigators to client objects by calling the
 * client's setters. Client records what each setter receives, and the setters whose name does not
 * fit write a marker string instead, so any call to them shows up in received. The navigator
 * injector is fetched through getInstance on each use, so the test needs it to return the same
 * object every time.
 */
package com.zenriza.utils;

import com.zenriza.utils.datamanagercommon.DataManager;
import com.zenriza.utils.datamanagercommon.DataManagerInjector;
import com.zenriza.utils.navigatorinjector.BaseNavigator;
import com.zenriza.utils.navigatorinjector.NavigatorInjector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InjectorsTest {

    interface SearchManager extends DataManager {}
    interface CartManager extends DataManager {}
    static class ReactSearchManager implements SearchManager {}
    static class ReactCartManager implements CartManager {}
    interface LoginNavigator extends BaseNavigator {}
    static class AppLoginNavigator implements LoginNavigator {}

    public static class Client {
        final List<Object> received = new ArrayList<Object>();
        public void setDataManager(SearchManager manager) { received.add(manager); }
        public void setDataManager(CartManager manager) { received.add(manager); }
        /**
         * Takes a SearchManager but is not named setDataManager, so any call to it would add the
         * marker.
         */
        public void setSearchManager(SearchManager manager) { received.add("wrong setter"); }
        public void setLoginNavigator(LoginNavigator navigator) { received.add(navigator); }
        /**
         * Named setNavigator rather than after the parameter's interface, so a navigator must not
         * arrive here.
         */
        public void setNavigator(LoginNavigator navigator) { received.add("wrong setter"); }
    }

    @Test
    public void dataManagersReachEachFittingSetterBeforeAndAfterTheClientRegisters() {
        DataManagerInjector injector = DataManagerInjector.getInstance();
        SearchManager search = new ReactSearchManager();
        CartManager cart = new ReactCartManager();
        injector.addDataManager(search);
        Client client = new Client();
        injector.addClient(client);
        injector.addDataManager(cart);
        // Two entries, one per manager, show that the manager added before addClient was delivered
        // when the client registered and the later one on arrival, with no marker from the other
        // setters.
        assertEquals(2, client.received.size());
        assertTrue(client.received.contains(search) && client.received.contains(cart));

        // After removeClient a further manager no longer reaches the client, so the count stays at
        // 2.
        injector.removeClient(client);
        injector.addDataManager(new ReactCartManager());
        assertEquals(2, client.received.size());
    }

    @Test
    public void navigatorsGoToTheirNamedSetterIncludingLateArrivals() {
        Client client = new Client();
        NavigatorInjector.getInstance().addClient(client);
        LoginNavigator navigator = new AppLoginNavigator();
        NavigatorInjector.getInstance().addNavigator(navigator);
        assertEquals(1, client.received.size());
        assertEquals(navigator, client.received.get(0));
        NavigatorInjector.getInstance().removeClient(client);
    }
}
