/*
 * Defines the base that channel SDK adapters extend. A config JSON is set first, then initCfg
 * copies APP_ID, APP_KEY and CHANNEL_ID into fields, and the game then drives init, login,
 * payment, exit and lifecycle calls. Most of these calls report through an IDispatcherCb with a
 * return code and optional JSON. Subclasses must supply init, logout, charge, buy, exit and
 * onResume; the other methods have default bodies.
 */
package prj.chameleon.channelapi;

import android.app.Activity;

import org.json.JSONObject;

public class SingleSDKChannelAPI {

    public abstract static class SingleSDK {

        /**
         * The base initCfg never fills MerchantId, so it stays null unless a subclass sets it.
         */
        public static class Config {
            public String appID;
            public String appKey;
            public String MerchantId;
        }

        protected final Config config = new Config();
        protected UserInfo userInfo;
        protected String mGameChannelId;
        protected IAccountActionListener accountActionListener;
        private JSONObject mConfigJson;

        public void setConfigJson(JSONObject json) {
            mConfigJson = json;
        }

        public JSONObject getConfigJson() {
            return mConfigJson;
        }

        /**
         * Call only after setConfigJson, because a null mConfigJson throws a NullPointerException
         * here. optString turns a missing key into "", so an absent APP_ID gives an empty appID
         * rather than null.
         */
        public void initCfg() {
            config.appID = mConfigJson.optString("APP_ID");
            config.appKey = mConfigJson.optString("APP_KEY");
            mGameChannelId = mConfigJson.optString("CHANNEL_ID");
        }

        public abstract void init(Activity activity, boolean isDebug, IDispatcherCb cb);

        /**
         * This base version only stores the listener; it opens no login flow and reports nothing
         * through cb.
         */
        public void login(Activity activity, IDispatcherCb cb, IAccountActionListener accountActionListener) {
            this.accountActionListener = accountActionListener;
        }

        public abstract void logout(Activity activity, IDispatcherCb cb);

        public abstract void charge(Activity activity, String orderId, String roleId, String roleName, String serverId,
                String currencyName, String payInfo, int rate, int realPayMoney,
                boolean allowUserChange, String notifyUrl, IDispatcherCb cb);

        public abstract void buy(Activity activity, String orderId, String roleId, String roleName, String serverId,
                String productName, String productID, String payInfo, int productCount,
                int realPayMoney, String notifyUrl, IDispatcherCb cb);

        public abstract void exit(Activity activity, IDispatcherCb cb);

        /**
         * By default this shows nothing and at once reports code 0 with null data, so cb must not
         * be null.
         */
        public void openUserCenter(Activity activity, IDispatcherCb cb) {
            cb.onFinished(0, null);
        }

        public abstract void onResume(Activity activity, IDispatcherCb cb);

        public void onPause(Activity activity) {
        }

        public void onDestroy(Activity activity) {
        }
    }
}
