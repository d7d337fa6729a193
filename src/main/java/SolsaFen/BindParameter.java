package SolsaFen;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;

/**
 * A bind value of a statement, with its java.sql.Types type. A Calendar value of a TIMESTAMP
 * binds its instant in its time zone.
 */
public class BindParameter {
	private final String name;
	private final int type;
	private Object value;

	public BindParameter(String name, int type, Object value) {
		this.name = name;
		this.type = type;
		this.value = value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	void bind(PreparedStatement statement, int index) throws SQLException {
		if (value == null)
			statement.setNull(index, type);
		else if (value instanceof Calendar)
			statement.setTimestamp(index, new Timestamp(((Calendar) value).getTimeInMillis()), (Calendar) value);
		else
			statement.setObject(index, value, type);
	}

	@Override
	public String toString() {
		return name + "=" + value;
	}
}
