/*
 * Builds an ITokenStore from a single configuration string; may throw.
 */
package cdata.jdbc.db2;

public interface ITokenStoreFactory {
  public ITokenStore getStore(String storeConfig) throws Exception;
}
