/*
 * Pairs a section header with its rows. The list is kept as passed, so later changes by whoever
 * holds it show through the getter.
 */
package com.fenvarix.pojos;

import java.util.List;

public class SRSectionItem {

    private final SRHeader srHeader;
    private final List<SRDataItem> srDataItems;

    public SRSectionItem(SRHeader srHeader, List<SRDataItem> srDataItems) {
        this.srHeader = srHeader;
        this.srDataItems = srDataItems;
    }

    public SRHeader getSrHeader() {
        return srHeader;
    }

    public List<SRDataItem> getSrDataItems() {
        return srDataItems;
    }
}
