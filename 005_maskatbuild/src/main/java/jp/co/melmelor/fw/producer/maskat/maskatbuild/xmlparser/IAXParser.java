/*
 * Reads an application-config DOM into an IIAXConfig model, and separately writes new service
 * entries back into such a DOM and serializes it. Reading starts in parser, which builds the
 * config from the first application-id and display-name texts. When exactly one service-configs
 * element exists, parseContainer then recurses from service-config down to service and page and on
 * to location, passing each new model object as the container for the next level. Writing, in
 * createIAX, picks or builds a service-config with an empty locale and appends one service element
 * per key of the compare result. It then strips the indentation text and hands the document to
 * XMLParser for serialization.
 */
package jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser;

import java.io.InputStream;
import java.util.List;

import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactoryConfigurationError;

import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.iax.IAXConfig;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.iax.Page;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.iax.Service;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.iax.ServiceConfig;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.iax.ServiceConfigContainer;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.iax.core.IIAXConfig;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.iax.core.ILocationContainer;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.iax.core.IPage;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.iax.core.IService;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.iax.core.IServiceConfig;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.iax.core.Location;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.model.result.JavaEECompareResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * IAXファイルを取り扱うクラス
 */
class IAXParser {

	/**
	 * コンフィグ
	 */
	private IIAXConfig iiaxConfig = null;

	/**
	 * IAXファイルを解析します。</br>
	 * {@link #initConfig(Element)}で初期化が行われます。</br>
	 * {@link #parseContainer(Node, String, Object)}を使用して、</br>
	 *		<ul>
	 *			<li>ServiceConfigContainer
	 *			<li>ServiceConfig
	 *			<li>Page</li>
	 *			<li>Location</li>
	 *			<li>Service</li>
	 *			<li>Location</li>
	 *		</ul>
	 * を対象ノードとします。<br>
	 *
	 * @param documentElement
	 * @return {@link IIAXConfig}
	 */
	IIAXConfig parser(Element documentElement) {
		//コンフィグの初期化
		initConfig(documentElement);

		//サービスコンフィグコンテナの取得
		NodeList container = getElementsByTagName(documentElement, XMLConstant.SERVICE_CONFIGS);
		// With zero or several service-configs elements, the config is returned without a
		// container or service configs.
		if (container.getLength() == 1) {
			iiaxConfig.setServiceConfigContainer(new ServiceConfigContainer());
			Node item = container.item(0);
			// The container is null because at the service-config level only the tag name decides
			// the branch.
			parseContainer(item, XMLConstant.SERVICE_CONFIG, null);
		}
		return iiaxConfig;
	}

	/**
	 * コンフィグ初期化
	 * @param documentElement documentElementを渡します。
	 */
	private void initConfig(Element documentElement) {
		// These lookups search descendants, so they take the first matching element in document
		// order; a missing tag gives null and an empty one gives "".
		String applicationID = getValueByTagName(documentElement, XMLConstant.APPLICATION_ID);
		String disName = getValueByTagName(documentElement, XMLConstant.DISPLAY_NAME);
		iiaxConfig = new IAXConfig(applicationID);
		iiaxConfig.setDisplayName(disName);

	}

