package SolsaFen;

/**
 * Where a metadata provider keeps what it caches.
 */
public class MetadataCacheTypes {
	/**
	 * In tables of a relational database.
	 */
	public static final long DATABASE = 1L;
}
