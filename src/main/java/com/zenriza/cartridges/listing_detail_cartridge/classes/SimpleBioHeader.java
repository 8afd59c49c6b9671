/*
 * Supplies the bio header fields through BioHeaderType's getters.
 */
package com.zenriza.cartridges.listing_detail_cartridge.classes;

import com.zenriza.molecules.bio.BioHeaderType;

class SimpleBioHeader implements BioHeaderType {
    String avatarAssetUrl;
    String bioText;
    String byline;
    String name;

    @Override
    public String getImageUrl() {
        String bioImageUrl = avatarAssetUrl;
        if (bioImageUrl != null && bioImageUrl.startsWith("//")) {
            bioImageUrl = "https:"+bioImageUrl;
        }
        return bioImageUrl;
    }

    @Override
    public String getBioText() {
        return bioText;
    }

    @Override
    public String getByLine() {
        return byline;
    }

    @Override
    public String getDisplayName() {
        return name;
    }
}