	/**
	 * IAXファイルでtagNameが複数存在する可能性があるものを解析します。</br>
	 * { 対象ノードツリー</br></br>
	 * <ul><li><strike>{{@link #initConfig(Element)}で対象となったノード</strike></li>
	 * <li>登録サービスコンフィグコンテナ（複数存在するかしないかは未定）</li>
	 * <ul>
	 * 		<li>{@link XMLConstant#PAGE}</li>
	 * 		<ul>
	 * 			<li>ページ位置情報{@link XMLConstant#LOCATION}（ページは複数登録可）</li>
	 * 		</ul>
	 * 		<li>{@link XMLConstant#SERVICE}（複数登録可）</li>
	 * 		<ul>
	 * 			<li>サービスの表示用名称{@link XMLConstant#DISPLAY_NAME}</li>
	 * 			<li>サービスの識別名{@link XMLConstant#SERVICE_ID}</li>
	 * 			<li>サービスの位置情報{@link XMLConstant#LOCATION}</li>
	 * 		</ul>
	 * </ul>
	 * </ul>
	 * 	}
	 * @param node
	 * @param tagName
	 * @param container
	 */
	private void parseContainer(Node node, String tagName,
			Object container) {
		if (node instanceof Element) {
			Element element = (Element) node;

			// getElementsByTagName returns all descendants with the name, so, for example, every
			// location below a page element is visited, not just its direct children.
			NodeList nodeList = element.getElementsByTagName(tagName);
			int length = nodeList.getLength();
			if (length <= 0) {
				return;
			}
			for (int i = 0; i < length; i++) {
				// Each branch below checks tagName and the container type, so one call creates
				// only one kind of model object.
				Node node2 = nodeList.item(i);

				//サービスコンフィグの作成
				if (XMLConstant.SERVICE_CONFIG.equals(tagName) && node2 instanceof Element) {
					String locale = getValueByTagName((Element) node2, XMLConstant.LOCALE);
					IServiceConfig config = new ServiceConfig();
					config.setLocale(locale);
					iiaxConfig.addServiceConfig(config);
					// サービスをパースし、登録
					parseContainer(node2, XMLConstant.SERVICE, config);
					// ページをパースし、登録
					parseContainer(node2, XMLConstant.PAGE, config);
				}

				//ページをコンテナに登録
				if (XMLConstant.PAGE.equals(tagName) && container != null && container instanceof IServiceConfig && node2 instanceof Element) {
					// ページの作成
					IPage page = new Page();
					((IServiceConfig)container).addPage(page);
					// ロケーション情報をパース
					parseContainer(node2, XMLConstant.LOCATION, page);
				}

				//サービスをコンテナに登録
				if (XMLConstant.SERVICE.equals(tagName) && container != null && container instanceof IServiceConfig && node2 instanceof Element) {
					// サービスの作成
					IService service = new Service();
					// The display name and service ID come from the first such descendant of this
					// service element.
					String disName = getValueByTagName((Element) node2, XMLConstant.DISPLAY_NAME);
					String serviceID = getValueByTagName((Element) node2, XMLConstant.SERVICE_ID);
					service.setDisplayName(disName);
					service.setServiceId(serviceID);
					((IServiceConfig)container).addService(service);
					// ロケーション情報をパース
					parseContainer(node2, XMLConstant.LOCATION, service);
				}

				//ロケーションをコンテナにセット
				if (XMLConstant.LOCATION.equals(tagName) && container != null && container instanceof ILocationContainer && node2 instanceof Element) {
					// Coordinates go through Integer.valueOf, so a missing attribute ("") or
					// non-numeric text throws NumberFormatException, which propagates out of
					// parser.
					Element el = (Element) node2;
					String x = el.getAttribute("x");
					String y = el.getAttribute("y");
					((ILocationContainer)container).setLocation(new Location(Integer.valueOf(x), Integer.valueOf(y)));
				}

			}
		}
	}

	/**
	 * タグネームを渡すことで値を取得する。
	 * @param tagname
	 * @return
	 */
	String getValueByTagName(Element element, String tagname) {

		// Returns the text of the first descendant with the name, including the text of its nested
		// children, or null when there is none; e.g. <locale/> yields "".
		NodeList elementsByTagName = getElementsByTagName(element, tagname);
		int length = elementsByTagName.getLength();
		if (length > 0) {
			Node item = elementsByTagName.item(0);
			// 値を返す
			String nodeValue = item.getTextContent();
			return nodeValue;
		}
		return null;
	}

	/**
	 * 渡されたノードから、タグネームをもとにタグを取得
	 * @param element
	 * @param tagName
	 * @return
	 */
	private NodeList getElementsByTagName(Element element,String tagName) {
		NodeList elementsByTagName = element.getElementsByTagName(tagName);
		return elementsByTagName;
	}

