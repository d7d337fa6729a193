/*
 * One method maps an OAuth settings map to a new string map.
 */
package cdata.jdbc.db2;

import java.util.Map;

public interface IOAuthTokenRefresh {
  public Map<String, String> refreshToken(Map<String, String> oAuthConfigs) throws Exception;
}
