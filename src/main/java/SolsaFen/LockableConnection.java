package SolsaFen;

import java.util.List;

/**
 * A connection that can hold tables for itself until it unlocks them or its transaction ends.
 */
public interface LockableConnection {

	void lockTables(List tables, int mode) throws Exception;

	void unlockTables() throws Exception;
}
