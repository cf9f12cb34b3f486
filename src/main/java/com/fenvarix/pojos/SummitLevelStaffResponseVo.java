/*
 * Wraps a response whose "data" member Gson reads into a single level.
 */
package com.fenvarix.pojos;

public class SummitLevelStaffResponseVo {

    private SummitLevelStaffData data;

    public SummitLevelStaffData getSummitLevelStaffData() {
        return data;
    }
}
