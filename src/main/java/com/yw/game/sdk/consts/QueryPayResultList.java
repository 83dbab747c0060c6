/*
 * Deprecated, empty raw ArrayList subclass adding no members of its own.
 */
package com.yw.game.sdk.consts;

import java.util.ArrayList;

@Deprecated
public class QueryPayResultList extends ArrayList {
}
