/*
 * Immutable set of three header strings for a report section, fixed by the constructor and read
 * through one getter each.
 */
package com.fenvarix.pojos;

public class SRHeader {

    private final String titleHeader, yearHeader, monthHeader;

    public SRHeader(String titleHeader, String yearHeader, String monthHeader) {
        this.titleHeader = titleHeader;
        this.yearHeader = yearHeader;
        this.monthHeader = monthHeader;
    }

    public String getTitleHeader() {
        return titleHeader;
    }

    public String getYearHeader() {
        return yearHeader;
    }

    public String getMonthHeader() {
        return monthHeader;
    }
}
