/*
 * Builds the JSON object returned for a login, with the keys uid, name, token, channel, flag and
 * extra.
 */
package prj.chameleon.channelapi;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonMaker {

    public static JSONObject makeLoginResponse(String uid, String userName, String token, String channel,
            boolean flag, String extra) {
        JSONObject json = new JSONObject();
        // With org.json, putting a null value removes that key, so a null extra leaves no "extra"
        // entry. On a JSONException the stack trace is printed and the object built so far is
        // still returned.
        try {
            json.put("uid", uid).put("name", userName).put("token", token)
                    .put("channel", channel).put("flag", flag).put("extra", extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
