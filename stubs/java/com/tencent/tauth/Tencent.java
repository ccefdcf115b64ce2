// Stand-in for the unserved QQ open SDK (com.tencent.tauth): only the members this app calls.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * QQ login through the QQ app: login starts the QQ app's authorisation screen for request code
 * 11101; the QQ app answers with a JSON response (extra "key_response") that
 * onActivityResultData hands to the listener and keeps as this app's session.
 */
public class Tencent {
    public static final int REQUEST_LOGIN = 11101;
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final String ACTION_LOGIN = "com.tencent.open.agent.LOGIN";
    public static final String KEY_RESPONSE = "key_response";

    private static Tencent instance;
    private final String appId;
    private String accessToken;
    private String openId;
    private long expiresAt;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static synchronized Tencent createInstance(String appId, Context context) {
        if (instance == null || !instance.appId.equals(appId)) {
            instance = new Tencent(appId);
        }
        return instance;
    }

    /** Whether the user agreed to the SDK's privacy terms; nothing here depends on it. */
    public static void setIsPermissionGranted(boolean granted) {
    }

    public boolean isSessionValid() {
        return accessToken != null && openId != null && System.currentTimeMillis() < expiresAt;
    }

    /** Asks the QQ app to authorise this app; the answer comes back through onActivityResultData. */
    public int login(Activity activity, String scope, IUiListener listener, boolean qrcode) {
        Intent intent = new Intent(ACTION_LOGIN).setPackage(QQ_PACKAGE);
        intent.putExtra("client_id", appId);
        intent.putExtra("scope", scope);
        intent.putExtra("pkg_name", activity.getPackageName());
        activity.startActivityForResult(intent, REQUEST_LOGIN);
        return 0;
    }

    public void logout(Context context) {
        accessToken = null;
        openId = null;
        expiresAt = 0;
    }

    /** Hands the QQ app's answer to a login request to listener; false for other requests. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN || listener == null) {
            return false;
        }
        String response = data == null ? null : data.getStringExtra(KEY_RESPONSE);
        if (resultCode != Activity.RESULT_OK || response == null) {
            listener.onCancel();
            return true;
        }
        try {
            JSONObject json = new JSONObject(response);
            int ret = json.optInt("ret", 0);
            if (ret != 0) {
                listener.onError(new UiError(ret, json.optString("msg"), response));
                return true;
            }
            if (instance != null) {
                instance.accessToken = json.optString("access_token", null);
                instance.openId = json.optString("openid", null);
                instance.expiresAt = System.currentTimeMillis() + json.optLong("expires_in", 0) * 1000;
            }
            listener.onComplete(json);
        } catch (JSONException e) {
            listener.onError(new UiError(-4, e.getMessage(), response));
        }
        return true;
    }
}
