/*
 * Single-method callback that hands an untyped result back to its caller.
 */
package cn.zensaren.playplus.common.callback;

public interface DataCallback {
    public void callback(Object result);
}
