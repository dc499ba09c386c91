package jp.co.melmelor.fw.producer.imscript.javascript.ui.editor.api;

import java.util.Hashtable;

import jp.co.melmelor.fw.producer.imscript.javascript.utils.Constants;
import jp.co.melmelor.fw.producer.imscript.javascript.utils.ImageUtil;

import org.eclipse.swt.graphics.Image;

/**
 * 補完候補一件（候補文字列と属性、所属クラス）
 */
class CompletionStringNode {
	/** 候補文字列 */
	private final String completionString;
	/** 属性（FollowClassのIMS_*キー） */
	private final Hashtable attributes;
	/** 所属クラスID */
	private final String classID;

	CompletionStringNode(String completionString, Hashtable attributes, String className, String classID) {
		this.completionString = completionString;
		this.attributes = attributes;
		this.classID = classID;
	}

	public String getCompletionString() {
		return completionString;
	}

	public Hashtable getAttributesH() {
		return attributes;
	}

	/**
	 * The text shown for the proposal before parameters and return type are added.
	 */
	public String getDefaultDisplayText() {
		return completionString;
	}

	/**
	 * ID of the class this entry leads to (the type of a property, the return type of a method,
	 * the class itself for a class entry).
	 */
	public String getFCID() {
		return (String) attributes.get(FollowClass.IMS_RETURNTYPE);
	}

	/**
	 * Name of the class this entry leads to.
	 */
	public String getFCName() {
		String id = getFCID();
		return id == null ? null : LanguageAPI.getInstance().getModelName(id);
	}

	public String getClassID() {
		return classID;
	}

	/**
	 * The icon of the entry's kind (class, property, method, template).
	 */
	public Image getImage(FCContext fcc) {
		String type = (String) attributes.get(FollowClass.IMS_TYPE);
		String icon = Constants.ICON_DEFAULT_NAME;
		if (FollowClass.IMS_TYPE_CLASS.equals(type)) {
			icon = Constants.ICON_CLASS_NAME;
		} else if (FollowClass.IMS_TYPE_PROPERTY.equals(type)) {
			icon = Constants.ICON_VAR_NAME;
		} else if (FollowClass.IMS_TYPE_METHODE.equals(type)) {
			icon = Constants.ICON_FUN_NAME;
		} else if (FollowClass.IMS_TYPE_TEMPLATE.equals(type)) {
			icon = Constants.ICON_TEMPLATE_NAME;
		}
		return ImageUtil.getInstance().get(icon);
	}
}
