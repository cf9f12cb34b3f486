/*
 * Checks SRDataItem's colour rules and sign formatting on the months [10, -40].
 */
package com.fenvarix.pojos;

import static org.junit.Assert.*;

import com.google.gson.*;

import org.junit.Test;

public class SRDataItemTest {

    @Test
    public void yearlyTargetsAndSignsColourTheirColumn() {
        JsonObject data = JsonParser.parseString("{\"a\": [10, -40]}").getAsJsonObject();
        // The YTD sum of -30 meets the yearly target of -30. MTD is not the target's column, so it
        // gives null.
        SRDataItem yearly = new SRDataItem("Y", data, "a", true, false, false, false, false, "-30", true);
        assertEquals(true, yearly.isGood(yearly.getYtdTotal(), true));
        assertNull(yearly.isGood(yearly.getMtdAvg(), false));
        SRDataItem signed = new SRDataItem("S", data, "a", true, false, false, false, true, null, false);
        // The mean of -15 prints as "$-15.00" because the sign comes from %.2f, after the dollar
        // sign.
        assertEquals("+$10.00 $-15.00", signed.format(10) + " " + signed.format(signed.getMtdAvg()));
        assertEquals(false, signed.isGood(-15, false));
        assertEquals(true, signed.isGood(0, true));
    }
}
