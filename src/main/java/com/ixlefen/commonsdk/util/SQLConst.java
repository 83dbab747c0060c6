/*
 * Collects the database name, schema version, create statement, table name and column names for
 * the local SQLite table of order records. The insert, delete and query code refers to the table
 * and its columns through these constants.
 */
package com.ixlefen.commonsdk.util;

public class SQLConst {

	/** 数据库相关常量 **/
	public static final String YWGAME_DB_NAME_ORDERINFO = "yw_game_db_order_info";
	/**
	 * Passed as the schema version when the database open helper is built.
	 */
	public static final int YWGAME_DB_VERSION = 1;
	/**
	 * The table and column names in this statement are written out again in the constants below;
	 * the two must match, because inserts and queries use the constants.
	 */
	public static final String YWGAME_DB_ORDERINFO_TABLE_CREATE_SQL = "create table yw_game_table_order_info(id integer primary key autoincrement," +
			"orderId varchar(100) NOT NULL," +
			"productName varchar(100) NOT NULL," +
			"orderCreateTime datetime NOT NULL," +
			"amount double NOT NULL," +
			"payParams varchar(3000) NOT NULL," +
			"ywOpenId varchar(100) NOT NULL)";

	/** 表名 **/
	public static final String YWGAME_TABLE_NAME_ORDERINFO = "yw_game_table_order_info";

	/** 订单表的字段 **/
	public static final String YWGAME_TABLE_ORDERINFO_KEY_ID = "id";//id
	public static final String YWGAME_TABLE_ORDERINFO_KEY_ORDERID = "orderId";//订单号
	public static final String YWGAME_TABLE_ORDERINFO_KEY_PRODUCTNAME = "productName";//商品名称
	/**
	 * Filled with yyyy-MM-dd HH:mm:ss text, whose string order matches time order, so the helper's
	 * range query can compare it as a string.
	 */
	public static final String YWGAME_TABLE_ORDERINFO_KEY_ORDERCREATETIME = "orderCreateTime";//订单生成时间
	public static final String YWGAME_TABLE_ORDERINFO_KEY_AMOUNT = "amount";//订单金额
	public static final String YWGAME_TABLE_ORDERINFO_KEY_PAYPARAMS = "payParams";//下单参数
	public static final String YWGAME_TABLE_ORDERINFO_KEY_YWOPENID = "ywOpenId";//openId

	/**
	 * Throws even if the constructor is reached by reflection, so no instance can exist.
	 */
	private SQLConst(){
		throw new UnsupportedOperationException("cannot initiate this class.");
	}

}
