// Stand-in for CameraX's Quirk (androidx.camera:camera-core, which Maven Central does not serve):
// a known misbehaviour of some devices.
package androidx.camera.core.impl;

public interface Quirk {
}
