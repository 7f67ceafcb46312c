/*
 * Models a payment request status reply: identifiers, status, customer contact details, redirect
 * and resource addresses, and a list of payment attempts. Each attempt may carry a failure reason
 * and message. Lombok generates only getters, though the public fields can still be set directly.
 */
package com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Getter;

@Getter
public class PaymentStatusResponse {
    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("transaction_id")
    @Expose
    public String transactionId;
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("currency")
    @Expose
    public String currency;
    /**
     * The amount arrives as text, so any arithmetic needs an explicit parse first.
     */
    @SerializedName("amount")
    @Expose
    public String amount;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("email")
    @Expose
    public String email;
    @SerializedName("phone")
    @Expose
    public String phone;
    @SerializedName("description")
    @Expose
    public String description;
    @SerializedName("redirect_url")
    @Expose
    public String redirectUrl;
    /**
     * Typed Object so Gson accepts any JSON shape here, yielding a String, Double, map, list or
     * null depending on what arrives.
     */
    @SerializedName("webhook_url")
    @Expose
    public Object webhookUrl;
    @SerializedName("created_at")
    @Expose
    public String createdAt;
    @SerializedName("payments")
    @Expose
    public List<Payment> payments = null;
    @SerializedName("resource_uri")
    @Expose
    public String resourceUri;
    @SerializedName("customer_id")
    @Expose
    public Object customerId;


    @Getter
    public class Payment {

        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("status")
        @Expose
        public String status;
        @SerializedName("instrument_type")
        @Expose
        public String instrumentType;
        @SerializedName("billing_instrument")
        @Expose
        public String billingInstrument;
        /**
         * Null when the payment has no failure object, so callers must check it before reading
         * reason or message.
         */
        @SerializedName("failure")
        @Expose
        public Failure failure;


        @Getter
        public class Failure {
            @SerializedName("reason")
            @Expose
            public String reason;
            @SerializedName("message")
            @Expose
            public String message;

        }

    }


}
