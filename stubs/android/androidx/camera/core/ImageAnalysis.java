// Stand-in for CameraX's ImageAnalysis (androidx.camera:camera-core): the use case that hands the
// camera's frames to an Analyzer. The fields the app's inlined CameraX code reaches are public.
package androidx.camera.core;

import androidx.camera.core.impl.ImageAnalysisConfig;
import androidx.camera.core.impl.MutableOptionsBundle;
import stubs.camera.CameraImageSource;

public final class ImageAnalysis extends UseCase {

    public static final int STRATEGY_KEEP_ONLY_LATEST = 0;
    public static final int STRATEGY_BLOCK_PRODUCER = 1;

    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    public final Object mAnalysisLock = new Object();
    public final ImageAnalysisAbstractAnalyzer mImageAnalysisAbstractAnalyzer;
    public Analyzer mSubscribedAnalyzer;

    /**
     * This stub reads only the backpressure strategy from the config and has no setAnalyzer(); the
     * analyzer and executor are set through the public fields of ImageAnalysisAbstractAnalyzer.
     */
    public ImageAnalysis(ImageAnalysisConfig config) {
        mImageAnalysisAbstractAnalyzer = new ImageAnalysisAbstractAnalyzer(
                config.retrieveOption(ImageAnalysisConfig.OPTION_BACKPRESSURE_STRATEGY, STRATEGY_KEEP_ONLY_LATEST));
    }

    @Override
    public void onFrame(CameraImageSource.Frame frame, long timestampNanos) {
        mImageAnalysisAbstractAnalyzer.onFrame(frame, timestampNanos);
    }

    public static final class Builder {
        private final MutableOptionsBundle mMutableConfig = MutableOptionsBundle.create();

        public MutableOptionsBundle getMutableConfig() {
            return mMutableConfig;
        }
    }
}
