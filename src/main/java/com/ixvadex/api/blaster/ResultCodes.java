package com.ixvadex.api.blaster;

/**
 * Result codes reported by IrBlaster, and their mapping from the IR service's status codes.
 */
public final class ResultCodes {
    public static final int SUCCESS = 0;
    public static final int FAILED = 1;
    public static final int NOT_ACTIVATED = 2;
    public static final int INVALID_SESSION = 3;
    public static final int INVALID_COMMAND = 4;
    public static final int POLICY_BLOCKED = 18;

    private ResultCodes() {
    }

    /** Service codes: 0 done, -1 not activated, 4 unknown device or key, 6 stale session, 18 blocked by policy. */
    public static int fromServiceCode(int serviceCode) {
        switch (serviceCode) {
            case 0:
                return SUCCESS;
            case -1:
                return NOT_ACTIVATED;
            case 4:
                return INVALID_COMMAND;
            case 6:
                return INVALID_SESSION;
            case 18:
                return POLICY_BLOCKED;
            default:
                return FAILED;
        }
    }
}
