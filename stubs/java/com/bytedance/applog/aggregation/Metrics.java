// Stand-in for the AppLog SDK's aggregated metric: one group of a named metric (one set of
// dimension values), with its count, sum and values over a time span.
package com.bytedance.applog.aggregation;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

public class Metrics {
    private final String name;
    private final String groupId;
    private final int aggTypes;
    private final JSONObject params;
    private final List<Number> interval;
    private final long startTime;
    private long endTime;
    private int count;
    private double sum;
    private final JSONArray valueArray = new JSONArray();

    public Metrics(String name, String groupId, int aggTypes, JSONObject params, List<Number> interval, long startTime) {
        this.name = name;
        this.groupId = groupId;
        this.aggTypes = aggTypes;
        this.params = params;
        this.interval = interval;
        this.startTime = startTime;
        this.endTime = startTime;
    }

    /** Counts the value, adds it to the sum when it is a number, and keeps it. */
    public synchronized void add(Object value, long time) {
        count++;
        if (value instanceof Number) {
            sum += ((Number) value).doubleValue();
        }
        valueArray.put(value == null ? JSONObject.NULL : value);
        endTime = Math.max(endTime, time);
    }

    public String getName() {
        return name;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getAggTypes() {
        return aggTypes;
    }

    public JSONObject getParams() {
        return params;
    }

    public List<Number> getInterval() {
        return interval;
    }

    public long getStartTime() {
        return startTime;
    }

    public synchronized long getEndTime() {
        return endTime;
    }

    public synchronized int getCount() {
        return count;
    }

    public synchronized double getSum() {
        return sum;
    }

    public synchronized JSONArray getValueArray() {
        JSONArray copy = new JSONArray();
        for (int i = 0; i < valueArray.length(); i++) {
            copy.put(valueArray.opt(i));
        }
        return copy;
    }
}
