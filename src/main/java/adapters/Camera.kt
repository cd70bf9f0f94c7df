package adapters

// adapters = R8's merged lambda class as the camera code names it, joined to CameraX (stand-in in stubs/android).

import androidx.camera.core.ImageAnalysis

/** Lambda 26 of the merged class: `image -> analyzer.analyze(image)`, what ImageAnalysis.setAnalyzer gives its frames holder. */
@Suppress("UNUSED_PARAMETER")
fun AnalyzerAdapter(index: Int, analyzer: ImageAnalysis.Analyzer): ImageAnalysis.Analyzer =
    ImageAnalysis.Analyzer { image -> analyzer.analyze(image) }
