/*
 * Connects the channel dispatcher's account, payment, exit and lifecycle calls to the Downjoy SDK,
 * and turns the SDK's numeric callback statuses into the dispatcher's result codes. initCfg reads
 * the merchant ID, and init then builds the shared Downjoy instance with that ID and the app ID
 * and key. login, buy, exit and openUserCenter call that instance without a null check, so init
 * must have run first. The lifecycle methods skip the SDK once onDestroy has cleared the instance.
 * The class also serves as the SDK's logout listener.
 */
package prj.chameleon.dangle;

import android.app.Activity;

import com.downjoy.CallbackListener;
import com.downjoy.Downjoy;
import com.downjoy.InitListener;
import com.downjoy.LoginInfo;
import com.downjoy.LogoutListener;
import com.selvalin.sdk.common.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import prj.chameleon.channelapi.IAccountActionListener;
import prj.chameleon.channelapi.IDispatcherCb;
import prj.chameleon.channelapi.JsonMaker;
import prj.chameleon.channelapi.SingleSDKChannelAPI;
import prj.chameleon.channelapi.UserInfo;

/**
 * 接入当乐/Access Dangle
 * 当乐sdk不区分道具，充值与购买都按人民币金额支付。
 * Dangle SDK does not distinguish between props; charge and buy are both paid in CNY.
 */
public class DangleChannelAPI extends SingleSDKChannelAPI.SingleSDK implements LogoutListener {

    /**
     * Shared SDK handle, set in init and cleared in onDestroy, so every later call depends on init
     * having run.
     */
    private Downjoy mDownjoy;

