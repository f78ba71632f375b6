// Stand-in for the Downjoy SDK (sign-in and payment), which is not rebuilt. It answers every payment unpaid.
package com.downjoy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

import java.util.UUID;

public class Downjoy {
    private static final LoginInfo NONE = new LoginInfo(null, null, null);
    private int mPayStatus = 2001;
    private LoginInfo mUser;
    private LogoutListener mLogoutListener;

    public static Downjoy getInstance(Context context, String merchantId, String appId, String serverSeqNum,
            String appKey, InitListener listener) {
        // Initialisation is always reported as complete on the main thread, and none of the
        // merchant, app or key arguments are checked or used.
        new Handler(Looper.getMainLooper()).post(listener::onInitComplete);
        return new Downjoy();
    }

    public void setInitLocation(int location) {
    }

    public void setLogoutListener(LogoutListener listener) {
        mLogoutListener = listener;
    }

    private static AlertDialog.Builder dialog(Activity activity, String title) {
        return new AlertDialog.Builder(activity).setTitle(title);
    }

    public void openLoginDialog(Activity activity, CallbackListener<LoginInfo> listener) {
        EditText name = new EditText(activity);
        dialog(activity, "Account name").setView(name).setPositiveButton("Login", (d, w) -> {
            String n = name.getText().toString().trim();
            if (n.isEmpty()) {
                listener.callback(2001, NONE);
                return;
            }
            // Any non-empty name logs in, with the umid taken from the name's hash and a random
            // token, where the real SDK gets them from Downjoy's account service.
            mUser = new LoginInfo("" + (n.hashCode() & 0x7fffffff), n, UUID.randomUUID().toString());
            listener.callback(2000, mUser);
        }).setNegativeButton("Cancel", (d, w) -> listener.callback(2002, NONE)).show();
    }

    public void openPaymentDialog(Activity activity, float money, String productName, String body, String orderNo,
            String serverName, String playerName, CallbackListener<String> listener) {
        dialog(activity, "Pay").setMessage(productName + ": " + money + " yuan")
                .setPositiveButton("Pay", (d, w) -> listener.callback(mPayStatus, mPayStatus == 2000 ? orderNo : "unpaid"))
                .setNegativeButton("Cancel", (d, w) -> listener.callback(2002, null)).show();
    }

    public void openExitDialog(Activity activity, CallbackListener<String> listener) {
        dialog(activity, "Exit the game?").setPositiveButton("Exit", (d, w) -> listener.callback(2000, null))
                .setNegativeButton("Continue", (d, w) -> listener.callback(2002, null)).show();
    }

    public void openMemberCenterDialog(Activity activity) {
        dialog(activity, "Member centre").setPositiveButton("Logout", (d, w) -> {
            if (mUser == null) {
                mLogoutListener.onLogoutError("no user logged in");
            } else {
                mUser = null;
                mLogoutListener.onLogoutSuccess();
            }
        }).show();
    }

    public void resume(Activity activity) {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
