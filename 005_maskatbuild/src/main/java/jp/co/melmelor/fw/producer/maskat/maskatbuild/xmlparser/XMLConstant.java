/*
 * Holds the element and attribute names shared by the event, layout and IAX parsers, as well as
 * the fixed transition class written into generated services. It also holds an entity resolver
 * that keeps DTD references from being loaded while documents are parsed.
 */
package jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Constantクラス
 */
public abstract class XMLConstant {
	/**
	 * アプリケーション・コンフィグレーションタグ
	 */
	static final String APPLICATION_CONFIG = "application-config";
	/**
	 * XML解析用
	 * タイプタグ
	 */
	static final String TYPE = "type";
	/**
	 * XML解析用
	 * ローカルタイプ
	 */
	static final String LOCAL = "local";
	/**
	 * XML解析用
	 * 空文字
	 */
	static final String EMPTY = "";
	/**
	 * XML解析用
	 * イベント
	 */
	static final String EVENT = "event";
	/**
	 * XML解析用
	 * コンポーネント
	 */
	static final String COMPONENT = "component";
	/**
	 * XML解析用
	 * ID
	 */
	static final String ID = "id";
	/**
	 * ロケーション
	 */
	static final String LOCATION = "location";
	/**
	 * サービスID
	 */
	static final String SERVICE_ID = "service-id";

	static final String SERVICE = "service";

	/**
	 * The display-name tag appears both at application level and inside each service.
	 */
	static final String DISPLAY_NAME = "display-name";

	static final String APPLICATION_ID = "application-id";
	/**
	 * コンフィグ
	 */
	static final String SERVICE_CONFIG = "service-config";

	/**
	 * The service-configs element wraps the service-config elements, each of which carries a
	 * locale.
	 */
	static final String SERVICE_CONFIGS = "service-configs";

	static final String LOCALE = "locale";


	/**
	 * 名称
	 */
	static final String NAME = "name";
	/**
	 * レイアウト
	 */
	static final String LAYOUT = "layout";

	/**
	 * layoutDef
	 */
	static final String LAYOUT_DEF = "layoutDef";

	/**
	 * eventDef
	 */
	static final String EVENT_DEF = "eventDef";

	/**
	 * Built once in the static block below and installed on the document builders in XMLParser.
	 */
	static final EntityResolver ENTITY_RESOLVER;

	static{
		// DTDは読み込まず、空のXML宣言に置き換える
		ENTITY_RESOLVER = new EntityResolver(){
			@Override
			public InputSource resolveEntity(String publicId, String systemId)
					throws SAXException, IOException {
				// Any system ID ending in .dtd is answered with a bare XML declaration, so the DTD
				// is not fetched and nothing it declares reaches the parsed tree.
				if(systemId.endsWith(".dtd")){
					return new InputSource(new ByteArrayInputStream(
									("<?xml version='1.0' encoding='Windows-31J'?>").getBytes()));
				}
				// Null lets the parser resolve all other entities in its default way.
				return null;
			}
		};
	}

	/**
	 * transition-class
	 */
	public static final String JP_CO_ELDETO_EXTENSION_MASKAT_SERVICE_MKTRANSITION = "jp.co.eldeto.extension.maskat.service.MKTransition";

	/**
	 * The transition-class element that IAXParser writes with the class name above.
	 */
	public static final String TRANSITION_CLASS = "transition-class";

	/**
	 * The page element inside a service-config, which holds a location.
	 */
	public static final String PAGE = "page";

	/**
	 * コンフィグレーション　値
	 */
	public static final String VALUE = "value";

	/**
	 * The header element of an eventDef; its value attribute is stored on EventDef.
	 */
	public static final String HEADER = "header";

}
