package com.almedex.alwayspositive.Model.registration;

import com.almedex.alwayspositive.Model.login.LoginSetting;

/** The registration reply has the login reply's shape: the new account. */
public class RegistrationSetting extends LoginSetting {
}
