/*
 * Declares a computer that places services on a layout and reports the outcome as a
 * JavaEECompareResult plus the service IDs collected along the way. The constants give the layout
 * steps and limits in x and y that implementations use when they place items.
 */
package jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.iax.core;

import java.util.List;

import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.model.result.JavaEECompareResult;

public interface IResultComputer {
	

	/**
	 * x座標の間隔
	 */
	public static final int ONE_WORD = 12;
	/** y座標初期値のy座標の間隔*/
	public static final int Y_STEP = 60;
	
	/** X座標デフォルト値 **/
	public static final int X_DEFAULT = 40;
	
	/** X座標最大値 **/
	public static final int X_MAX = 500;


	/**
	 * Lets callers tell whether an implementation only assigns locations and leaves the set of
	 * services unchanged.
	 */
	public boolean isOnlyComputeLocation();
	
	/**
	 * これは配置を変更するメソッド。
	 * ID配置のメソッドではない。
	 */
	public void computeService();
	
	/**
	 * ID配置を先に行って、配置してない場合に、配置する
	 */
	public void computeLocation();
	/**
	 * 既存のサービスに、ロケーションを追加する
	 */
	public void computeLocationWithExistService();
	
	public abstract JavaEECompareResult getJavaEECompareResult();
	/**
	 * JavaEEのサービスIDの途中経過のリストを取得する
	 * @return サービスIDのリスト
	 */
	public abstract List<String> getServiceIds();
}
