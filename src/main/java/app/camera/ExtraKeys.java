/*
 * Gathers the camera app's shared constants into nested holder classes: a package name, request
 * codes, string identifiers for buttons and events, asset paths, extra keys, and the skin list
 * with its default index and guide step bounds. Nothing here has instance state, and callers read
 * the static fields directly. The static initializer builds the skin list once when the class
 * loads, so the first read of skins or defaultIndex triggers that build. A skin's position in the
 * list is its index, and defaultIndex refers to that position.
 */
package app.camera;

import com.app.mier.camera.R;
import com.ui.camera.bean.CameraSkin;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用静态字符
 */
public class ExtraKeys {
    /**
     * The field is not final, so it can be reassigned at runtime and is read on each access. The
     * final String and int constants elsewhere here are instead copied into callers by the
     * compiler, so changing one needs those callers recompiled.
     */
    public static class PackageNames {
        /**
         * 微信包名
         */
        public static String wechatPackage = "com.tencent.mm";
    }

    /**
     * The four codes are distinct, and a new code should avoid 11, 12, 13 and 101 so that no two
     * requests share a value.
     */
    public static class RequestCodes {
        /**
         * 到主页面的标示
         */
        public static final int requestCodeA = 11;
        public static final int requestCodeB = 12;
        public static final int requestCodeC = 13;
        public static final int requestCodeD = 101;
    }

    /**
     * Code matching on these identifiers sees only the string values. A value must stay exactly as
     * written even where its spelling differs from its field name, as with the range fields whose
     * values begin with rang_.
     */
    public static class ButtonKeys {
        /**
         * 录制视频 的 按钮标识
         */
        public static final String videoButton = "video_button";
        /**
         * 闪光灯 的 按钮标识
         */
        public static final String flashlightButton = "flashlight_button";
        /**
         * 小社区按钮标识
         */
        public static final String communityButton = "community_button";
        /**
         * 天文望远镜按钮标识
         */
        public static final String telescopeButton = "telescope_button";
        /**
         * 切换摄像头按钮标识
         */
        public static final String reversalButton = "reversal_button";
        /**
         * 滤镜按钮标识
         */
        public static final String filterButton = "filter_button";
        /**
         * 广告按钮标识
         */
        public static final String adButton = "ad_button";
        /**
         * app分享的按钮标识
         */
        public static final String appShareButton = "app_share";
        /**
         * 拍照按钮标识
         */
        public static final String takePhotoButton = "takephoto_button";
        /**
         * 对焦按钮标识
         */
        public static final String focusButton = "focus_button";
        /**
         * 个人中心按钮标识
         */
        public static final String personButton = "person_button";
        /**
         * 个人中心 拍照按钮 标识
         */
        public static final String personPhoto = "person_photo";
        /**
         * 个人中心 任务按钮 标识
         */
        public static final String personTask = "person_task";
        /**
         * 个人中心 设置 按钮 标识
         */
        public static final String perSet = "per_set";
        /**
         * 个人中心 协议按钮 标识
         */
        public static final String personProtocol = "person_procotol";
        /**
         * 登陆 签到按钮 标识
         */
        public static final String loginSign = "login_sign";
        /**
         * 登陆 放大镜按钮 标识
         */
        public static final String loginMagnify = "login_magnify";
        /**
         * 注意事项按钮 标识
         */
        public static final String alertAttention = "alert_attention";
        /**
         * 测距页面按钮的标识
         */
        public static final String rangeButton = "range_button";
        /**
         * 测距返回的按钮 标识
         */
        public static final String rangeBackIndex = "rang_backIndex";
        /**
         * 测距界面闪光灯按钮 标识
         * */
        public static final String rangeFlashlight = "rang_flashlight";
        /**
         * 测距界面 高度标签 标识
         * */
        public static final String rangeHeight = "rang_height";
        /**
         * 测距界面 开启高度模式成功的 标识
         * */
        public static final String rangeHeightSuccess = "rangHeight_success";
        /**
         * 测距界面 光度标签 标识
         * */
        public static final String rangeLuminance = "range_luminance";
        /**
         * 测距界面 详细指导按钮 标识
         * */
        public static final String rangeTeach = "range_teach";
        /**
         * 调整光度按钮的标识
         */
        public static final String brightnessButton = "brightness_button";
        /**
         * 切换按钮的标识
         */
        public static final String switchButton = "switch_button";
    }

