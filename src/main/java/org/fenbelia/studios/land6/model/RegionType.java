/*
 * The four region kinds, each tied to an asset id string; the no-arg constructor leaves it null,
 * and no constant uses it.
 */
package org.fenbelia.studios.land6.model;

public enum RegionType {
    SEA("region-sea"),
    FOREST("region-forest"),
    CITY("region-city"),
    FIELD("region-field");

    private String assetId;

    RegionType(String assetId) {
        this.assetId = assetId;
    }

    RegionType() {
    }

    public String getAssetId() {
        return assetId;
    }
}
