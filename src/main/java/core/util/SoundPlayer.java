package core.util;

import android.media.SoundPool;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;

import java.io.IOException;

/**
 * 播放 assets 中的短音效
 */
public class SoundPlayer {
    private final SoundPool soundPool = new SoundPool.Builder().setMaxStreams(1).build();
    private int soundId;

    public SoundPlayer(String assetPath) {
        try {
            soundId = soundPool.load(Utils.getApp().getAssets().openFd(assetPath), 1);
        } catch (IOException e) {
            LogUtils.e(e);
        }
    }

    public void play() {
        soundPool.play(soundId, 1f, 1f, 0, 0, 1f);
    }
}
