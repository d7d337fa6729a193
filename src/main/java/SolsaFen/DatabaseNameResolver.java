package SolsaFen;

/**
 * Tells which database a JDBC URL names: the URL without its settings after ';' or '?'.
 */
public class DatabaseNameResolver {
	private String connectionUrl;

	public void setConnectionUrl(String connectionUrl) {
		this.connectionUrl = connectionUrl;
	}

	public String resolve() {
		int settings = connectionUrl.indexOf(';');
		if (settings < 0)
			settings = connectionUrl.indexOf('?');
		return settings < 0 ? connectionUrl : connectionUrl.substring(0, settings);
	}
}
