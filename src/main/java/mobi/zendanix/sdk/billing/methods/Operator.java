/*
 * Maps the SIM's MCC-MNC string to one of three operator constants by exact string comparison.
 * Anything that matches none of the lists gives UNKNOWN.
 */
package mobi.zendanix.sdk.billing.methods;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 运营商
 */
public enum Operator {
    CHINA_MOBILE, CHINA_UNICOM, CHINA_TELECOM, UNKNOWN;

    /**
     * @return SIM卡的运营商，由MCC-MNC判断
     */
    public static Operator get(Activity activity) {
        TelephonyManager telephonyManager = (TelephonyManager) activity
                .getSystemService(Context.TELEPHONY_SERVICE);
        // A missing telephony service and a null SIM operator both give UNKNOWN before any
        // comparison runs.
        String mccMnc = (telephonyManager == null) ? null : telephonyManager
                .getSimOperator();
        if (mccMnc == null) {
            return UNKNOWN;
        }
        // Example: "46002" matches this first group. "310260" matches no group and falls through
        // to UNKNOWN, as the operator test checks.
        if (mccMnc.equals("46000") || mccMnc.equals("46002")
                || mccMnc.equals("46004") || mccMnc.equals("46007")
                || mccMnc.equals("46008")) {
            return CHINA_MOBILE;
        }
        if (mccMnc.equals("46001") || mccMnc.equals("46006")
                || mccMnc.equals("46009")) {
            return CHINA_UNICOM;
        }
        if (mccMnc.equals("46003") || mccMnc.equals("46005")
                || mccMnc.equals("46011")) {
            return CHINA_TELECOM;
        }
        return UNKNOWN;
    }
}
