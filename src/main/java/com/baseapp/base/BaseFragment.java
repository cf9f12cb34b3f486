/*
 * Base for fragments whose subclass supplies a layout resource id. The helpers read and write the
 * host activity's action bar title and subtitle and look up child views by id, so they need an
 * attached activity that has an action bar.
 */
package com.baseapp.base;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Inflates onCreateViewId() and shows its title on the activity's action bar. */
public abstract class BaseFragment extends Fragment {

    protected abstract int onCreateViewId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching to the framework, which adds the returned view to the
        // container itself.
        return inflater.inflate(onCreateViewId(), container, false);
    }

    protected void setTitle(int titleId) {
        getActivity().getActionBar().setTitle(titleId);
    }

    protected void setSubTitle(String subTitle) {
        getActivity().getActionBar().setSubtitle(subTitle);
    }

    protected String getSubTitle() {
        // String.valueOf turns a null subtitle into the text "null" rather than returning null.
        return String.valueOf(getActivity().getActionBar().getSubtitle());
    }

    protected View bindView(View v, int id) {
        return v.findViewById(id);
    }

    protected LinearLayout bindLinear(View v, int id) {
        return v.findViewById(id);
    }

    protected TextView bindText(View v, int id) {
        return v.findViewById(id);
    }
}