	/**
	 * IAXドキュメントにサービスを追加し、ストリームに変換します。
	 * @param compareResult
	 * @param documentElement IAXファイルのドキュメントエレメント
	 * @return {@link InputStream}
	 * @throws TransformerFactoryConfigurationError
	 * @throws TransformerException
	 */
	InputStream createIAX(JavaEECompareResult compareResult,Element documentElement) throws TransformerFactoryConfigurationError, TransformerException {
		// 追加用
		Document ownerDocument = documentElement.getOwnerDocument();
		// アプリケーションIDを取得
		String appId = getValueByTagName(documentElement, XMLConstant.APPLICATION_ID);
		// アプリケーションIDが空の場合
		if(XMLConstant.EMPTY.equals(appId)){
			// Only an application-id element that is present but empty is filled. When the element
			// is missing, appId is null and both tags are left unchanged. The display name is also
			// set to the application ID.
			setTagContent(compareResult.getAppID(), documentElement, XMLConstant.APPLICATION_ID);
			setTagContent(compareResult.getAppID(), documentElement, XMLConstant.DISPLAY_NAME);
		}
		// 保存系ＩＤの取得
		List<String> keys = compareResult.getKeys();
		// サービス・コンフィグを取得
		NodeList container = getElementsByTagName(documentElement,
				XMLConstant.SERVICE_CONFIGS);
		// When several service-configs elements exist, only the first is used.
		if(container.getLength() > 0){
			Node item = container.item(0);
			// defaultのサービスコンフィグを取得
			if(item instanceof Element){
				// New services go to the service-config whose locale is empty. If there is none, a
				// fresh service-config with an empty locale is appended.
				Node defaultConfig = getDefaultConfig(item);
				// 既に作成有りの場合、それにサービスを追加
				if(defaultConfig != null){
					createService(compareResult, keys, defaultConfig);
				}else{
					createDefaultConfig(compareResult, keys, item);
				}
			}
		}else{
			// With no service-configs element, a new one is built with a default service-config
			// and appended as the root's last child.
			Element configs = ownerDocument.createElement(XMLConstant.SERVICE_CONFIGS);
			createDefaultConfig(compareResult, keys, configs);
			documentElement.appendChild(configs);
		}

		//XML内のエンコーディングを取得
		String xmlEncoding = ownerDocument.getXmlEncoding();
		// Without an encoding declaration, the encoding the file was read in.
		if (xmlEncoding == null) {
			xmlEncoding = ownerDocument.getInputEncoding();
		}
		
		// The serializer indents anew, so the old indentation goes; otherwise each update adds
		// blank lines.
		removeIndent(documentElement);
		// XMLドキュメントを変換
		return XMLParser.convertNodeToInputStream(ownerDocument, xmlEncoding);
	}

	/**
	 * Removes the whitespace-only text between elements, below the given node.
	 * @param node
	 */
	private void removeIndent(Node node) {
		// Walks the tree depth-first and reads the next sibling before any removal, because a
		// removed node no longer links to its siblings.
		Node child = node.getFirstChild();
		while (child != null) {
			Node next = child.getNextSibling();
			// A whitespace-only text node is dropped only when it has a sibling; a sole one, as in
			// <a> </a>, is kept as the element's content. E.g. in <a>, line break, <b/>, line
			// break, </a>, both line-break text nodes are removed.
			if (child.getNodeType() == Node.TEXT_NODE && child.getNodeValue().trim().length() == 0
					&& (child.getPreviousSibling() != null || next != null)) {
				node.removeChild(child);
			} else {
				// Elements and non-whitespace text are recursed into; text nodes have no children,
				// so that call returns at once.
				removeIndent(child);
			}
			child = next;
		}
	}

	/**
	 * デフォルトのサービスコンフィグを作成し、サービスを登録する。
	 * @param compareResult
	 * @param keys
	 * @param item
	 */
	private void createDefaultConfig(JavaEECompareResult compareResult,
			List<String> keys, Node item) {

		// New elements are created from the target node's own document so that they can be
		// appended to it.
		Document ownerDocument = item.getOwnerDocument();
		Element serviceConfig = ownerDocument.createElement(XMLConstant.SERVICE_CONFIG);
		Element locale = ownerDocument.createElement(XMLConstant.LOCALE);
		// The empty locale element is what getDefaultConfig looks for, so a later run adds to this
		// config instead of creating another.
		serviceConfig.appendChild(locale);
		createService(compareResult, keys, serviceConfig);
		// The config is filled before it is attached; item is either the existing service-configs
		// element or a new one not yet in the tree.
		item.appendChild(serviceConfig);
	}

