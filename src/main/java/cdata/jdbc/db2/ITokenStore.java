/*
 * String key-value token store with per-key locks; acquireLock also takes an expiry offset in
 * milliseconds.
 */
package cdata.jdbc.db2;

public interface ITokenStore {
  public String readToken(String key) throws Exception;

  public void writeToken(String key, String token) throws Exception;

  public void acquireLock(String key, int expiryDeltaInMilliSecs) throws Exception;

  public void releaseLock(String key) throws Exception;
}
