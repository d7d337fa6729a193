/*
 * Lists view names and returns a string for a named view.
 */
package cdata.jdbc.db2;

import java.util.List;

public interface IUserDefinedViewsStore {

	List<String> listViews();

	String getView(String viewName);
}
