package SolsaFen;

/**
 * A connection that gathers statements with their bind values and runs them together.
 */
public interface BatchConnection {

	/**
	 * Adds the statement with the parameters' present values; the batch name, where given, keeps
	 * batches of the same statement apart.
	 */
	void addBatch(String batchName, SqlStatement statement, BindParameterList parameters) throws Exception;

	void executeBatch() throws Exception;

	void clearBatch() throws Exception;
}
