/*
 * Holds route strings for the camera, main and user screens, each written as /group/ScreenName
 * with the group as first segment.
 */
package app.camera;

/**
 * The nested classes are inner, not static, but their String constants are compile-time constants,
 * so they read as RoutePaths.CameraRoutes.cameraPath without any instance.
 */
public class RoutePaths {
    /**
     * 录像 拍照 页面
     */
    public class CameraRoutes {
        public static final String cameraPath = "/camera/CameraActivity";
        public static final String cameraDistancePath = "/camera/CameraDistanceActivity";
        public static final String videoPath = "/camera/VideoActivity";
        public static final String photoViewPath = "/camera/PhotoViewActivity";
        public static final String sharePath = "/camera/ShareActivity";
    }

    /**
     * 主页面 路由
     */
    public class MainRoutes {
        public static final String mainPath = "/main/MainActivity";
        public static final String commonWebViewPath = "/main/CommonWebViewActivity";
        public static final String commonHorizontalWebViewPath = "/main/CommonHorizontalWebViewActivity";
        public static final String requestPath = "/main/RequestActivity";
    }

    /**
     * 用户 页面 路由
     */
    public class UserRoutes {
        public static final String loginPath = "/user/LoginActivity";
        public static final String userCenterPath = "/user/UserCenterActivity";
        public static final String oneKeyAuthPath = "/user/OneKeyAuthActivity";
    }

}
