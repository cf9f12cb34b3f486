/*
 * onCreate titles the action bar, uses a bare ListView as content and requests the summit levels
 * report for the current user's salon. When the callback runs on the UI thread, the "data" array
 * is parsed into SummitLevelStaffData items, and each becomes one multi-line text row of its
 * targets.
 */
package com.fenvarix.ui.screens.owner.dashboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.baseapp.network.RequestManager;
import com.baseapp.ui.managers.ParseManager;
import com.baseapp.ui.managers.UserManager;
import com.baseapp.utils.Config;
import com.google.gson.JsonParser;
import com.fenvarix.R;
import com.fenvarix.pojos.SummitLevelStaffData;

import java.util.HashMap;
import java.util.Map;

/** Lists the salon's summit levels with their hours per week and targets. */
public class SummitLevelsActivity extends Activity {

    public static void navigate(Context context) {
        context.startActivity(new Intent(context, SummitLevelsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionBar().setTitle(R.string.summit_levels);
        ListView lvLevels = new ListView(this);
        setContentView(lvLevels);

        String url = Config.getNewReportsPrefixUrl(this) + Config.getItConstants().getSummitLevelsMethodUrl();
        Map<String, String> params = new HashMap<>();
        // getMySalon must already return a salon, or this throws before any request is made.
        params.put("salon_id", UserManager.getMySalon().salonId);
        new RequestManager(this).getWSData(url, params, response -> {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
            // Only the "data" member is re-serialized and parsed as an array; a missing member or
            // malformed JSON throws inside the UI-thread callback, outside RequestManager's error
            // handling.
            for (SummitLevelStaffData l : (SummitLevelStaffData[]) ParseManager.parse(
                    JsonParser.parseString(response).getAsJsonObject().get("data").toString(), SummitLevelStaffData[].class))
                adapter.add(l.getLevelName() + "\nHours Per Week : " + l.getHoursPerWeek() + "\nReferrals: "
                        + l.getReferrals() + "\nRepeat Clients Serviced: " + l.getRepeats() + "\nPre Books: "
                        + l.getPrebook() + "\nChemicals: " + l.getChemicals() + "\nAdditional Svcs: " + l.getAdditional()
                        + "\nService Sales: " + l.getServiceSales() + "\nRetail Per Guest: " + l.getRetailGuest()
                        + "\nRetail Commission: " + l.getCommission());
            // The adapter is set once after all rows are added, so the list stays empty until the
            // response arrives.
            lvLevels.setAdapter(adapter);
        });
    }
}
