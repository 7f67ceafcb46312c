/*
 * Shows gift logs grouped by month. The constructor groups the list once through getMappedData,
 * and each row binds one month name to a nested SingleLogRecyclerAdapter over that month's logs.
 */
package com.telnotec.celebapp.celeb.adapters.auditAdapters;

import android.content.Context;
import android.support.annotation.NonNull;

import com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse.auditResponses.GiftsSummary;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class GiftsAuditRecyclerAdapter extends BaseAuditAdapter {

    private final List<GiftsSummary.GiftLog> logs;
    private LinkedHashMap<String, List<Object>> mappedLogs = new LinkedHashMap<>();
    private Context context;

    public GiftsAuditRecyclerAdapter(Context context, GiftsSummary giftsSummary) {
        this.context = context;
        logs = giftsSummary.getGift();
        if (logs != null) {
            // A null gift list leaves the map empty, so the list shows no rows.
            mappedLogs = getMappedData(logs);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseAuditAdapter.ViewHolder holder, int position) {
        List<String> titles = new ArrayList<>();
        // Row n is the n-th month first seen; logs from March, March, February give the rows
        // March, then February.
        titles.addAll(mappedLogs.keySet());
        holder.tv_monthName.setText(titles.get(position));
        holder.rv_auditSingleLog.setAdapter(new SingleLogRecyclerAdapter(mappedLogs.get(titles.get(position))));
    }

    @Override
    public int getItemCount() {
        return (mappedLogs != null) ? mappedLogs.size() : 0;
    }
}
