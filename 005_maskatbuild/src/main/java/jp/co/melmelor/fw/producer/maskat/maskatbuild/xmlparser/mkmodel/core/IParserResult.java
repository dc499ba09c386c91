/*
 * Shared base of the parser results; every result supplies an application ID.
 */
package jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.mkmodel.core;

public interface IParserResult {
	
	/**
	 * アプリケーションIDを取得する
	 * @return アプリケーションID
	 */
	public String getApplicationId();
	
}
