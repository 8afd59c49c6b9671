package com.zenriza.cartridges.listing_detail_cartridge.classes;

/**
 * Route parameters of the all-projects route. No parameter is read from it.
 */
class ProjectRouteParams {
}
