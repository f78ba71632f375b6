// Stand-in for the Downjoy SDK.
package com.downjoy;

public class LoginInfo {
    private final String mUmid, mUserName, mToken;

    LoginInfo(String umid, String userName, String token) {
        mUmid = umid;
        mUserName = userName;
        mToken = token;
    }

    public String getUmid() {
        return mUmid;
    }

    public String getUserName() {
        return mUserName;
    }

    public String getToken() {
        return mToken;
    }
}
