package SolsaFen;

import java.sql.Driver;
import java.util.Properties;

/**
 * What a connection was opened with: the driver, the caller's properties and the URL.
 */
public class ConnectionInfo {
	private Driver driver;
	private Properties properties;
	private String url;

	public void setDriver(Driver driver, Properties properties) {
		this.driver = driver;
		this.properties = properties;
	}

	public Driver getDriver() {
		return driver;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}
}
