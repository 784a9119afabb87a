/*
 * Gson model of one withdrawal request: transaction id, amount, charge amount, status, reason and
 * request date, all strings. Amounts and the date are not parsed here, so arithmetic and date
 * ordering fall to the code that reads them. Any absent key leaves its field null.
 */
package com.almedex.alwayspositive.Model.withdrawalmodel;

import com.google.gson.annotations.SerializedName;

public class WithDrawalData {

    @SerializedName("transaction_id")
    private String transactionId;

    @SerializedName("amount")
    private String amount;

    @SerializedName("charge_amount")
    private String chargeAmount;

    @SerializedName("status")
    private String status;

    @SerializedName("reason")
    private String reason;

    @SerializedName("request_date")
    private String requestDate;

    public String getTransactionId() {
        return transactionId;
    }

    public String getAmount() {
        return amount;
    }

    public String getChargeAmount() {
        return chargeAmount;
    }

    public String getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }

    public String getRequestDate() {
        return requestDate;
    }
}
