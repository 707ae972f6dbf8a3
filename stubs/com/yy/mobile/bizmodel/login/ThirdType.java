// Stand-in for the host's login model: which partner account a login used.
package com.yy.mobile.bizmodel.login;

public enum ThirdType {
    None
}
