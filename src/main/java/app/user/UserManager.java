/*
 * Wraps the "user" SharedPreferences file through SPUtils. Each get reads the stored value and
 * each set writes it back. The user id, the uid and the token are one string stored under a single
 * key.
 */
package app.user;

import com.blankj.utilcode.util.SPUtils;

/**
 * 用户信息 (SharedPreferences): 登录用户id (即 token), 音效开关, 新手引导步骤
 */
public class UserManager {
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_SOUND = "soundEnabled";
    private static final String KEY_GUIDE_STEP = "guideStep";

    private static final UserManager INSTANCE = new UserManager();

    private final SPUtils sp = SPUtils.getInstance("user");

    private UserManager() {
    }

    public static UserManager getInstance() {
        return INSTANCE;
    }

    // 登录用户: saveUserId / setToken 写入同一个值, 空串即退出登录
    public void saveUserId(String userId) {
        sp.put(KEY_USER_ID, userId);
    }

    public void setToken(String token) {
        saveUserId(token);
    }

    public String getUserId() {
        return sp.getString(KEY_USER_ID, "");
    }

    /**
     * getUid and getToken both read the userId key, so they return "" when no one is logged in.
     */
    public String getUid() {
        return getUserId();
    }

    public String getToken() {
        return getUserId();
    }

    // 音效 默认开启
    public boolean isSoundEnabled() {
        return sp.getBoolean(KEY_SOUND, true);
    }

    public void setSoundEnabled(boolean enabled) {
        sp.put(KEY_SOUND, enabled);
    }

    // 新手引导步骤 -1 表示还未显示过
    public int getGuideStep() {
        return sp.getInt(KEY_GUIDE_STEP, -1);
    }

    public void setGuideStep(int step) {
        sp.put(KEY_GUIDE_STEP, step);
    }

    /**
     * markShown only records the step, writing the same key as setGuideStep.
     */
    public void markShown(int step) {
        setGuideStep(step);
    }
}
