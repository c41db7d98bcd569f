// Stand-in for Fotoapparat's logger interface (Fotoapparat is not served by a registry): receives the camera's log lines.
package cameralog;

public interface LogListener {
    void log(String message);
}
