/*
 * Hosts the reports fragment in the window's content area.
 */
package com.fenvarix.ui.screens.owner.dashboard;

import android.app.Activity;
import android.os.Bundle;

/** The launcher: shows the Summit Reports screen. */
public class SummitReportsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a restore, the fragment manager re-adds the old fragment, so adding here too would
        // stack a second.
        if (savedInstanceState == null)
            getFragmentManager().beginTransaction().add(android.R.id.content, SummitReportsFragment.newInstance())
                    .commit();
    }
}