    /**
     * Events are told apart only by their string value, so a new key must not reuse delPic or
     * logInSuccess.
     */
    public static class EventKeys {
        /**
         * 删除图片 事件 标识
         */
        public static final String delPicEvent = "delPic";
        /**
         * 登陆成功 事件 标识
         */
        public static final String logInSuccessEvent = "logInSuccess";
    }

    public static class LoginEvents {
        /**
         * 登录 事件 标识
         */
        public static final String loginEvent = "login";
        /**
         * 用户已经登录 提示框处理事件
         */
        public static final String loginAlreadyEvent = "loginAlreadyDialog";
    }

    /**
     * All four paths are relative with no leading slash, so they resolve against whatever base the
     * caller's loader uses. digitalFont is a font file kept in this group.
     */
    public static class SoundPaths {
        /**
         * 拍照声音文件路径
         */
        public static final String takePhotoSound = "sound/takePhoto.mp3";
        /**
         * 曝光声音路径
         */
        public static final String exposureSound = "sound/exposure.wav";
        /**
         * 焦距声音路径
         */
        public static final String zoomSound = "sound/zoom.mp3";
        /**
         * 数字 字体 路径
         */
        public static final String digitalFont = "font/Digital.ttf";
    }

    /**
     * The group mixes keys for passing values by name with two permission markers. Those two are
     * not final, so, like the package name above, they can be reassigned at runtime.
     */
    public static class PermissionExtras {
        /**
         * 获取信息的 标识
         */
        public static final String extraId = "id";
        /**
         * 获取信息的 标识
         */
        public static final String extraItem = "item";
        /**
         * 获取信息的 标识
         */
        public static final String extraUrl = "url";
        /**
         * 获取信息的 标识
         */
        public static final String extraPosition = "position";
        /**
         * 获取信息的 标识
         */
        public static final String extraPicture = "picture";
        /**
         * 获取信息的 标识
         */
        public static final String extraPictureList = "pictureList";
        /**
         * 获取信息的 标识
         */
        public static final String extraPicturePath = "picturePath";
        /**
         * 获取金币的 标识
         */
        public static final String gold = "gold";
        /**
         * 获取签到金币的 标识
         */
        public static final String signGold = "signGold";
        /**
         * 获取明日签到金币的 标识
         */
        public static final String tomorrowSignGold = "tomorrowSignGold";
        /**
         * 获取分享金币的 标识
         */
        public static final String shareGold = "shareGold";
        /**
         * 手机信息 权限 标识
         */
        public static String phoneStatePermission = "phoneState";
        /**
         * 存储写入 权限 标识
         */
        public static String writeStoragePermission = "writeStorage";
    }

