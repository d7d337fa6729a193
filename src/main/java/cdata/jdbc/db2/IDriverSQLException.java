/*
 * Declares lookups by error source, code or property, record formatting, an Object-typed visitor
 * hook and unwrapping to DriverException.
 */
package cdata.jdbc.db2;

import core.DriverException;

public interface IDriverSQLException {

	boolean containsErrorSource(String errorSource);

	int getErrorCodeFromSource(String errorSource);

	boolean containsErrorCode(int errorCode);

	String findErrorProperty(String propertyName);

	String formatErrorRecords();

	void visit(Object visitor) throws Exception;

	DriverException unwrap();
}
