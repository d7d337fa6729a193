package SolsaFen;

/**
 * A table of connection properties: one flat array, 19 strings a property (0 name, 3 default,
 * 4 choices, 5 description, 6 required, 8 "true" for DB2's own properties and "false" for common
 * ones).
 */
interface ConnectionPropertySource {

	String[] getProperties();
}