    /**
     * 滤镜页面的 皮肤
     */
    public static List<CameraSkin> skins;
    static {
        // The static block runs once per class load, so the list holds exactly the eight skins
        // added below.
        if (skins == null) {
            // The field has no initializer and this block follows it in textual order, so on load
            // skins is null here and this branch creates the list.
            skins = new ArrayList<>();
        } else {
            skins.clear();
        }
        // Skin 0 sets only watermark, thumbnail and description; its share preview and original
        // are not set, so they keep whatever a new CameraSkin holds.
        CameraSkin skin0 = new CameraSkin();
        skin0.setSkinWatermark(R.mipmap.camera_watermark0);
        skin0.setSkinThumbnail(R.mipmap.camera_skin0);
        skin0.setDec("无瞄准镜");
        skins.add(skin0);

        // Skins 1 through 5 follow one pattern: each sets share preview, watermark, thumbnail and
        // original from the resources numbered like the skin.
        CameraSkin skin1 = new CameraSkin();
        skin1.setSkinSharePre(R.mipmap.camera_share_pre1);
        skin1.setSkinWatermark(R.mipmap.camera_watermark1);
        skin1.setSkinThumbnail(R.mipmap.camera_skin1);
        skin1.setSkinOriginal(R.mipmap.camera_shot1);
        skin1.setDec("望远镜瞄准镜");
        skins.add(skin1);

        CameraSkin skin2 = new CameraSkin();
        skin2.setSkinSharePre(R.mipmap.camera_share_pre2);
        skin2.setSkinWatermark(R.mipmap.camera_watermark2);
        skin2.setSkinThumbnail(R.mipmap.camera_skin2);
        skin2.setSkinOriginal(R.mipmap.camera_shot2);
        skin2.setDec("狙击枪瞄准镜");
        skins.add(skin2);

        CameraSkin skin3 = new CameraSkin();
        skin3.setSkinSharePre(R.mipmap.camera_share_pre3);
        skin3.setSkinWatermark(R.mipmap.camera_watermark3);
        skin3.setSkinThumbnail(R.mipmap.camera_skin3);
        skin3.setSkinOriginal(R.mipmap.camera_shot3);
        skin3.setDec("坦克瞄准镜");
        skins.add(skin3);

        CameraSkin skin4 = new CameraSkin();
        skin4.setSkinSharePre(R.mipmap.camera_share_pre4);
        skin4.setSkinWatermark(R.mipmap.camera_watermark4);
        skin4.setSkinThumbnail(R.mipmap.camera_skin4);
        skin4.setSkinOriginal(R.mipmap.camera_shot4);
        skin4.setDec("飞机瞄准镜");
        skins.add(skin4);

        // As the sixth item added, skin5 sits at index 5, the position defaultIndex selects.
        CameraSkin skin5 = new CameraSkin();
        skin5.setSkinSharePre(R.mipmap.camera_share_pre5);
        skin5.setSkinWatermark(R.mipmap.camera_watermark5);
        skin5.setSkinThumbnail(R.mipmap.camera_skin5);
        skin5.setSkinOriginal(R.mipmap.camera_shot5);
        skin5.setDec("八倍瞄准镜");
        skins.add(skin5);

        CameraSkin skin6 = new CameraSkin();
        // Skins 6 and 7 set their share preview from their camera_shot resource, the same image
        // they use as original.
        skin6.setSkinSharePre(R.mipmap.camera_shot6);
        skin6.setSkinWatermark(R.mipmap.camera_watermark6);
        skin6.setSkinThumbnail(R.mipmap.camera_skin6);
        skin6.setSkinOriginal(R.mipmap.camera_shot6);
        skin6.setDec("全息瞄准镜");
        skins.add(skin6);

        CameraSkin skin7 = new CameraSkin();
        skin7.setSkinSharePre(R.mipmap.camera_shot7);
        skin7.setSkinWatermark(R.mipmap.camera_watermark7);
        skin7.setSkinThumbnail(R.mipmap.camera_skin7);
        skin7.setSkinOriginal(R.mipmap.camera_shot7);
        skin7.setDec("第一人称视角");
        skins.add(skin7);
    }

    /**
     * 滤镜皮肤的 默认值
     */
    public static int defaultIndex = 5;

    /**
     * 新手引导 步骤: -1 首次启动, GUIDE_FIRST 介绍弹框之后, 1-4 引出第 2-5 页, LAST_GUIDE_STEP 引导结束
     */
    public static final int GUIDE_FIRST = 1;
    /**
     * Step n leads to page n + 1, so step 4 brings up page 5 and step 5 ends the guide; in-guide
     * steps thus run from GUIDE_FIRST to LAST_GUIDE_STEP.
     */
    public static final int LAST_GUIDE_STEP = 5;

}
