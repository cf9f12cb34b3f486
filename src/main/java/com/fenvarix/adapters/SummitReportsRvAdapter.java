/*
 * Binds a list of report rows to sr_data_item views, one per item, and reports taps to a listener.
 * Each bind fills the title, an optional target line and the YTD and MTD cells, which setValue
 * formats and colours from the item's own rules.
 */
package com.fenvarix.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvarix.R;
import com.fenvarix.pojos.SRDataItem;

import java.util.List;

public class SummitReportsRvAdapter extends RecyclerView.Adapter<SummitReportsRvAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(SRDataItem srDataItem);
    }

    private final Context context;
    private final List<SRDataItem> srDataItems;
    /**
     * Must be set before any row is tapped, since each row's click calls it directly.
     */
    private OnItemClickListener onItemClickListener;

    public SummitReportsRvAdapter(Context context, List<SRDataItem> srDataItems) {
        this.context = context;
        this.srDataItems = srDataItems;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.sr_data_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SRDataItem srDataItem = srDataItems.get(position);
        holder.tvTitle.setText(srDataItem.getTitle());
        // Set both ways because holders are recycled: a holder that showed a target may be rebound
        // to a row without one.
        holder.tvTarget.setVisibility(srDataItem.getTarget() == null ? View.GONE : View.VISIBLE);
        if (srDataItem.getTarget() != null)
            holder.tvTarget.setText("Target: " + srDataItem.format(Double.parseDouble(srDataItem.getTarget())));
        setValue(holder.tvYtdTotal, srDataItem, srDataItem.getYtdTotal(), true);
        setValue(holder.tvMtdAvg, srDataItem, srDataItem.getMtdAvg(), false);
        holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(srDataItem));
    }

    private void setValue(TextView tv, SRDataItem srDataItem, double value, boolean ytdColumn) {
        tv.setText(srDataItem.format(value));
        // Null, meaning no rule applies, keeps the default text colour; true gives green and false
        // red. For example, a signed row's -15 turns red.
        Boolean good = srDataItem.isGood(value, ytdColumn);
        tv.setTextColor(context.getColor(good == null ? android.R.color.primary_text_light
                : good ? android.R.color.holo_green_dark : android.R.color.holo_red_dark));
    }

    @Override
    public int getItemCount() {
        return srDataItems.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle, tvTarget, tvYtdTotal, tvMtdAvg;

        ViewHolder(View v) {
            super(v);
            tvTitle = v.findViewById(R.id.tv_title);
            tvTarget = v.findViewById(R.id.tv_target);
            tvYtdTotal = v.findViewById(R.id.tv_ytd_total);
            tvMtdAvg = v.findViewById(R.id.tv_mtd_avg);
        }
    }
}
