// Stand-in for the Branch SDK (io.branch.sdk.android, which cannot run here): the session is read from the link itself.
package io.branch.referral;

import android.app.Activity;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

public class Branch {
    private static final Branch INSTANCE = new Branch();

    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    public static Branch getInstance() {
        return INSTANCE;
    }

    /** With a link: its query parameters plus "+clicked_branch_link" = "true"; without: an error. */
    public void initSession(BranchReferralInitListener callback, Uri data, Activity activity) {
        if (data == null) {
            callback.onInitFinished(null, new BranchError("No link to open the session with"));
            return;
        }
        JSONObject params = new JSONObject();
        try {
            if (data.isHierarchical()) {
                for (String name : data.getQueryParameterNames()) {
                    params.put(name, data.getQueryParameter(name));
                }
            }
            params.put("+clicked_branch_link", "true");
        } catch (JSONException e) {
            callback.onInitFinished(null, new BranchError(e.getMessage()));
            return;
        }
        callback.onInitFinished(params, null);
    }
}
