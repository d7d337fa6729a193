/*
 * Lists schema names and fetches one schema string by resource name.
 */
package cdata.jdbc.db2;

import java.util.List;

public interface ISchemaDefinition {

	List<String> listSchemas();

	String getSchema(String resourceName) throws Exception;
}
