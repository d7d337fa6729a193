package SolsaFen;

/**
 * A connection that describes its own database's tables.
 */
public interface MetadataConnection {

	ColumnInfo[] getColumns(String catalog, String schema, String table, String column) throws Exception;
}
