/*
 * Shows video call logs grouped into month rows. The constructor groups the call list once, and
 * each bind picks the month at that position and nests its logs in a SingleLogRecyclerAdapter.
 */
package com.telnotec.celebapp.celeb.adapters.auditAdapters;

import android.content.Context;
import android.support.annotation.NonNull;

import com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse.auditResponses.VideoCallsSummary;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class VideoAuditRecyclerAdapter extends BaseAuditAdapter {

    private final List<VideoCallsSummary.VideoCallLog> logs;
    private LinkedHashMap<String, List<Object>> mappedLogs = new LinkedHashMap<>();
    private Context context;

    public VideoAuditRecyclerAdapter(Context context, VideoCallsSummary videoCallsSummary) {
        this.context = context;
        this.logs = videoCallsSummary.getVideoCalls();
        if (this.logs != null) {
            mappedLogs = getMappedData(this.logs);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseAuditAdapter.ViewHolder holder, int position) {
        List<String> titles = new ArrayList<>();
        titles.addAll(mappedLogs.keySet());
        holder.tv_monthName.setText(titles.get(position));
        // Each nested row shows the caller name, date, picture and amount from one log, through
        // the shared base adapter.
        holder.rv_auditSingleLog.setAdapter(new SingleLogRecyclerAdapter(mappedLogs.get(titles.get(position))));
    }

    @Override
    public int getItemCount() {
        // Gives zero rows when the call list is null, since mappedLogs then stays empty anyway.
        return (logs != null) ? mappedLogs.size() : 0;
    }
}
