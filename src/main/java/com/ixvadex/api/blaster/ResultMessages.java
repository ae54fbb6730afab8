/*
 * Maps each ResultCodes constant to fixed English text for display or logs, and holds no state.
 */
package com.ixvadex.api.blaster;

/**
 * Texts for the result codes of ResultCodes.
 */
public final class ResultMessages {
    private ResultMessages() {
    }

    public static String getMessage(int resultCode) {
        switch (resultCode) {
            case ResultCodes.SUCCESS:
                return "Success";
            case ResultCodes.FAILED:
                return "Failed";
            case ResultCodes.NOT_ACTIVATED:
                return "IR blaster is not activated";
            case ResultCodes.INVALID_SESSION:
                return "Invalid session";
            case ResultCodes.INVALID_COMMAND:
                return "Unknown device or key";
            case ResultCodes.POLICY_BLOCKED:
                return "IR is blocked by the device policy";
            default:
                // Any code without a constant gets a generic text that includes it; 5, for
                // example, gives "Unknown result 5".
                return "Unknown result " + resultCode;
        }
    }
}
