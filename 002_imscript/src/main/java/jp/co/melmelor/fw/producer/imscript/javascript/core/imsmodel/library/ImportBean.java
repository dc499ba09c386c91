/*
 * Describes one import: the directory holding the files, the target library, and whether to delete
 * the files after the import. deleteFlag defaults to false and the other two fields to null until
 * their setters run.
 */
package jp.co.melmelor.fw.producer.imscript.javascript.core.imsmodel.library;

/**
 * インポートの情報を持つjavaBeanです。
 *
 */
public class ImportBean {

	/**
	 * インポートするファイルの格納されているディレクトのパスがはいります。
	 */
	private String importDirectory;
	
	/**
	 * インポート実行後にファイルの削除を行う場合にtrueが入ります。
	 */
	private boolean deleteFlag;
	
	/**
	 * インポートするライブラリーの情報を格納してます。
	 */
	private APILibraryBean library;
	
	public String getImportDirectory() {
		return importDirectory;
	}

	
	public void setImportDirectory(String importDirectory) {
		this.importDirectory = importDirectory;
	}

	
	public boolean getDeleteFlag() {
		return deleteFlag;
	}

	
	public void setDeleteFlag(boolean deleteFlag) {
		this.deleteFlag = deleteFlag;
	}

	
	public APILibraryBean getLibrary() {
		return library;
	}

	
	public void setLibrary(APILibraryBean library) {
		this.library = library;
	}
	
}