	/**
	 * IAXにサービスとロケーションを作成
	 * @param compareResult
	 * @param keys
	 * @param defaultConfig
	 */
	private void createService(JavaEECompareResult compareResult,
			List<String> keys, Node defaultConfig) {
		// Services are appended in the order of the key list, and each key needs a location from
		// compareResult.get because its x and y are written.
		for (String key : keys) {
			Location location = compareResult.get(key);
			Element service = createService(defaultConfig, key,location);
			defaultConfig.appendChild(service);

		}
	}

	/**
	 * &lt;service&gt;要素を作成します。
	 * 							<ul><li>&lt;display-name/&gt;</li>
	 * 								<li>&lt;service-id/&gt;</li>
	 * 								<li>&lt;transition-class/&gt;</li>
	 * 								<li>&lt;location/&gt;</li>
	 * 							</ul>
	 * @param defaultConfig
	 * @param nodeName
	 * @param location
	 * @return service
	 */
	private Element createService(Node defaultConfig,
			String nodeName, Location location) {
		Document ownerDocument = defaultConfig.getOwnerDocument();
		// The key serves as both display name and service ID, and the children are written in the
		// order display-name, service-id, transition-class, location.
		Element service = ownerDocument.createElement(XMLConstant.SERVICE);
		Element disName = ownerDocument.createElement(XMLConstant.DISPLAY_NAME);
		disName.setTextContent(nodeName);
		service.appendChild(disName);

		Element serviceID = ownerDocument.createElement(XMLConstant.SERVICE_ID);
		serviceID.setTextContent(nodeName);
		service.appendChild(serviceID);

		Element transition = ownerDocument.createElement(XMLConstant.TRANSITION_CLASS);
		// Every generated service gets the same fixed transition class.
		transition.setTextContent(XMLConstant.JP_CO_ELDETO_EXTENSION_MASKAT_SERVICE_MKTRANSITION);
		service.appendChild(transition);

		Element locationNode = ownerDocument.createElement(XMLConstant.LOCATION);
		locationNode.setAttribute("x", String.valueOf(location.getX()));
		locationNode.setAttribute("y", String.valueOf(location.getY()));
		service.appendChild(locationNode);
		return service;
	}

	/**
	 * サービス・コンフィグの子供からロケールが空のサービス・コンフィグを取得する
	 * @param container
	 * @return
	 */
	private Node getDefaultConfig(Node container) {
		Element element2 = (Element)container;
		// Searches all descendants of the given service-configs element.
		NodeList elementsByTagName2 = element2.getElementsByTagName(XMLConstant.SERVICE_CONFIG);
		int length2 = elementsByTagName2.getLength();

		for(int x = 0; x < length2; x++){
			Node node = elementsByTagName2.item(x);
			if(node instanceof Element){
				String locale = getValueByTagName((Element)node, XMLConstant.LOCALE);
				// Matches only a locale element that is present with empty text; a service-config
				// with no locale gives null and is not chosen. The first match in document order
				// wins.
				if("".equals(locale)){
					return node;
				}
			}

		}
		// Null tells createIAX to build a new default service-config.
		return null;
	}

	/**
	 * IAXファイルのタグ内容（&lt;location/&gt;コンテンツ以外）を置換する。
	 * @param value
	 * @param documentElement
	 * @param tagName
	 */
	private void setTagContent(String value, Element documentElement,
			String tagName) {

		// Only the first element with this tag is replaced, and nothing is added when none exists.
		NodeList elementsByTagName = getElementsByTagName(documentElement, tagName);
		int length = elementsByTagName.getLength();
		if(length > 0){
			Node item = elementsByTagName.item(0);
			item.setTextContent(value);
		}

	}

}
