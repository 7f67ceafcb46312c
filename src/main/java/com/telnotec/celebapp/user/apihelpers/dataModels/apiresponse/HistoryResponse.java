/*
 * Models a credit history reply whose data key holds purchase and spending totals plus two
 * transaction lists. Gson fills TotalTransactions from data. It then reads the
 * purchased_transactions and spent_transactions arrays into Transaction and Spendings items. The
 * shared status fields come from CommonResponse.
 */
package com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse;

import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.common.CommonResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class HistoryResponse extends CommonResponse {

    /**
     * The JSON key data, not the field name, decides where the totals and lists are read from.
     */
    @SerializedName("data")
    @Expose
    private TotalTransactions totalTransactions;

    @Getter
    @Setter
    public class Transaction {
        @SerializedName("_id")
        @Expose
        public String id;
        @SerializedName("user_id")
        @Expose
        public String userId;
        @SerializedName("user_name")
        @Expose
        public String userName;

        @SerializedName("transaction_id")
        @Expose
        public String transactionId;
        /**
         * A primitive long reads as 0 when the key is missing, unlike the Integer fields in
         * Spendings, which stay null.
         */
        @SerializedName("credits_purchased")
        @Expose
        public long creditsPurchased;

        @SerializedName("Date")
        @Expose
        public String date;
        @SerializedName("__v")
        @Expose
        public long v;
    }

    @Getter
    @Setter
    public class Spendings {
        @SerializedName("_id")
        @Expose
        private String id;
        @SerializedName("user_id")
        @Expose
        private String userId;
        @SerializedName("user_name")
        @Expose
        private String userName;
        @SerializedName("credits_spent")
        @Expose
        private Integer creditsSpent;
        @SerializedName("Date")
        @Expose
        private String date;
        /**
         * The JSON key transaction_type lands in spentType, so getSpentType is the accessor to
         * use.
         */
        @SerializedName("transaction_type")
        @Expose
        private String spentType;
        @SerializedName("celeb_name")
        @Expose
        private String celeb_name;
        /**
         * Lombok generates neither a getter nor a setter here, so this value is read from JSON but
         * not exposed to other classes.
         */
        @SerializedName("__v")
        @Expose
        @Getter(AccessLevel.NONE)
        @Setter(AccessLevel.NONE)
        private Integer v;

    }

    @Getter
    @Setter
    public class TotalTransactions {
        @SerializedName("total_purchases")
        @Expose
        public long totalPurchases;
        @SerializedName("total_credits_purchased")
        @Expose
        public long totalCreditsPurchased;
        @SerializedName("total_credits_spent")
        @Expose
        public long totalCreditsSpent;
        /**
         * Both lists stay null when their keys are absent. The totals above are read separately
         * and are not computed from these lists.
         */
        @SerializedName("purchased_transactions")
        @Expose
        public List<Transaction> purchasedTransactions = null;

        @SerializedName("spent_transactions")
        @Expose
        public List<Spendings> spentTransactions = null;
    }
}
