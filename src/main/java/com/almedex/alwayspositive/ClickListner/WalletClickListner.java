package com.almedex.alwayspositive.ClickListner;

/**
 * Signals that a wallet was selected. It carries no data.
 */
public interface WalletClickListner {
    void selectedWallet();
}
