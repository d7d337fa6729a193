package SolsaFen;

import java.util.ArrayList;

/**
 * The bind values of a statement, in the order of its '?'s.
 */
public class BindParameterList extends ArrayList<BindParameter> {
	private static final long serialVersionUID = 1L;

	public BindParameterList(int capacity) {
		super(capacity);
	}
}
