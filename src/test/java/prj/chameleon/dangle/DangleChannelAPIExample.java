/*
 * Runs the game-side sequence once under Robolectric and prints each callback: config, initCfg,
 * init, login as player1 through the login dialog, one buy, then exit. Nothing is asserted. The
 * codes and data appear on System.out, and setting ShadowLog.stream sends android.util.Log lines
 * there too.
 */
package prj.chameleon.dangle;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;
import static prj.chameleon.dangle.DangleChannelAPITest.press;

import android.app.Activity;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import prj.chameleon.channelapi.IDispatcherCb;

/** The game's part: config, init, login, one buy, exit. */
@RunWith(RobolectricTestRunner.class)
public class DangleChannelAPIExample {

    @Test
    public void play() throws Exception {
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IDispatcherCb cb = (code, data) -> System.out.println("callback: " + code + " " + data);
        DangleChannelAPI api = new DangleChannelAPI();
        api.setConfigJson(new JSONObject("{APP_ID:'1001',APP_KEY:'demo-key',CHANNEL_ID:'dangle',MERCHANT_ID:'2002'}"));
        api.initCfg();
        api.init(activity, true, cb);
        // Runs the init completion that was posted to the main looper, so init reports before
        // login starts.
        idleMainLooper();
        api.login(activity, cb, () -> System.out.println("game: account logged out"));
        ((EditText) shadowOf(getLatestAlertDialog()).getView()).setText("player1");
        // Confirms the login dialog after its EditText view has been filled with the account name.
        press(BUTTON_POSITIVE);
        // The payment dialog shows 1999 as 19.99 yuan; with the default pay status, pressing Pay
        // reports the order as unpaid.
        api.buy(activity, "order-1", "role-1", "Hero", "server-1", "Gold pack", "gold", "100 gold", 1, 1999, "", cb);
        press(BUTTON_POSITIVE);
        api.exit(activity, cb);
        press(BUTTON_POSITIVE);
    }
}
