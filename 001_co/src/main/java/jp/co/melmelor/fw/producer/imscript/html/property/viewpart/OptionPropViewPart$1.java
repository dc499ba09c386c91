/*
 * Declares an empty package-private class without fields or methods.
 */
package jp.co.melmelor.fw.producer.imscript.html.property.viewpart;

 class OptionPropViewPart$1 {}
