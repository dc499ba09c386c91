/*
 * Holds the editing kind and default value of an attribute; the KIND constants are the recognized
 * kind strings.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.property.tag.tagmodel;

/**
 * TLDのvalue要素です。編集の種類(kind属性)と既定値(コンボの場合はカンマ区切りの選択肢)を持ちます。
 */
public class Value {

	/** テキスト入力 */
	public static final String KIND_Text = "text";

	/** コンボボックス(既定値がカンマ区切りの選択肢) */
	public static final String KIND_Combox = "combox";

	/** フォント選択 */
	public static final String KIND_Font = "font";

	/** 色選択 */
	public static final String KIND_Color = "color";

	/** 編集不可のラベル */
	public static final String KIND_Label = "label";

	/** 画像ファイル選択 */
	public static final String KIND_Img = "img";

	/** ソースファイル */
	public static final String KIND_Src = "src";

	/** 既定値 */
	private String defaultValue;

	/** 種類 */
	private String kind;

	/**
	 * For kind combox, e.g. a,b,c, this holds the choices rather than a single default value.
	 */
	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	/**
	 * Compared against the KIND constants; null or any other string matches none of them.
	 */
	public String getKind() {
		return kind;
	}

	public void setKind(String kind) {
		this.kind = kind;
	}
}
