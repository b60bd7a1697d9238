package core.util;

/**
 * 应用是否在后台
 */
public class AppState {
    private static final AppState INSTANCE = new AppState();

    private boolean inBackground;

    public static AppState getInstance() {
        return INSTANCE;
    }

    public void setInBackground(boolean inBackground) {
        this.inBackground = inBackground;
    }
}
