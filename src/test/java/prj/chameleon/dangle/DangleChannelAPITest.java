/*
 * Unit tests for DangleChannelAPI that run against the Downjoy classes under Robolectric. setUp
 * configures and initialises a fresh API, so codes already holds the init code 0 when each test
 * starts. Helpers drive the SDK's alert dialogs by clicking their buttons. The assertions then
 * compare the full sequence of callback codes and the last JSON received.
 */
package prj.chameleon.dangle;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;
import static org.robolectric.util.ReflectionHelpers.getField;
import static org.robolectric.util.ReflectionHelpers.setField;

import android.app.Activity;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import prj.chameleon.channelapi.IDispatcherCb;
import prj.chameleon.channelapi.SingleSDKChannelAPI.SingleSDK;

@RunWith(RobolectricTestRunner.class)
public class DangleChannelAPITest {
    private final List<Integer> codes = new ArrayList<>();
    private JSONObject last;
    /**
     * Records every code in call order and keeps only the latest JSON, so the assertions see
     * setUp's 0 first.
     */
    private final IDispatcherCb cb = (code, json) -> {
        codes.add(code);
        last = json;
    };
    /**
     * Counts onAccountLogout calls from the listener that the login helper passes in.
     */
    private int logouts;
    private Activity activity;
    private DangleChannelAPI api;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        api = new DangleChannelAPI();
        api.setConfigJson(new JSONObject("{APP_ID:'1001',APP_KEY:'key',CHANNEL_ID:'dangle',MERCHANT_ID:'2002'}"));
        api.initCfg();
        api.init(activity, false, cb);
        // Runs the init completion posted to the main looper, so each test begins with codes equal
        // to [0].
        idleMainLooper();
    }

    /**
     * Clicks the button, idles the looper so its handlers run, and returns the latest dialog's
     * message; the "" + turns a missing message into the text "null".
     */
    static String press(int which) {
        getLatestAlertDialog().getButton(which).performClick();
        idleMainLooper();
        return "" + shadowOf(getLatestAlertDialog()).getMessage();
    }

    /**
     * Types the name into the dialog's EditText before confirming; an empty name exercises the
     * failed-login path.
     */
    private void login(String name) {
        api.login(activity, cb, () -> logouts++);
        ((EditText) shadowOf(getLatestAlertDialog()).getView()).setText(name);
        press(BUTTON_POSITIVE);
    }

    private void buy() {
        // Passes 1999 as realPayMoney; the payment dialog shows it as 19.99 yuan under the product
        // name.
        api.buy(activity, "order-1", "role-1", "Hero", "s1", "Gold", "gold", "100 gold", 1, 1999, "", cb);
    }

    @Test
    public void initCfgReadsConfigWithOrWithoutMerchantId() {
        // Reads the private config field by reflection. "2002" can only come from the subclass,
        // because the base initCfg does not read MERCHANT_ID.
        SingleSDK.Config config = getField(api, "config");
        assertEquals("1001 key 2002", config.appID + " " + config.appKey + " " + config.MerchantId);
        // A MERCHANT_ID that is later removed must leave the earlier value in place rather than
        // clear it.
        api.getConfigJson().remove("MERCHANT_ID");
        api.initCfg();
        assertEquals("2002", config.MerchantId);
    }

    @Test
    public void initReportsReady() {
        assertEquals(List.of(0), codes);
    }

    @Test
    public void loginGivesLoginResponse() throws Exception {
        login("player1");
        // Expects the init 0 followed by the login 0. The Downjoy login derives uid from the
        // name's hash and makes the token a random UUID, so both are non-empty.
        assertEquals(List.of(0, 0), codes);
        assertEquals("player1 dangle false", last.get("name") + " " + last.get("channel") + " " + last.get("flag"));
        assertFalse(last.getString("uid").isEmpty() || last.getString("token").isEmpty());
    }

    @Test
    public void loginFailsWithoutNameAndCancels() {
        // An empty name yields Downjoy status 2001 and code 4. Cancelling yields 2002 and code 1,
        // and a null account listener is accepted on that path.
        login("");
        api.login(activity, cb, null);
        press(BUTTON_NEGATIVE);
        assertEquals(List.of(0, 4, 1), codes);
    }

    @Test
    public void logoutReports24() {
        // Logout reports 24 at once, without opening any dialog.
        api.logout(activity, cb);
        assertEquals(List.of(0, 24), codes);
    }

    @Test
    public void buyShowsYuanAndIsUnpaid() {
        buy();
        // Expects 1999 / 100 = 19.99. The default pay status 2001 maps to code 11.
        assertEquals("Gold: 19.99 yuan", press(BUTTON_POSITIVE));
        assertEquals(List.of(0, 11), codes);
    }

    @Test
    public void buyCancelledAndPaid() {
        buy();
        press(BUTTON_NEGATIVE);
        // A cancel first gives code 12. Setting mPayStatus on the private mDownjoy to 2000 then
        // makes the second payment succeed with code 0.
        setField(getField(api, "mDownjoy"), "mPayStatus", 2000);
        buy();
        press(BUTTON_POSITIVE);
        assertEquals(List.of(0, 12, 0), codes);
    }

    @Test
    public void chargePaysCurrencyName() {
        // Expects the currency name as the product name and 600 / 100 = 6.0 yuan; rate 10 does not
        // change the amount shown.
        api.charge(activity, "order-2", "role-1", "Hero", "s1", "Diamonds", "60 diamonds", 10, 600, true, "", cb);
        assertEquals("Diamonds: 6.0 yuan", press(BUTTON_POSITIVE));
        assertEquals(List.of(0, 11), codes);
    }

    @Test
    public void exitOrContinue() throws Exception {
        api.exit(activity, cb);
        press(BUTTON_POSITIVE);
        // Confirming exit gives content 32 and continuing gives 33, and both report code 25.
        assertEquals(32, last.get("content"));
        api.exit(activity, cb);
        press(BUTTON_NEGATIVE);
        assertEquals(33, last.get("content"));
        assertEquals(List.of(0, 25, 25), codes);
    }

    @Test
    public void userCenterOpensMemberCentre() {
        api.openUserCenter(activity, cb);
        assertEquals("Member centre", "" + shadowOf(getLatestAlertDialog()).getTitle());
        assertEquals(List.of(0, 0), codes);
    }

    @Test
    public void memberCentreLogoutTellsGameOnlyWithUser() {
        // The first logout, with no user logged in, reaches onLogoutError and leaves logouts at 0.
        // Only the logout after a login tells the game, so the count is 1.
        api.openUserCenter(activity, cb);
        press(BUTTON_POSITIVE);
        login("player1");
        api.openUserCenter(activity, cb);
        press(BUTTON_POSITIVE);
        assertEquals(1, logouts);
    }

    @Test
    public void onResumeReportsEvenAfterDestroy() {
        // Each onResume reports 0, including the one after onDestroy, while onPause reports
        // nothing.
        api.onPause(activity);
        api.onResume(activity, cb);
        api.onDestroy(activity);
        api.onPause(activity);
        api.onResume(activity, cb);
        assertEquals(List.of(0, 0, 0), codes);
    }
}
