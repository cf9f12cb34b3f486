/*
 * Filled by Gson reflection, not by code here. ParseManager's snake_case naming maps keys such as
 * "level_name" and "hours_per_week" onto these fields.
 */
package com.fenvarix.pojos;

/** A summit level: its name, hours per week and targets. */
public class SummitLevelStaffData {

    /**
     * All values stay strings as sent. A key missing from the JSON leaves its field null, which
     * SummitLevelsActivity then prints as "null".
     */
    private String levelName, hoursPerWeek, referrals, repeats, prebook, chemicals, additional, serviceSales,
            retailGuest, commission;

    public String getLevelName() {
        return levelName;
    }

    public String getHoursPerWeek() {
        return hoursPerWeek;
    }

    public String getReferrals() {
        return referrals;
    }

    public String getRepeats() {
        return repeats;
    }

    public String getPrebook() {
        return prebook;
    }

    public String getChemicals() {
        return chemicals;
    }

    public String getAdditional() {
        return additional;
    }

    public String getServiceSales() {
        return serviceSales;
    }

    public String getRetailGuest() {
        return retailGuest;
    }

    public String getCommission() {
        return commission;
    }
}