    /**
     * 读取渠道配置中的商户ID
     */
    @Override
    public void initCfg() {
        super.initCfg();
        try {
            // If MERCHANT_ID is missing, the exception is only printed and MerchantId keeps
            // whatever value the superclass left, which init then passes to the SDK.
            this.config.MerchantId = getConfigJson().getString("MERCHANT_ID");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void init(final Activity activity, boolean isDebug, final IDispatcherCb cb) {
        Log.d("当乐开始初始化");
        // The dispatcher callback fires only from onInitComplete, so callers learn of success only
        // once the SDK reports it. No failure path reaches cb here.
        mDownjoy = Downjoy.getInstance(activity, this.config.MerchantId, this.config.appID, "1", this.config.appKey, new InitListener() {
            @Override
            public void onInitComplete() {
                Log.d("当乐初始化成功");
                mDownjoy.setInitLocation(1);
                cb.onFinished(0, null);
                // The logout listener is registered after cb has been notified, inside the
                // completion callback.
                mDownjoy.setLogoutListener(DangleChannelAPI.this);
            }
        });
    }

    @Override
    public void login(final Activity activity, final IDispatcherCb cb, IAccountActionListener accountActionListener) {
        Log.d("当乐开始登录");
        super.login(activity, cb, accountActionListener);
        mDownjoy.openLoginDialog(activity, new CallbackListener<LoginInfo>() {
            @Override
            public void callback(int status, LoginInfo loginInfo) {
                // Login status 2000 is treated as success. The null check means a 2000 status with
                // no LoginInfo produces no callback at all.
                if (status == 2000 && loginInfo != null) {
                    Log.d("当乐登录成功");
                    userInfo = new UserInfo();
                    // The user ID comes from the SDK's umid and the session ID from its token, and
                    // both are sent on in the login response.
                    userInfo.uid = loginInfo.getUmid();
                    userInfo.name = loginInfo.getUserName();
                    userInfo.sessionID = loginInfo.getToken();

                    JSONObject jsonObject = JsonMaker.makeLoginResponse(
                            userInfo.uid, userInfo.name,
                            userInfo.sessionID, mGameChannelId,
                            false, ""
                    );

                    cb.onFinished(0, jsonObject);
                } else if (status == 2001 && loginInfo != null) {
                    Log.d("当乐登录失败");
                    cb.onFinished(4, null);
                } else if (status == 2002 && loginInfo != null) {
                    Log.d("当乐登录取消");
                    cb.onFinished(1, null);
                }
            }
        });
    }

    @Override
    public void logout(Activity activity, IDispatcherCb cb) {
        // Reports code 24 immediately without calling the SDK. An actual account switch is
        // reported separately through onLogoutSuccess.
        cb.onFinished(24, null);
    }

    @Override
    public void charge(Activity activity, String orderId, String roleId, String roleName, String serverId, String currencyName,
                       String payInfo, int rate, int realPayMoney, boolean allowUserChange, String notifyUrl, IDispatcherCb cb) {
        // Recharge is routed through buy with the currency name as the product name, an empty
        // product ID and a count of 1. rate and allowUserChange are not used.
        this.buy(activity, orderId, roleId, roleName, serverId, currencyName, "", payInfo, 1, realPayMoney, notifyUrl, cb);
    }

    @Override
    public void buy(Activity activity, final String orderId, String roleId, String roleName, String serverId, final String productName,
                    String productID, String payInfo, int productCount, int realPayMoney, String notifyUrl, final IDispatcherCb cb) {

        Log.d("当乐开始支付");
        // The amount is given in cents and converted to yuan as a float, for example 650 becomes
        // 6.5f. productID and productCount are not sent to the SDK.
        mDownjoy.openPaymentDialog(activity, realPayMoney * 1.0f / 100
                , productName, payInfo, orderId, serverId, roleName, new CallbackListener<String>() {
                    @Override
                    public void callback(int status, String data) {
                        Log.d("当乐支付结束，状态码：" + status);
                        // Only statuses 2000, 2001 and 2002 produce a callback. Any other status
                        // leaves cb unanswered.
                        if (status == 2000) {
                            Log.d("当乐支付成功");
                            //支付成功
                            cb.onFinished(0, null);
                        } else if (status == 2001) {
                            Log.d("当乐支付失败");
                            //支付失败
                            cb.onFinished(11, null);
                        } else if (status == 2002) {
                            Log.d("当乐支付取消");
                            //支付取消
                            cb.onFinished(12, null);
                        }
                    }
                });
    }

    @Override
    public void exit(Activity activity, final IDispatcherCb cb) {
        mDownjoy.openExitDialog(activity, new CallbackListener<String>() {
            @Override
            public void callback(int status, String data) {
                try {
                    JSONObject cbJSon = new JSONObject();
                    cbJSon.put("msg", "继续游戏");
                    cbJSon.put("extra", "");

                    // Both handled exit statuses report code 25 and differ only in the content
                    // value, 32 or 33. Other statuses send nothing.
                    if (2000 == status) {
                        cbJSon.put("content", 32);
                        cb.onFinished(25, cbJSon);
                    } else if (2002 == status) {
                        cbJSon.put("content", 33);
                        cb.onFinished(25, cbJSon);
                    }

                } catch (JSONException e) {
                    // If building the JSON fails, cb is never called.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void openUserCenter(Activity activity, IDispatcherCb callback) {
        mDownjoy.openMemberCenterDialog(activity);
        super.openUserCenter(activity, callback);
    }

    @Override
    public void onResume(Activity activity, IDispatcherCb cb) {
        //SDK实例不存在时跳过恢复
        if(this.mDownjoy != null){
            mDownjoy.resume(activity);
        }
        cb.onFinished(0, null);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        if (mDownjoy != null) {
            mDownjoy.pause();
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        if (mDownjoy != null) {
            mDownjoy.destroy();
            // Clearing the instance makes the later null checks in the lifecycle methods skip the
            // SDK.
            mDownjoy = null;
        }
    }

    /**
     * 退出登录时回调函数
     */
    @Override
    public void onLogoutSuccess() {
        Log.d("当乐切换账号成功");
        // The listener may be absent, so the logout event is dropped unless one has been set.
        if (accountActionListener != null) {
            accountActionListener.onAccountLogout();
        }
    }

    /**
     * 登出错误回调
     */
    @Override
    public void onLogoutError(String reason) {
        // Only logged. No dispatcher callback or listener is notified of the failure.
        Log.d("当乐切换账号失败");
    }
}
