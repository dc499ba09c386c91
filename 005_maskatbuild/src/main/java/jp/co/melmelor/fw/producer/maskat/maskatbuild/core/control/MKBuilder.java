/*
 * Runs one Maskat build for a project. The building object supplies the project, platform, layout
 * and event definitions, and build picks a builder and hands it those values together with a
 * progress monitor. A builder set through setBuilder takes precedence. Otherwise a new
 * JavaEEBuilder or JSBuilder is made on each build from the current open flag, maskat name and
 * open-script list, so those setters must be called before build to take effect.
 */
package jp.co.melmelor.fw.producer.maskat.maskatbuild.core.control;

import java.util.List;

import jp.co.melmelor.fw.producer.maskat.maskatbuild.core.Constant;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.core.IBuilder;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.core.IMKBuilder;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.core.MKBuildingObject;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.mkmodel.core.ILayoutDef;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.mkmodel.core.IMKContainer;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public class MKBuilder implements IMKBuilder{

	/**
	 * コンストラクタ
	 * @param mkbo
	 */
	public MKBuilder(MKBuildingObject mkbo) {
		super();
		this.mkbo = mkbo;
	}

	private MKBuildingObject mkbo;
	private IBuilder builder;
	private IBuilder cBuilder;
	private IProgressMonitor monitor;
	private List<String> openNames;
	private String maskat = "maskat";
	private boolean isOpen = true;


	/**
	 * Without a monitor argument, this reuses the monitor stored by the last
	 * build(IProgressMonitor) call, which is null if there was none.
	 */
	public void build() throws CoreException {
		// Both branches resolve the way getBuilder does: the custom builder if one is set,
		// otherwise a newly made platform builder.
		builder = cBuilder==null? getPlatformBuilder():getBuilder();
		builder.build(getProject(),getEventDef(),getLayoutDef(),monitor);
	}


	public ILayoutDef getLayoutDef() {
		return mkbo.getLayoutDef();
	}

	/**
	 * platformによってbuilderを起動
	 * @return
	 */
	private IBuilder getPlatformBuilder() {
		// Any platform other than the two cases below yields null, including -1, which getPlatform
		// returns when there is no building object.
		int platform = getPlatform();
		switch (platform) {
		// J2EE
		case Constant.PLATFORM_JAVAEE:
			return new JavaEEBuilder(isOpen);
		// JavaScript
		case Constant.PLATFORM_IMS:
			return new JSBuilder(maskat,openNames);
		default:
			return null;
		}
	}

	public IBuilder getBuilder(){
		return cBuilder != null ? cBuilder : getPlatformBuilder();
	}

	/**
	 * 構造体の取得
	 * @return mkbo
	 */
	public MKBuildingObject getMKBO() {
		return mkbo;
	}

	/**
	 * プラットフォームの取得
	 * @return platform
	 */
	public int getPlatform() {
		return mkbo == null ? -1 : mkbo.getPlatform();
	}

	/**
	 * プロジェクトの取得
	 * @return IProject
	 */
	public IProject getProject() {
		return mkbo == null ? null : mkbo.getProject();
	}

	@Override
	public void setBuilder(IBuilder builder) {
		cBuilder = builder;
	}

	@Override
	public void setMKBO(MKBuildingObject mkbo) {
		this.mkbo  = mkbo;
	}

	@Override
	public void build(IProgressMonitor monitor) throws CoreException {
		// Kept in a field because the no-argument build reads the monitor from there.
		this.monitor = monitor;
		build();
	}

	@Override
	public IMKContainer getEventDef() {
		return mkbo.getEventDef();
	}

	@Override
	public void setOpenJSNames(List<String> openNames) {
		this.openNames = openNames;
	}

	@Override
	public void setMaskat(String maskat) {
		this.maskat = maskat;
	}

	@Override
	public void setIAXIsOpen(boolean isOpen) {
		this.isOpen = isOpen;
	}

}
