// Stand-in for CameraX's ImageAnalysisAbstractAnalyzer (androidx.camera:camera-core): hands an
// ImageAnalysis's frames to its analyzer on the analyzer's executor, one at a time; a frame that
// comes while one is analysed waits (the latest one, or under STRATEGY_BLOCK_PRODUCER the first).
package androidx.camera.core;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import stubs.camera.CameraImageSource;
import stubs.camera.FrameImage;

public final class ImageAnalysisAbstractAnalyzer {

    public final Object mAnalyzerLock = new Object();
    public ImageAnalysis.Analyzer mSubscribedAnalyzer;
    public Executor mUserExecutor;

    private final int mBackpressureStrategy;
    private boolean mAnalyzing;
    private CameraImageSource.Frame mPending;
    private long mPendingTimestamp;

    ImageAnalysisAbstractAnalyzer(int backpressureStrategy) {
        mBackpressureStrategy = backpressureStrategy;
    }

    /** Drops the frame waiting for the analyzer. */
    public void clearCache() {
        synchronized (mAnalyzerLock) {
            mPending = null;
        }
    }

    void onFrame(CameraImageSource.Frame frame, long timestampNanos) {
        ImageAnalysis.Analyzer analyzer;
        Executor executor;
        synchronized (mAnalyzerLock) {
            analyzer = mSubscribedAnalyzer;
            executor = mUserExecutor;
            if (analyzer == null || executor == null) return;
            if (mAnalyzing) {
                // Under STRATEGY_BLOCK_PRODUCER this stub keeps the first waiting frame and drops
                // later ones, holding one at most, whereas CameraX stalls the camera's producer
                // once its image queue is full.
                if (mPending == null || mBackpressureStrategy == ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST) {
                    mPending = frame;
                    mPendingTimestamp = timestampNanos;
                }
                return;
            }
            mAnalyzing = true;
        }
        dispatch(analyzer, executor, frame, timestampNanos);
    }

    private void dispatch(ImageAnalysis.Analyzer analyzer, Executor executor, CameraImageSource.Frame frame,
            long timestampNanos) {
        FrameProxy proxy = new FrameProxy(new FrameImage(frame, timestampNanos));
        try {
            executor.execute(() -> analyzer.analyze(proxy));
        } catch (RejectedExecutionException e) {
            proxy.close();
        }
    }

    private void onClosed() {
        ImageAnalysis.Analyzer analyzer;
        Executor executor;
        CameraImageSource.Frame next;
        long timestamp;
        synchronized (mAnalyzerLock) {
            analyzer = mSubscribedAnalyzer;
            executor = mUserExecutor;
            next = mPending;
            timestamp = mPendingTimestamp;
            mPending = null;
            if (next == null || analyzer == null || executor == null) {
                mAnalyzing = false;
                return;
            }
        }
        dispatch(analyzer, executor, next, timestamp);
    }

    /** A frame as the analyzer gets it; closing it lets the next frame through. */
    private final class FrameProxy implements ImageProxy {
        private final FrameImage mImage;
        private boolean mClosed;

        FrameProxy(FrameImage image) {
            mImage = image;
        }

        @Override
        public FrameImage getImage() {
            return mImage;
        }

        /** The stand-in camera films the picture upright. */
        @Override
        public ImageInfo getImageInfo() {
            // The rotation is always 0 in this stub, while CameraX reports each frame's rotation
            // relative to the target rotation.
            return () -> 0;
        }

        @Override
        public void close() {
            synchronized (this) {
                if (mClosed) return;
                mClosed = true;
            }
            mImage.close();
            onClosed();
        }
    }
}
