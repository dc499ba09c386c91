package jp.co.eldeto.fw.producer.visualwebeditor.synchronization;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What a synchronizer keeps between passes: the HTC import lines of the design view and the
 * original spelling of tag names, keyed by their upper-case form.
 */
public class SynchContainer {
	private List htcImportList;
	private final Map tagNameMap = new HashMap();

	public SynchContainer() {
		super();
	}

	/**
	 * @return the import lines, or null before they were built
	 */
	public List getHTCImportList() {
		return htcImportList;
	}

	public void setHTCImportList(List list) {
		this.htcImportList = list;
	}

	public Map getTagNameMap() {
		return tagNameMap;
	}
}
