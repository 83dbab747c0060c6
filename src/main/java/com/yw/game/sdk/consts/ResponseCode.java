/*
 * Server response codes: 0 means success and every failure is negative, from -1 for a general
 * failure through parameter, timestamp, nonce, signature, game, package and certificate checks to
 * binding and charge errors.
 */
package com.yw.game.sdk.consts;

public class ResponseCode {
    public final static int RESPONSE_SUCCESS = 0;

    public final static int RESPONSE_FAIL = -1;

    public final static int RESPONSE_PARAMS_INVALID = -2;

    public final static int RESPONSE_TIMESTAMP_INVALID = -3;

    public final static int RESPONSE_NONCE_INVALID = -4;

    public final static int RESPONSE_SIGN_INVALID = -5;

    public final static int RESPONSE_GAME_NOT_EXIST = -6;

    public final static int RESPONSE_PACKAGE_NAME_INVALID = -7;

    public final static int RESPONSE_CERTIFICATE_INVALID = -8;

    public final static int RESPONSE_ACCOUNT_BIND_FAIL = -9;

    public final static int RESPONSE_CHARGE_RECORD_FAIL = -10;

    public final static int RESPONSE_CHARGE_LAUNCH_FAIL = -11;

    public final static int RESPONSE_CPORDER_DUPLICATE = -12;

    /**
     * Jumps from -12 to -18; no constant here takes -13 to -17.
     */
    public final static int RESPONSE_CHARGE_USER_INVALID=-18;
}
