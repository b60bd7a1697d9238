// Stand-in for the GPUImage build the camera calls (not served): records the camera of the view
// it is a filter of with android.media.MediaRecorder.
package jp.co.cyberagent.android.gpuimage;

import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.util.Log;

public class GPUImageMovieWriter extends GPUImageFilter {

    private MediaRecorder recorder;

    /**
     * The camera's own video size is used (width and height of the screen are rarely one the
     * encoder takes).
     */
    public void startRecording(String outputPath, int width, int height) {
        Camera camera = owner.getGPUImage().getCamera();
        try {
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH));
            recorder.setOrientationHint(owner.getGPUImage().getDegrees());
            recorder.setOutputFile(outputPath);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            Log.e("GPUImageMovieWriter", "recording not started", e);
            stopRecording();
        }
    }

    public void stopRecording() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // Stopped before any frame, or the camera was released first.
            Log.e("GPUImageMovieWriter", "no video written", e);
        }
        recorder.release();
        recorder = null;
    }
}
