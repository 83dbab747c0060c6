/*
 * Holds SDK-wide constants, here the SDK version string.
 */
package com.ixlefen.commonsdk.entity;

/**
 * sdk的常量配置类
 */
public class Consts {

    public static final String SDK_VERSION = "2";
}
