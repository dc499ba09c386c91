/*
 * Builds an event model from an eventDef root. It first reads the document's remoteUrl element and
 * keeps that URL as the default only when it names an accepted servlet. It then walks the child
 * elements recursively, turning components that hold events into Component nodes and qualifying
 * events into Event nodes. The default URL and the EventDef result are instance fields that
 * parser(Element) sets before the walk, and the recursive overload relies on that order.
 */
package jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser;

import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.mkmodel.Component;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.mkmodel.Event;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.mkmodel.EventDef;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.mkmodel.core.IMKContainer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * EventFileをパースする為のパーサー
 * {@link #parser(Element)} は初めに呼ばれるメソッドです。
 * ここで、まずRemoteUrlを取得します。
 * RemoteUrlは "MKServiceServlet","MKJSServlet", "/{context-root}/MKServiceServlet","/{context-root}/MKJSServlet"
 * 上記、何れかの値にマッチするイベントのみ登録します。
 *
 */
class EventParser extends XMLParser {

	/**
	 * 戻り値
	 */
	private EventDef eventDef;

	/**
	 * Default URL for events that have no remoteUrl attribute of their own; it is empty when the
	 * document's URL is not an accepted servlet.
	 */
	private String remoteUrl = null;

	/**
	 * 解析結果を返す。
	 * @param documentElement Elementオブジェクトを指定。
	 * @return IMKContainer eventModel
	 */
	IMKContainer parser(Element documentElement){
		String defaultRemoteUrl = parseRemoteUrl(documentElement);
		// 指定となければ、パースしない
		if(defaultRemoteUrl == null){
			// Null means more than one remoteUrl element, so no model is built and callers receive
			// null.
			return null;
		}
		// E.g. "/ctx/MKJSServlet" is kept, "/ctx/Other" becomes "", and "" from a missing element
		// stays "".
		this.remoteUrl = isIMServlet(defaultRemoteUrl) ? defaultRemoteUrl : "";

		// とりあえず「eventDef」決め撃ち
		this.eventDef = new EventDef();
		parser(documentElement,eventDef);
		return eventDef;
	}

	/**
	 * ＩＭサーブレットであるかチェックします
	 * @param defaultRemoteUrl
	 * @return
	 */
	private boolean isIMServlet(String defaultRemoteUrl) {
		// Bare names must match exactly and paths must end with the slash-prefixed name, so
		// "xMKJSServlet" and "" both fail.
		return "MKJSServlet".equals(defaultRemoteUrl) || "MKServiceServlet".equals(defaultRemoteUrl) || defaultRemoteUrl.endsWith("/MKServiceServlet") || defaultRemoteUrl.endsWith("/MKJSServlet");
	}

	/**
	 * RemoteURLを取得します。
	 * @param documentElement
	 * @return url属性値、未指定の場合は空文字、複数指定の場合はnull
	 */
	private String parseRemoteUrl(Element documentElement){
		// Searches all descendants, not only direct children, so a remoteUrl element anywhere in
		// the document counts.
		NodeList childNodes = documentElement.getElementsByTagName("remoteUrl");
		int length = childNodes.getLength();
		if(length == 0){
			return "";
		}
		if(length == 1){
			Node item = childNodes.item(0);
			if(item instanceof Element){
				Element element = (Element)item;
				// A single remoteUrl element without a url attribute also gives "", the same as
				// having no element.
				return element.getAttribute("url");
			}
		}
		return null;
	}

	/**
	 * EventXMl解析メソッド
	 * @param documentElement Elementオブジェクトを指定。
	 * @param container 値を設定する親コンテナを指定
	 */
	private void parser(Element documentElement,IMKContainer container) {
		// EventDefの子供をすべて取得する
		NodeList childNodes = documentElement.getChildNodes();

		int length = childNodes.getLength();
		if(length > 0){
			for(int i = 0; i < length; i++){
				// 子供から１つ取出す
				Node item = childNodes.item(i);
				// Only element children are handled; text and comment nodes between them are
				// passed over.
				if (item instanceof Element){
					Element element = (Element) item;
					String id = element.getAttribute(XMLConstant.ID);
					String nodeName = element.getNodeName();
					// A header is read at any depth of the walk but is always stored on the root
					// EventDef field.
					if(XMLConstant.HEADER.equals(nodeName)){
						String headerValue = element.getAttribute(XMLConstant.VALUE);
						eventDef.setHeaderValue(headerValue);
					}
					// component情報を取得する。
					if(XMLConstant.COMPONENT.equals(nodeName) && !XMLConstant.EMPTY.equals(id)){
						// Descendant search: a component counts if an event sits anywhere below
						// it, and components without events are skipped together with their
						// subtree.
						NodeList nodeList2 = element.getElementsByTagName(XMLConstant.EVENT);
						// 子要素にイベントが存在すれば
						if(nodeList2.getLength() > 0){
							Component component = new Component(id);
							// イベントコンテナに格納する。
							container.setChild(component);
							// 次の子要素イベントをパースするメソッドへ
							parser(element,component);
						}
					}
					// イベント情報を取得する。
					if(XMLConstant.EVENT.equals(nodeName) && !XMLConstant.EMPTY.equals(id)){
						// ローカル要素をスルー
						String type = element.getAttribute(XMLConstant.TYPE);
						// Local events are skipped even when they carry a servlet URL.
						if(XMLConstant.LOCAL.equals(type)){
							continue;
						}

						// An event's own accepted URL wins over the default, and an empty
						// attribute falls back to the document default.
						String eventRemotUrl = element.getAttribute("remoteUrl");
						boolean servlet = isIMServlet(eventRemotUrl);
						if(servlet){
							Event event = new Event(id,eventRemotUrl);
							container.setChild(event);
							continue;
						}

						// Events with a non-servlet URL of their own, or with none while the
						// default is empty, are not added.
						if("".equals(eventRemotUrl) && !"".equals(remoteUrl)){
							Event event = new Event(id,remoteUrl);
							container.setChild(event);
						}

					}

				}
			}
		}
	}
}
