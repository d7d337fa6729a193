package SolsaFen;

import java.sql.SQLException;
import java.util.Set;

/**
 * What the product's drivers share.
 */
public abstract class BaseDriver {

	protected BaseDriver() throws SQLException {
	}

	/**
	 * Fails for a connection property name that is not among the known ones.
	 */
	protected void validatePropertyName(Set<String> knownPropertyNames, String name) throws SQLException {
		if (!knownPropertyNames.contains(name))
			throw new SQLException("Unknown connection property: " + name + ".", "08001");
	}
}
