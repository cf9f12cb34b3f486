/*
 * Takes a row as a Serializable extra and titles the action bar with it and its year. It then lays
 * out one label and one bar per value in a vertical layout.
 */
package com.fenvarix.ui.screens.owner.dashboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvarix.pojos.SRDataItem;

import java.text.DateFormatSymbols;

/** A row's months for a year: each month's value over a bar, its share of the largest month. */
public class SummitReportGraphActivity extends Activity {

    public static void navigate(Context context, SRDataItem srDataItem, String year, boolean showAsOwner) {
        context.startActivity(new Intent(context, SummitReportGraphActivity.class).putExtra("item", srDataItem)
                .putExtra("year", year).putExtra("showAsOwner", showAsOwner));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SRDataItem srDataItem = (SRDataItem) getIntent().getSerializableExtra("item");
        getActionBar().setTitle(srDataItem.getTitle());
        // A missing showAsOwner extra counts as owner.
        getActionBar().setSubtitle(getIntent().getStringExtra("year")
                + (getIntent().getBooleanExtra("showAsOwner", true) ? " Owner" : " Stylist"));

        double[] values = srDataItem.getValues();
        // Starting from 0 and taking absolute values means the largest magnitude, negative or not,
        // sets the full width.
        double max = 0;
        for (double value : values)
            max = Math.max(max, Math.abs(value));
        LinearLayout llBars = new LinearLayout(this);
        llBars.setOrientation(LinearLayout.VERTICAL);
        String[] months = new DateFormatSymbols().getShortMonths();
        for (int i = 0; i < values.length; i++) {
            TextView tvMonth = new TextView(this);
            // Values are taken to start at January, so index i gets the i-th short month name.
            tvMonth.setText(months[i] + "   " + srDataItem.format(values[i]));
            llBars.addView(tvMonth);
            View viewBar = new View(this);
            viewBar.setBackgroundColor(getColor(android.R.color.holo_blue_dark));
            // Bars scale to screen width against the largest magnitude. With 9500.50 and 11050.25
            // on a 1080-pixel screen, the widths are 928 and 1080; the height is a fixed 24
            // pixels.
            llBars.addView(viewBar, (int) (getResources().getDisplayMetrics().widthPixels * Math.abs(values[i]) / max), 24);
        }
        setContentView(llBars);
    }
}
