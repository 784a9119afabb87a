package com.almedex.alwayspositive.Model.transferRequest;

import com.almedex.alwayspositive.Model.reset.ResetSetting;

/** A reply with its status and message only, as the password reset's. */
public class WalletReqSetting extends ResetSetting {
}
