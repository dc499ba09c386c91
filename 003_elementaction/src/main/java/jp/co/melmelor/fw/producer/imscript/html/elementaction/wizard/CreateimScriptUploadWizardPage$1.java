/*
 * Declares an empty package-private class with no fields or methods.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.wizard;

class CreateimScriptUploadWizardPage$1 {
}
