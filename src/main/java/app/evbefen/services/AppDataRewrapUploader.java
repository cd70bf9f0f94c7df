/*
 * Suspending contract that takes rewrap items as string-keyed maps and a Boolean supplier, and
 * resumes with a Result of a string-to-string map.
 */
package app.evbefen.services;

import java.util.List;
import java.util.Map;

public interface AppDataRewrapUploader {
    Object appRewrap(List<? extends Map<String, ? extends Object>> rewrapItems, kotlin.jvm.functions.Function0<Boolean> activeTags, kotlin.coroutines.Continuation<? super kotlin.Result<? extends Map<String, String>>> continuation);
}
