/*
 * Result callback: onSuccess carries a position or code plus a payload, and onFailure carries
 * nothing.
 */
package cn.zensaren.playplus.common.callback;

public interface OnResultListener {
    public void onSuccess(int position, Object bean);

    public void onFailure();
}
