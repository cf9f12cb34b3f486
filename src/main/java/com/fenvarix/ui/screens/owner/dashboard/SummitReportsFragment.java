/*
 * Shows a yearly report split into CLIENT, SERVICES and RESULTS sections, built from one
 * web-service response. On view creation the user's role picks owner or staff mode, and init loads
 * the current calendar year. In staff mode the staff member's level data is fetched first: it
 * fills the hours-per-week and level labels, and its parsed object is passed on so that some
 * report rows carry level values. Owner mode goes straight to the report request with a null
 * object. The options menu can reload another year or switch mode, and the showAsOwner field must
 * be set before any request because request building, row building and row clicks all read it.
 */
package com.fenvarix.ui.screens.owner.dashboard;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baseapp.base.BaseFragment;
import com.baseapp.network.RequestManager;
import com.baseapp.ui.managers.ParseManager;
import com.baseapp.ui.managers.UserManager;
import com.baseapp.utils.Config;
import com.baseapp.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fenvarix.R;
import com.fenvarix.adapters.SummitReportsRvAdapter;
import com.fenvarix.pojos.SRDataItem;
import com.fenvarix.pojos.SRHeader;
import com.fenvarix.pojos.SRSectionItem;
import com.fenvarix.pojos.SummitLevelStaffData;
import com.fenvarix.pojos.SummitLevelStaffResponseVo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SummitReportsFragment extends BaseFragment{

    private LinearLayout llParent;
    private View viewDivider;
    private TextView tvHoursPerWeek, tvCurrentLevel;
    private LinearLayout llBottomLayout, llSummitLevels;
    /**
     * Set only by init. It chooses the report endpoint, whether staff_id is sent, the last RESULTS
     * rows and the mode passed to the graph screen.
     */
    private boolean showAsOwner;

    public static SummitReportsFragment newInstance() {
        return new SummitReportsFragment();
    }

    /**
     * Android recreates fragments through a public no-argument constructor, so this one stays
     * empty and newInstance passes no arguments.
     */
    public SummitReportsFragment(){
    }

    /**
     * Binds every view before the first load starts, because the request callbacks write to these
     * fields. setHasOptionsMenu(true) is what makes onCreateOptionsMenu and onOptionsItemSelected
     * get called.
     */
    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        setTitle(R.string.summit_reports);
        setSubTitle("");
        setHasOptionsMenu(true);

        llParent = bindLinear(v, R.id.ll_parent);
        Utils.log(this, "view : " + v);
        Utils.log(this, "llParent : " + llParent);
        viewDivider = bindView(v, R.id.view_divider);
        llBottomLayout = bindLinear(v, R.id.ll_bottom_layout);
        llSummitLevels = bindLinear(v, R.id.ll_summit_levels);
        llSummitLevels.setOnClickListener((View view)->{
            summitLevels();
        });
        tvHoursPerWeek = bindText(v, R.id.tv_hours_per_week);
        tvCurrentLevel = bindText(v, R.id.tv_current_level);

        // Owners, stylist-owners and managers start in owner mode, and employees in staff mode. A
        // user who is none of these gets no request at all.
        if(UserManager.getCurrentUser().isOwnerOrStylistOwner() || UserManager.getCurrentUser().isManager())
            init(true);
        else if(UserManager.getCurrentUser().isEmployee()) {
            init(false);
        }
    }

    /**
     * Reuses the year-picker layout and relabels its two year slots as Owner and Stylist. Either
     * choice calls init, which reloads the current calendar year even if another year was picked
     * from the filter before.
     */
    private void showOptionsDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.sr_year_dialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ((TextView)dialog.findViewById(R.id.tv_title)).setText("Employee Type");
        ((TextView)dialog.findViewById(R.id.tv_sub_title)).setText("Select Type");
        TextView tvPreviousYear = dialog.findViewById(R.id.tv_previous_year);
        tvPreviousYear.setText("Owner");
        tvPreviousYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SummitReportsFragment.this.init(true);
                dialog.dismiss();
            }
        });
        TextView tvCurrentYear = dialog.findViewById(R.id.tv_current_year);
        tvCurrentYear.setText("Stylist");
        tvCurrentYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SummitReportsFragment.this.init(false);
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Back presses and outside taps do not close the dialog, so only the three buttons can
        // dismiss it.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Stores the mode first, because makeServiceCalls and everything after it branch on the field.
     */
    private void init(boolean showAsOwner){
        this.showAsOwner = showAsOwner;
        makeServiceCalls(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)));
    }
    /**
     * In staff mode the divider and levels link are hidden until populateCurrentLevelData shows
     * them. INVISIBLE keeps their space, so the layout does not jump. In owner mode the hours
     * label is reused as a plain "Summit Levels" heading and the level label is hidden.
     */
    private void makeServiceCalls(String year){
        if(!showAsOwner){
            viewDivider.setVisibility(View.INVISIBLE);
            llSummitLevels.setVisibility(View.INVISIBLE);
            getStaffCurrentLevelData(year);
        }else {
            tvHoursPerWeek.setText("Summit Levels");
            tvCurrentLevel.setVisibility(View.INVISIBLE);
            getDataAndUpdateUI(year, null);
        }
    }
    /**
     * The year is not sent in this request. It is only carried through the callback to the report
     * request that follows.
     */
    private void getStaffCurrentLevelData(final String year){
        String url = Config.getNewReportsPrefixUrl(getContext()) +  Config.getItConstants().getStaffSLMethodUrl();
        Map<String, String> params = new HashMap<>();
        params.put("salon_id", UserManager.getMySalon().salonId);
        params.put("staff_id", UserManager.getCurrentUser().staffId);

        new RequestManager(getActivity()).getWSData(url, params,
                response -> populateCurrentLevelData(response, year));
    }

    /**
     * Parses the same response twice: once into the value object that feeds row values later, and
     * once as a JSONObject to read the two labels. If "data" is missing, the JSONException is
     * caught, the labels and hidden views stay as they were, and the report request still runs.
     * optString gives an empty string for a missing key, so the label reads "Hours Per Week : "
     * with nothing after it.
     */
    private void populateCurrentLevelData(String response, String year){
        SummitLevelStaffResponseVo summitLevelStaffResponseVo = (SummitLevelStaffResponseVo) ParseManager.parse(response, SummitLevelStaffResponseVo.class);
        try {
            JSONObject obj = new JSONObject(response);
            JSONObject objData = obj.getJSONObject("data");
            tvHoursPerWeek.setText("Hours Per Week : " + objData.optString("hours_per_week"));
            tvCurrentLevel.setText(objData.optString("level_name"));
            viewDivider.setVisibility(View.VISIBLE);
            llSummitLevels.setVisibility(View.VISIBLE);
            tvCurrentLevel.setVisibility(View.VISIBLE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getDataAndUpdateUI(year, summitLevelStaffResponseVo);
    }
    private void getDataAndUpdateUI(String year, SummitLevelStaffResponseVo summitLevelStaffResponseVo){
        // The subtitle is the shared record of the shown year: refresh sets it, and row clicks
        // read it back through getSubTitle.
        setSubTitle(year);
        llBottomLayout.setVisibility(View.VISIBLE);
        // Clears the previous sections before the new request. populateData clears them again, as
        // an earlier request may still answer after this one.
        llParent.removeAllViews();

        // Owners and staff use different endpoints under the same reports prefix. Both get
        // salon_id and year.
        String urlEndPart = showAsOwner ? Config.getItConstants().getOwnerSRMethodUrl() : Config.getItConstants().getStaffSRMethodUrl();
        String url = Config.getNewReportsPrefixUrl(getContext()) + urlEndPart;
        Map<String, String> params = new HashMap<>();
        params.put("salon_id", UserManager.getMySalon().salonId);
        params.put("year", year);

        // Only the staff report is limited to one staff member.
        if(!showAsOwner)
            params.put("staff_id", UserManager.getCurrentUser().staffId);

        new RequestManager(getActivity()).getWSData(url, params,
                response -> populateData(response, summitLevelStaffResponseVo));
    }
    /**
     * Owner mode passes null here, so an empty SummitLevelStaffData stands in, and the getters
     * below can be called in both modes. Each SRDataItem gets the whole "data" object plus the key
     * it reads, and the order of rows added is the order shown.
     */
    private void populateData(String response, SummitLevelStaffResponseVo summitLevelStaffResponseVo){
        Utils.log(this, "populateData() :: response : " + response);
                SummitLevelStaffData summitLevelStaffData;
                if(summitLevelStaffResponseVo != null)
                    summitLevelStaffData = summitLevelStaffResponseVo.getSummitLevelStaffData();
                else
                    summitLevelStaffData = new SummitLevelStaffData();

                // Uses Gson's tree model, unlike the org.json parsing above. Only the "data"
                // object is kept.
                JsonObject jsonObjData = new Gson().fromJson(response, JsonObject.class)
                        .getAsJsonObject("data");
                List<SRSectionItem> srSectionItemList = new ArrayList<>();

                List<SRDataItem> srDataItemList = new ArrayList<>();
                srDataItemList.add(new SRDataItem("New Clients Serviced", jsonObjData, "new_guests"));
                srDataItemList.add(new SRDataItem("Referrals", jsonObjData, "refferals", false, false, false,
                        false, false, summitLevelStaffData.getReferrals(), false));
                srDataItemList.add(new SRDataItem("Repeat Clients Serviced", jsonObjData, "repeats", false, false, false,
                        false, false, summitLevelStaffData.getRepeats(), false));
                srDataItemList.add(new SRDataItem("Total Clients", jsonObjData, "total_clients"));
                srDataItemList.add(new SRDataItem("Total Tickets", jsonObjData, "total_tickets"));
                srDataItemList.add(new SRDataItem("Total Retail Tickets", jsonObjData, "total_retail_tickets"));
                srDataItemList.add(new SRDataItem("Total Service Tickets", jsonObjData, "total_service_tickets"));
                srDataItemList.add(new SRDataItem("Pre Books", jsonObjData, "prebook", false, false, false,
                        false, false, summitLevelStaffData.getPrebook(), false));
                srDataItemList.add(new SRDataItem("%Booked", jsonObjData, "percentage_booked", false, true, false, true));
                srDataItemList.add(new SRDataItem("Rebook%", jsonObjData, "rebook_percentage", false, true, false, true));
                srDataItemList.add(new SRDataItem("Pre-book%", jsonObjData, "prebook_percentage", false, true, false, true));
                srDataItemList.add(new SRDataItem("New Clients Analysis", jsonObjData, "new_client_analysis"));
                srDataItemList.add(new SRDataItem("Referal Client Analysis", jsonObjData, "referral_client_analysis", false, true, false, true, true, null, false));
                srSectionItemList.add(new SRSectionItem(new SRHeader("CLIENT", "YTD Total", "MTD Avg"), srDataItemList));

                // A new list is assigned rather than clearing the old one, because the CLIENT
                // section still holds a reference to that list. Clearing it would empty the first
                // section.
                srDataItemList = new ArrayList<>();
                srDataItemList.add(new SRDataItem("Cut/Style/Wax", jsonObjData, "cut_style_wax"));
                srDataItemList.add(new SRDataItem("Chemicals", jsonObjData, "chemicals", false, false, false,
                        false, false, summitLevelStaffData.getChemicals(), false));
                srDataItemList.add(new SRDataItem("Additional Svcs", jsonObjData, "addtional_services", false, false, false,
                        false, false, summitLevelStaffData.getAdditional(), false));
                srDataItemList.add(new SRDataItem("Total#\nServices", jsonObjData, "total_services"));
                srDataItemList.add(new SRDataItem("Chemical%\nOf Total", jsonObjData, "chemical_percentage_of_total", false, true, false, true));
                srDataItemList.add(new SRDataItem("STCR (srvc to client ratio)", jsonObjData, "service_to_client_ratio", false, false, true, true));
            srDataItemList.add(new SRDataItem("Service Analysis", jsonObjData, "service_analysis", false, false, true, false));
                srSectionItemList.add(new SRSectionItem(new SRHeader("SERVICES", "YTD Total", "MTD Avg"), srDataItemList));

                // The RESULTS section has nine shared rows, then one more in owner mode (ten in
                // all) or two more in staff mode (eleven).
                srDataItemList = new ArrayList<>();
                srDataItemList.add(new SRDataItem("Service Sales", jsonObjData, "service_sales", true, false, false, false,
                        false, summitLevelStaffData.getServiceSales(), true));
                srDataItemList.add(new SRDataItem("Retail Sales", jsonObjData, "retail_sales", true, false, false, false,
                        false, null, true));
                srDataItemList.add(new SRDataItem("Total Sales", jsonObjData, "total_sales", true, false, false, false));
                srDataItemList.add(new SRDataItem("Retail Per Guest", jsonObjData, "retail_per_guest", true, false, true, true,
                        false, summitLevelStaffData.getRetailGuest(), false));
                srDataItemList.add(new SRDataItem("RTS (Retail to Srvc)", jsonObjData, "retail_to_service", false, true, true, true));
                srDataItemList.add(new SRDataItem("Retail Commission", jsonObjData, "retail_commission", false, true, false, true,
                        false, summitLevelStaffData.getCommission(), false));
                srDataItemList.add(new SRDataItem("Avg Ticket Srvc Only", jsonObjData, "avg_ticket_service", true, false, false, true));
                srDataItemList.add(new SRDataItem("Average Ticket\n(Total)", jsonObjData, "avg_ticket", true, false, false, true));
                srDataItemList.add(new SRDataItem("Total Tip Income", jsonObjData, "total_tip_income", true, false, false, false));
                if(showAsOwner)
                    srDataItemList.add(new SRDataItem("Avg Monthly Income", jsonObjData, "avg_monthly_income", true, false, false, false));
                else {
                    srDataItemList.add(new SRDataItem("Estimated\nIncome", jsonObjData, "estimated_income", true, false, false, false));
                    srDataItemList.add(new SRDataItem("Result Analysis", jsonObjData, "result_analysis", true, false, false, true, true, null, false));
                }
                srSectionItemList.add(new SRSectionItem(new SRHeader("RESULTS", "YTD Total", "MTD Avg"), srDataItemList));

                llParent.removeAllViews();
                for (int i = 0; i < srSectionItemList.size(); i++) {
                    SRSectionItem srSectionItem = srSectionItemList.get(i);
                    // Inflating with a null parent means the section root's layout attributes are
                    // not resolved against llParent. addView then gives the section default layout
                    // params.
                    View v = LayoutInflater.from(getContext()).inflate(R.layout.summit_reports_section_item, null);
                    ((TextView) v.findViewById(R.id.tv_title_header)).setText(srSectionItem.getSrHeader().getTitleHeader());
                    ((TextView) v.findViewById(R.id.tv_year_header)).setText(srSectionItem.getSrHeader().getYearHeader());
                    ((TextView) v.findViewById(R.id.tv_month_header)).setText(srSectionItem.getSrHeader().getMonthHeader());
                    RecyclerView rvSRData = v.findViewById(R.id.rv_sr_data);
                    // Each section has its own RecyclerView and adapter, all stacked inside
                    // llParent.
                    rvSRData.setLayoutManager(new LinearLayoutManager(getContext()));
                    rvSRData.setAdapter(new SummitReportsRvAdapter(getContext(), srSectionItem.getSrDataItems()));
                    ((SummitReportsRvAdapter) rvSRData.getAdapter()).setOnItemClickListener(new SummitReportsRvAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(SRDataItem srDataItem) {
                            Utils.log(this, "SummitReportsRvAdapter :: onItemClick().");
                            // showAsOwner and the subtitle are read when the row is tapped, not
                            // when it was built. A mode or year change since the last load is
                            // therefore passed along as it stands now.
                            SummitReportGraphActivity.navigate(getContext(), srDataItem, getSubTitle(), showAsOwner);
                        }
                    });
                    llParent.addView(v);
                }
    }

    @Override
    protected int onCreateViewId() {
        return R.layout.fragment_summit_reports;
    }
    /**
     * Notifications and reload are always hidden. The user switch shows only for stylist-owners,
     * the only role that reaches showOptionsDialog. Front-desk users lose the year filter, and
     * other roles keep it as the menu resource defines it.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_summit_reports, menu);
        menu.findItem(R.id.action_notifications).setVisible(false);
        menu.findItem(R.id.action_reload).setVisible(false);
        if(UserManager.getCurrentUser().isStylistOwner()){
            menu.findItem(R.id.action_user).setVisible(true);
        } else
            menu.findItem(R.id.action_user).setVisible(false);
        if(UserManager.getCurrentUser().isFrontDesk())
            menu.findItem(R.id.action_filter).setVisible(false);
    }

    /**
     * Neither case returns true: both fall through to the superclass result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_user:
                showOptionsDialog();
                break;
            case R.id.action_filter:
                Utils.log(this, "Filter Clicked.");
                final Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.sr_year_dialog);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The two buttons offer the previous and the current calendar year: the first is
                // one less than the second.
                int previousYear = Calendar.getInstance().get(Calendar.YEAR) - 1;
                TextView tvPreviousYear = dialog.findViewById(R.id.tv_previous_year);
                tvPreviousYear.setText(String.valueOf(previousYear));
                tvPreviousYear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both buttons share refresh, which reads the year back from the tapped
                        // TextView's own text. The label is the only place the chosen year is
                        // kept.
                        SummitReportsFragment.this.refresh(dialog, v);
                    }
                });
                int currentYear = Calendar.getInstance().get(Calendar.YEAR);
                TextView tvCurrentYear = dialog.findViewById(R.id.tv_current_year);
                tvCurrentYear.setText(String.valueOf(currentYear));
                tvCurrentYear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SummitReportsFragment.this.refresh(dialog, v);
                    }
                });
                dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setCancelable(false);
                dialog.show();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * The label text is sent unchanged as the "year" parameter. Setting the subtitle here matters
     * in staff mode, where getDataAndUpdateUI sets it again only after the level request answers.
     * Without this step the old year would show in the meantime.
     */
    private void refresh(Dialog dialog, View v){
        String year = ((TextView) v).getText().toString();
        setSubTitle(year);
        makeServiceCalls(year);
        dialog.dismiss();
    }

    /**
     * Package-private. It is reached only through the click listener on llSummitLevels, which is
     * hidden in staff mode until the level data loads.
     */
    void summitLevels(){
        Utils.log(this, "summitLevels().");
        SummitLevelsActivity.navigate(getContext());
    }
}
