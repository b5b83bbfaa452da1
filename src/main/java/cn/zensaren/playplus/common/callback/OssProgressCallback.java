/*
 * Extends the OSS request callback with progress reports, given as current size against total
 * size.
 */
package cn.zensaren.playplus.common.callback;

public interface OssProgressCallback<Request, Result>  extends OssCallback<Request,Result> {
    public void onProgress(Request request,long currentSize , long totalSize);
}
