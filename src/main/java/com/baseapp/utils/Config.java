/*
 * Reads the reports base URL from the app's string resources and hands out the fixed method names
 * that callers join onto it.
 */
package com.baseapp.utils;

import android.content.Context;

import com.baseapp.R;

public class Config {

    public static String getNewReportsPrefixUrl(Context context) {
        return context.getString(R.string.new_reports_prefix_url);
    }

    /**
     * Returns a fresh, stateless instance on each call; callers join its names onto the prefix by
     * plain concatenation, adding no slash.
     */
    public static ItConstants getItConstants() {
        return new ItConstants();
    }

    /** The reports server's method names, each appended to the reports prefix. */
    public static class ItConstants {
        public String getStaffSLMethodUrl() {
            return "staffSummitLevel";
        }

        public String getOwnerSRMethodUrl() {
            return "ownerSummitReport";
        }

        public String getStaffSRMethodUrl() {
            return "staffSummitReport";
        }

        public String getSummitLevelsMethodUrl() {
            return "summitLevels";
        }
    }
}
