/*
 * Gson model grouping Task, Wallet and Profile. The profile is read from the key spelled profle,
 * matching the field and getter names.
 */
package com.almedex.alwayspositive.Model.walletinfo;

import com.google.gson.annotations.SerializedName;

public class WalletData {

    @SerializedName("task")
    private Task task;

    @SerializedName("wallet")
    private Wallet wallet;

    @SerializedName("profle")
    private Profile profle;

    public Task getTask() {
        return task;
    }

    public Wallet getWallet() {
        return wallet;
    }

    public Profile getProfle() {
        return profle;
    }
}
