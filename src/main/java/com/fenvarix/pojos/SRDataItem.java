package com.fenvarix.pojos;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.Serializable;

/** A report row: its title, the monthly figures under its key (January first) and how they are shown. */
public class SRDataItem implements Serializable {

    private final String title, target;
    private final double[] values;
    private final boolean currency, percentage, decimal, average, signed, yearlyTarget;

    public SRDataItem(String title, JsonObject data, String key) {
        this(title, data, key, false, false, false, false);
    }

    public SRDataItem(String title, JsonObject data, String key, boolean currency, boolean percentage,
                      boolean decimal, boolean average) {
        this(title, data, key, currency, percentage, decimal, average, false, null, false);
    }

    public SRDataItem(String title, JsonObject data, String key, boolean currency, boolean percentage,
                      boolean decimal, boolean average, boolean signed, String target, boolean yearlyTarget) {
        this.title = title;
        this.currency = currency;
        this.percentage = percentage;
        this.decimal = decimal;
        this.average = average;
        this.signed = signed;
        this.target = target;
        this.yearlyTarget = yearlyTarget;
        JsonArray months = data.get(key) instanceof JsonArray ? data.getAsJsonArray(key) : new JsonArray();
        values = new double[months.size()];
        for (int i = 0; i < values.length; i++)
            values[i] = months.get(i).getAsDouble();
    }

    public String getTitle() {
        return title;
    }

    public double[] getValues() {
        return values;
    }

    public String getTarget() {
        return target;
    }

    /** The sum of the months, or their mean for an average row. */
    public double getYtdTotal() {
        return average ? getMtdAvg() : sum();
    }

    public double getMtdAvg() {
        return sum() / values.length;
    }

    private double sum() {
        double sum = 0;
        for (double value : values)
            sum += value;
        return sum;
    }

    /** "-" for a row with no figures. */
    public String format(double value) {
        if (values.length == 0)
            return "-";
        return (signed && value > 0 ? "+" : "") + (currency ? "$" : "")
                + String.format(currency || decimal ? "%.2f" : "%.0f", value) + (percentage ? "%" : "");
    }

    /** A signed row's value is good at or above 0; the target's column (YTD or MTD) when it reaches it. */
    public Boolean isGood(double value, boolean ytdColumn) {
        if (values.length == 0)
            return null;
        if (signed)
            return value >= 0;
        return target == null || ytdColumn != yearlyTarget ? null : value >= Double.parseDouble(target);
    }
}
