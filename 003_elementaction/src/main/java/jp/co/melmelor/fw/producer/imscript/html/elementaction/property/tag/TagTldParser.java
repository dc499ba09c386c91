/*
 * Reads a TLD-style XML file with JDOM and builds a map from each tag's name to a Tag model. Every
 * attribute child of a tag becomes an Attribute whose Value carries a default text and an editor
 * kind, plus a databind setting. The only checked failures, FileNotFoundException and
 * JDOMException, can come only from loading the document. They are logged and leave the returned
 * map empty.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.property.tag;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.melmelor.fw.producer.imscript.html.elementaction.property.tag.tagmodel.Attribute;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.property.tag.tagmodel.Tag;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.property.tag.tagmodel.Value;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.utils.XmlUtil;
import jp.co.melmelor.fw.producer.imscript.javascript.JavaScriptPlugin;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;

public class TagTldParser {
	public static final String taglib = "taglib";
	public static final String tlib_version = "tlib-version";
	public static final String jsp_version = "jsp-version";
	public static final String short_name = "short-name";
	public static final String uri = "uri";
	public static final String tag = "tag";
	public static final String name = "name";
	public static final String tag_class = "tag-class";
	public static final String body_content = "body-content";
	public static final String attribute = "attribute";
	public static final String required = "required";
	public static final String value = "value";
	public static final String kind = "kind";
	public static final String databind = "databind";
	
	public static Map parser(String tldFilePath) {
		Map result = new HashMap();

		try {
			
			File tldFile = new File(tldFilePath);
			
			Document tldDoc = XmlUtil.getDocument(tldFile);
			Element rootElement = tldDoc.getRootElement();
			
			
			// A root other than taglib returns null rather than an empty map;
			// TagTldFactory.addTags skips a null map.
			if (!rootElement.getName().equals(taglib)) return null;
			
			List tags = rootElement.getChildren();
			if (tags != null) {
				
				Iterator iterator = tags.iterator();
				
				while(iterator.hasNext()) {
					Element tagMember = (Element)iterator.next();
					
					
					// Only direct children named tag are read; all other elements under the root
					// are passed over.
					if (tagMember.getName().equals(tag)) {
						
						String tagName = tagMember.getChildTextTrim(name);
						
						Tag tagObject = new Tag();
						tagObject.setName(tagName);
						
						
						
						
						List attributes = tagMember.getChildren();
						if (attributes != null) {
							
							Iterator iterator2 = attributes.iterator();
							while (iterator2.hasNext()) {
								
								Element attributeMember = (Element)iterator2.next();
								
								if (attributeMember.getName().equals(attribute)) {
									
									String attributeName = attributeMember.getChildTextTrim(name);
									// Every attribute is marked required, because no required
									// element is read from the file.
									Boolean attributeRequired = true;
									
									String attributeValue = attributeMember.getChildTextTrim(value);
									// A missing value element gives an empty default text.
									attributeValue = attributeValue == null?"":attributeValue;
									String attributeKind = Value.KIND_Text;
									// The kind comes only from the kind attribute of the value
									// element. It is matched against the known kinds without
									// regard to case, but it is stored with the file's own casing
									// rather than the constant's.
									if(attributeMember.getChild(value)!=null){
										attributeKind = attributeMember.getChild(value).getAttributeValue(kind);
										// a missing or unknown kind falls back to plain text
										if(attributeKind == null || ! (attributeKind.equalsIgnoreCase(Value.KIND_Text) ||
												attributeKind.equalsIgnoreCase(Value.KIND_Combox) ||
												attributeKind.equalsIgnoreCase(Value.KIND_Font) ||
												attributeKind.equalsIgnoreCase(Value.KIND_Color) ||
												attributeKind.equalsIgnoreCase(Value.KIND_Label) ||  
												attributeKind.equalsIgnoreCase(Value.KIND_Img) ||
												attributeKind.equalsIgnoreCase(Value.KIND_Src)
											))
										attributeKind = Value.KIND_Text;
									}
									
									String attributeDatabind = attributeMember.getChildTextTrim(databind);
									// A missing or empty databind element defaults to "js".
									attributeDatabind = attributeDatabind==null||attributeDatabind.equals("")?"js":attributeDatabind;
									
									Attribute tagAttribute = new Attribute();
									tagAttribute.setName(attributeName);
									tagAttribute.setRequired(attributeRequired);
									tagAttribute.setDatabind(attributeDatabind);
									
									Value tagValue = new Value();
									tagValue.setDefaultValue(attributeValue);
									tagValue.setKind(attributeKind);
									
									tagAttribute.setValue(tagValue);
									tagObject.addAttribute(tagAttribute);

								}
							}
						}
						

						
						// Tags are keyed by name in a HashMap, so when two tags share a name only
						// the later one is kept.
						result.put(tagObject.getName(), tagObject);
					}
					
				}
				
			}
			
		} catch (FileNotFoundException e) {
			JavaScriptPlugin.logError(e);
		} catch (JDOMException e) {
			JavaScriptPlugin.logError(e);
		}
		
		return result;
	}
	
}
