/*
 * Result codes from 8000 to 8010 for init, login, pay and balance queries, with success and error
 * values interleaved, e.g. LOGIN_SUCCESS 8002 sits between two failure codes.
 */
package com.yw.game.sdk.consts;

public class ErrorCode {
    /**
     * 初始化成功
     */
    public final static int INIT_SUCCESS = 8000;
    /**
     * 初始化失败
     */
    public final static int ERROR_INIT_FAILED = 8001;
    /**
     * 登录成功
     */
    public final static int LOGIN_SUCCESS = 8002;
    /**
     * 登录失败
     */
    public final static int ERROR_LOGIN_FAILED = 8003;
    /**
     * 登录取消
     */
    public final static int ERROR_LOGIN_CANCELED = 8004;
    /**
     * 支付成功
     */
    public final static int PAY_SUCCESS = 8005;
    /**
     * 支付失败
     */
    public final static int ERROR_PAY_FAILED = 8006;

    /**
     * 支付取消
     */
    public final static int ERROR_PAY_CANCELED = 8007;
    /**
     * 查询余额失败
     */
    public final static int ERROR_GET_BALANCE = 8008;

    /**
     * 查询余额成功
     */
    public final static int GET_BALANCE_SUCCESS = 8009;

    /**
     * 错误的查询余额渠道编码
     */
    public final static int ERROR_GET_BALANCE_INVALID_CODE = 8010;

    /**
     * The private constructor throws, so creating an instance fails even through reflection; use
     * the static fields directly.
     */
    private ErrorCode(){
        /* cannot be instantiated */
        throw new UnsupportedOperationException("u cannot initiate this class.");
    }
}
