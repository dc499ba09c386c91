/*
 * Pairs the library information to export with the directory to export into. Both properties start
 * as null and are stored exactly as set, with no checks.
 */
package jp.co.melmelor.fw.producer.imscript.javascript.core.imsmodel.library;

/**
 * エクスポートの情報を持つjavaBeanです。
 *
 */
public class ExportBean {

	/**
	 * エクスポートのライブラリー情報を格納してます。
	 */
	private APILibraryBean library;
	
	/**
	 * エクスポートを行うディレクトリパスを格納してます。
	 */
	private String exportDirectory;
	
	public APILibraryBean getLibrary() {
		return library;
	}

	
	public void setLibrary(APILibraryBean library) {
		this.library = library;
	}

	
	public String getExportDirectory() {
		return exportDirectory;
	}

	
	public void setExportDirectory(String exportDirectory) {
		this.exportDirectory = exportDirectory;
	}
	
}
