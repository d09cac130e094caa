// Stand-in for the Branch SDK (io.branch.sdk.android, which cannot run here): the session is read from the link itself.
package io.branch.referral;

public class BranchError {
    private final String message;

    public BranchError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
