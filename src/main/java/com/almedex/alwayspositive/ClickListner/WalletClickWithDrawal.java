package com.almedex.alwayspositive.ClickListner;

import com.almedex.alwayspositive.Model.walletType.WalletTypeData;

/**
 * Receives the wallet type chosen for withdrawal.
 */
public interface WalletClickWithDrawal {
    void walletCliclWithDrawal(WalletTypeData data);
}
