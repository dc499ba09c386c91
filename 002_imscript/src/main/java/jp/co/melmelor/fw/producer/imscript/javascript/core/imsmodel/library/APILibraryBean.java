/*
 * Holds a library number and folder path as two independent strings. ImportBean and ExportBean
 * each point to one through their library property, and neither value is checked when set.
 */
package jp.co.melmelor.fw.producer.imscript.javascript.core.imsmodel.library;

/**
 * ImportBean,ExportBeanの子クラスとなります。
 * libraryのフォルダパス及びその№を持ちます。
 *
 */
public class APILibraryBean {

	/**
	 * ライブラリのナンバーです。
	 */
	private String libraryNo;
	
	/**
	 * ライブラリのパスです。
	 */
	private String libraryPath;
	
	public String getLibraryNo() {
		return libraryNo;
	}
	
	public void setLibraryNo(String libraryNo) {
		this.libraryNo = libraryNo;
	}

	public String getLibraryPath() {
		return libraryPath;
	}
	
	public void setLibraryPath(String libraryPath) {
		this.libraryPath = libraryPath;
	}
	
}
