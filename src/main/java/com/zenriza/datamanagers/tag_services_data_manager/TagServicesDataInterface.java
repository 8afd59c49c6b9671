/*
 * Navigation and listing-click tracking calls that TagServicesJSDataManager implements by emitting
 * events to JavaScript.
 */
package com.zenriza.datamanagers.tag_services_data_manager;

public interface TagServicesDataInterface {
    void trackPrimaryNav(String navName);
    void trackSecondaryNav(String navName, String primaryNav);
    void trackListingClick(String listingId);
    void trackListingClickFromProject(String listingId);
}
