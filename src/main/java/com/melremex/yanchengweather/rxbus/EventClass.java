/*
 * Plain value objects posted on the RxBus to report transfer progress: a running byte total, the
 * expected length and whether the transfer has ended.
 */
package com.melremex.yanchengweather.rxbus;

/**
 * RxBus上传递的事件类
 */
public class EventClass {

    /**
     * 下载进度，由OkHttp3ClientHelper的下载client发出，最后一个done为true
     */
    public static class DownloadEvent {
        /**
         * Running total since the start of the body, not the size of the last chunk.
         */
        private long bytesRead;
        /**
         * -1 when OkHttp did not know the length, so a percentage needs a check first.
         */
        private long contentLength;
        private boolean done;

        public DownloadEvent(long bytesRead, long contentLength, boolean done) {
            this.bytesRead = bytesRead;
            this.contentLength = contentLength;
            this.done = done;
        }

        public long getBytesRead() {
            return bytesRead;
        }

        public long getContentLength() {
            return contentLength;
        }

        public boolean isDone() {
            return done;
        }
    }

    /**
     * 上传进度，由OkHttp3ClientHelper的上传client发出，最后一个done为true
     */
    public static class UploadEvent {
        private long bytesWritten;
        /**
         * Taken once before writing starts, so it is the same in every event of one upload.
         */
        private long contentLength;
        private boolean done;

        public UploadEvent(long bytesWritten, long contentLength, boolean done) {
            this.bytesWritten = bytesWritten;
            this.contentLength = contentLength;
            this.done = done;
        }

        public long getBytesWritten() {
            return bytesWritten;
        }

        public long getContentLength() {
            return contentLength;
        }

        public boolean isDone() {
            return done;
        }
    }
}
