// Stand-in for the AppLog SDK's metric aggregation: each tracked value is added, on the given
// looper's thread (or the caller's when none), to the Metrics of its group in the store. A group
// is the metric's name and the values the params give for its dimensions.
package com.bytedance.applog.aggregation;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AggregationImpl implements Aggregation {
    private final MetricsStore store;
    private final Handler handler;
    private final List<MetricsCallback> callbacks = new CopyOnWriteArrayList<>();

    public AggregationImpl(MetricsStore store, Looper looper) {
        this.store = store;
        this.handler = looper == null ? null : new Handler(looper);
    }

    @Override
    public void registerCallback(MetricsCallback callback) {
        callbacks.add(callback);
    }

    @Override
    public Tracker createMetric(final String metricsName, final int types, final List<String> dimensions,
                                final List<? extends Number> interval) {
        return new Tracker() {
            @Override
            public void track(final Object value, final JSONObject params) {
                final long time = System.currentTimeMillis();
                Runnable add = () -> add(metricsName, types, dimensions, interval, value, params, time);
                if (handler == null) {
                    add.run();
                } else {
                    handler.post(add);
                }
            }
        };
    }

    @SuppressWarnings("unchecked")
    private synchronized void add(String name, int types, List<String> dimensions, List<? extends Number> interval,
                                  Object value, JSONObject params, long time) {
        JSONObject group = new JSONObject();
        if (dimensions != null) {
            for (String d : dimensions) {
                try {
                    group.put(d, params == null ? JSONObject.NULL : params.opt(d) == null ? JSONObject.NULL : params.opt(d));
                } catch (JSONException ignored) {
                }
            }
        }
        String groupId = name + group;
        Metrics metrics = store.get(groupId);
        if (metrics == null) {
            metrics = new Metrics(name, groupId, types, group, (List<Number>) interval, time);
        }
        metrics.add(value, time);
        store.put(groupId, metrics);
    }
}
