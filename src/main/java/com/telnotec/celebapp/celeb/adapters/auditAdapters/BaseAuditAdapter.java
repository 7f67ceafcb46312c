package com.telnotec.celebapp.celeb.adapters.auditAdapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnotec.celebapp.R;
import com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse.auditResponses.BaseSummery;
import com.telnotec.celebapp.celeb.utils.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Base for audit lists. Each outer row is one month key, holding a nested list of that month's
 * logs. Subclasses supply onBindViewHolder and getItemCount.
 */
abstract class BaseAuditAdapter extends RecyclerView.Adapter<BaseAuditAdapter.ViewHolder> {

    /**
     * Up to three decimals and no forced leading zero: 0.5 shows as ".5", 12.0 as "12".
     */
    DecimalFormat df3 = new DecimalFormat(".###");

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.celeb_list_item_audit_month_list, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Groups logs by month: the month name of the key StringUtils returns for pattern "MMMM" (it
     * appends " dd", which is cut off). Insertion order keeps groups in first-seen order, which
     * becomes the row order. Every element must be a BaseSummery or the cast throws, and a null
     * list throws, so callers check for null first.
     */
    LinkedHashMap<String, List<Object>> getMappedData(List<?> logs) {
        LinkedHashMap<String, List<Object>> mappedLogs = new LinkedHashMap<>();
        for (Object object : logs) {
            BaseSummery log = (BaseSummery) object;
            String key = StringUtils.getMonthPlusDate(log.getDate(), "MMMM").split(" ")[0];
            if (mappedLogs.containsKey(key)) {
                List<Object> tempList = mappedLogs.get(key);
                tempList.add(log);
                mappedLogs.put(key, tempList);
            } else {
                List<Object> tempList = new ArrayList<>();
                tempList.add(log);
                mappedLogs.put(key, tempList);
            }
        }
        return mappedLogs;
    }

    // This class is the main RecyclerView's ViewHolder and contains shared UI elements among all the classes
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_monthName;
        RecyclerView rv_auditSingleLog;

        ViewHolder(View itemView) {
            super(itemView);
            tv_monthName = itemView.findViewById(R.id.tv_auditDate);
            rv_auditSingleLog = itemView.findViewById(R.id.rv_auditSingleLog);
        }
    }

    // This is an Inner Class from BaseAuditAdapter class and contains shared RecyclerView Adapter among multiple classes
    class SingleLogRecyclerAdapter extends RecyclerView.Adapter<SingleLogRecyclerAdapter.AuditLogViewHolder> {

        /**
         * Shares df3 with the outer adapter, so amounts format the same in every subclass.
         */
        private List<Object> auditLogs = new ArrayList<>();

        public SingleLogRecyclerAdapter(List<Object> auditLogs) {
            this.auditLogs = auditLogs;
        }

        @NonNull
        @Override
        public AuditLogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.celeb_list_item_single_audit_log, parent, false);
            return new AuditLogViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull AuditLogViewHolder holder, int position) {
            BaseSummery log = (BaseSummery) auditLogs.get(position);
            holder.tv_callerName.setText(log.getUserName());
            holder.tv_callDate.setText(StringUtils.getMonthPlusDate(log.getDate(), "MMM"));
            holder.img_callerPic.setImageURI(log.getProfilePic());
            // Amount is prefixed with the rupee sign and formatted by df3.
            holder.tv_earnedAmount.setText("\u20b9 " + df3.format(log.getTransaction()));
        }

        @Override
        public int getItemCount() {
            // A null list gives zero rows.
            return (auditLogs != null) ? auditLogs.size() : 0;
        }

        class AuditLogViewHolder extends RecyclerView.ViewHolder {

            TextView tv_callerName;
            TextView tv_callDate;
            TextView tv_earnedAmount;
            SimpleDraweeView img_callerPic;

            public AuditLogViewHolder(View itemView) {
                super(itemView);
                tv_callerName = itemView.findViewById(R.id.tv_auditListUserName);
                tv_callDate = itemView.findViewById(R.id.tv_auditListUserDate);
                tv_earnedAmount = itemView.findViewById(R.id.tv_earnedMoneyFromAuditListUSer);
                img_callerPic = itemView.findViewById(R.id.img_auditListUserProfilePic);
            }
        }
    }
}
