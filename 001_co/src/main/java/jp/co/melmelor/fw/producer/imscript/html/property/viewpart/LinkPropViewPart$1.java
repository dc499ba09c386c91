/*
 * An empty package-private class with no fields or methods.
 */
package jp.co.melmelor.fw.producer.imscript.html.property.viewpart;

 class LinkPropViewPart$1 {}
