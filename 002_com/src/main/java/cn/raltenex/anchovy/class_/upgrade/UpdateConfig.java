/*
 * Holds one package entry of the upgrade list: class id, version and zip URL. isValid decides
 * whether the entry can be used.
 */
package cn.raltenex.anchovy.class_.upgrade;

/**
 * One {@code <PkgInfo id ver url/>} of the package list: the package class, its version and the
 * URL of its zip.
 */
public class UpdateConfig {

	private String classId;
	private String version;
	private String url;

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public String getClassId() {
		return classId;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getVersion() {
		return version;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * True when the entry names its class, version and URL.
	 */
	public boolean isValid() {
		// The class id only has to be non-null, while the version and URL must also be non-empty.
		return classId != null && version != null && version.length() > 0 && url != null && url.length() > 0;
	}
}
