/*
 * l receives a BaseClient together with an untyped result.
 */
package gmsapi;

public interface RemoteCall {
   void l(gmsclient.BaseClient client, Object result);
}
