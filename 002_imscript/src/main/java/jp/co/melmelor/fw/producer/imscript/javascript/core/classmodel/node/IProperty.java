package jp.co.melmelor.fw.producer.imscript.javascript.core.classmodel.node;

/**
 * プロパティクラスインターフェース。
 *
 */
public interface IProperty extends IObjectMember {

}
