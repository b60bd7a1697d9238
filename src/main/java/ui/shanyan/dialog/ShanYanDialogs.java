/*
 * Builds four b_2 instances through the nested b_2.b_3 builder, one per static factory, and each
 * factory takes a Context for resources, inflation and screen metrics. Each factory first creates
 * its views in code or from layouts, gives them explicit RelativeLayout params and loads
 * drawables. It then passes all of these, together with fixed numbers, colors and strings, into
 * one chained builder call. Nothing is cached, and every call inflates fresh views, so no view is
 * handed to two built dialogs. The privacy and phone-login factories also read agreement URLs from
 * SPUtils when they build.
 */
package ui.shanyan.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;

import app.ui.shanyan.util.ScreenUtils;
import d.c.a.a_2;
import d.c.a.h.i_2;
import d.c.a.i.b_2;

/**
 * 创建Dialog的工具类
 */
public class ShanYanDialogs {


    /**
     * 定义Dialog
     */
    public static b_2 createAuthDialog(Context context) {
        //移动授权登录正常UI界面
        Drawable authBt = context.getResources().getDrawable(com.app.mier.camera.R.drawable.shanyan_demo_auth_bt);

        Drawable authBgImg = context.getResources().getDrawable(com.app.mier.camera.R.drawable.shanyan_demo_auth_no_bg);
        Drawable returnBtnImage = context.getResources().getDrawable(com.app.mier.camera.R.drawable.shanyan_demo_return_left_bg);


        // Inflating with a null parent drops the root's layout_* attributes, so the full-size
        // params are set in code. The view starts GONE and is later passed to the builder's
        // b(View).
        RelativeLayout dialogView = (RelativeLayout) LayoutInflater.from(context).inflate(com.app.mier.camera.R.layout.shanyan_demo_dialog_layout, null);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialogView.setLayoutParams(lp);
        dialogView.setVisibility(View.GONE);

        // Inflated fresh like dialogView, and its params are built in code for the same
        // null-parent reason.
        RelativeLayout backgroundLayout = (RelativeLayout) LayoutInflater.from(context).inflate(com.app.mier.camera.R.layout.shanyan_demo_phobackground, null);
        RelativeLayout.LayoutParams bLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Bottom-anchored and horizontally centered, 250dp up from the bottom, with its width set
        // to the screen width less dp2px(50). For example, if getScreenWidth returns 1080 and
        // dp2px(50) returns 150, the width is 930.
        bLp.setMargins(0, 0, 0, ScreenUtils.dp2px(context, 250));
        int screenWidth = ScreenUtils.getScreenWidth(context, false);
        bLp.width = screenWidth - ScreenUtils.dp2px(context, 50);
        bLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        backgroundLayout.setLayoutParams(bLp);



        // Overloads on this builder are chosen by argument type, so a(0.0f), a(45), a(authBgImg)
        // and the two-string a(...) are different methods. Changing a literal's type, such as 45
        // to 45f, would call a different overload. None of the numbers in this chain go through
        // dp2px.
        return new b_2.b_3()
                .a("shanyan_demo_fade_in_anim", "shanyan_dmeo_fade_out_anim")
                .m(Color.WHITE)
                .d("")
                .r(35)
                .n(35)
                .a(authBgImg)
                .g(true)
                .a(0.0f)
                .e(returnBtnImage)
                .d(true)
                .w(true)
                .z(Color.WHITE)
                .v(250)
                .A(15)
                .u(50)
                .w(155)
                .c("本机号码一键登录")
                .e(Color.WHITE)
                .c(authBt)
                .f(15)
                .a(45)
                .b(180)
                .g(ScreenUtils.getScreenWidth(context, true) - 50)
                .b("闪验用户协议", "https://api.253.com/api_doc/yin-si-zheng-ce/wei-hu-wang-luo-an-quan-sheng-ming.html")
                .d("闪验隐私政策", "https://api.253.com/api_doc/yin-si-zheng-ce/ge-ren-xin-xi-bao-hu-sheng-ming.html")
                .a(Color.WHITE, Color.parseColor("#60C4FC"))
                .a("同意", "和", "、", "、", "并授权闪验测试demo获取手机号")
                .J(20)
                .q(true)
                .M(10)
                .K(26)
                .u(true)
                .Q(Color.WHITE)
                .a(backgroundLayout, false, false, null)
                .b(dialogView)
                .a();
    }


    /**
     * 隐私弹框
     */
    public static b_2 createPrivacyDialog(Context context) {
        // Both URLs are read once, when the dialog is built, so they must already be stored under
        // these keys. A later change only shows up in a newly built dialog.
        String userAgreementPath = SPUtils.getInstance().getString("user_agreement_url");
        String privateAgreementPath = SPUtils.getInstance().getString("private_agreement_url");

        RelativeLayout backgroundLayout = (RelativeLayout) LayoutInflater.from(context).inflate(com.app.mier.camera.R.layout.shanyan_demo_phobackground, null);
        RelativeLayout.LayoutParams bLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Unlike the auth dialog, the width is a fixed dp2px(330) rather than derived from the
        // screen width, and the bottom margin is 200dp.
        bLp.setMargins(0, 0, 0, ScreenUtils.dp2px(context, 200));
        bLp.width = ScreenUtils.dp2px(context, 330);
        bLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        backgroundLayout.setLayoutParams(bLp);

        // Neither listener below sets this layout to GONE until it is clicked. Both act only on
        // this same instance, which is later passed to the builder's a(View).
        RelativeLayout privacyLayout = (RelativeLayout) LayoutInflater.from(context).inflate(com.app.mier.camera.R.layout.shanyan_demo_dialog_privacy_land, null);
        RelativeLayout.LayoutParams privacyParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        privacyLayout.setLayoutParams(privacyParams);
        privacyLayout.findViewById(com.app.mier.camera.R.id.shanyan_demo_privace_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only hides the layout and makes no a_2 call.
                privacyLayout.setVisibility(View.GONE);
            }
        });
        privacyLayout.findViewById(com.app.mier.camera.R.id.shanyan_demo_privacy_ensure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The a_2 call runs before the layout is hidden, and both happen within the same
                // click.
                a_2.e().a(true);
                privacyLayout.setVisibility(View.GONE);
            }
        });

        //移动授权登录正常UI界面
        Drawable returnBtnImage = context.getResources().getDrawable(com.app.mier.camera.R.drawable.shanyan_demo_return_left_bg);
        Drawable authBt = context.getResources().getDrawable(com.app.mier.camera.R.drawable.shanyan_demo_auth_bt);
        // Unlike createAuthDialog, this factory also loads the two check-state drawables that are
        // passed to g(Drawable) and b(Drawable).
        Drawable uncheck = context.getResources().getDrawable(com.app.mier.camera.R.drawable.shanyan_demo_uncheck_image);
        Drawable checked = context.getResources().getDrawable(com.app.mier.camera.R.drawable.shanyan_demo_check_image);

        Drawable authBgImg = context.getResources().getDrawable(com.app.mier.camera.R.drawable.shanyan_demo_auth_no_bg);


        RelativeLayout dialogView = (RelativeLayout) LayoutInflater.from(context).inflate(com.app.mier.camera.R.layout.shanyan_demo_dialog_layout, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialogView.setLayoutParams(layoutParams);
        dialogView.setVisibility(View.GONE);

        // The color 0xff60C4FC below is the same value the auth dialog builds with
        // Color.parseColor("#60C4FC"), because a six-digit hex string parses with full alpha.
        return new b_2.b_3()
                .a("shanyan_demo_fade_in_anim", "shanyan_dmeo_fade_out_anim")
                .m(Color.WHITE)
                .d("")
                .s(0xff080808)
                .r(35)
                .n(35)
                .e(returnBtnImage)
                .a(authBgImg)
                .a(0.0f)
                .d(false)
                .g(true)
                .z(Color.WHITE)
                .v(200)
                .A(18)
                .u(50)
                .c("本机号码一键登录")
                .e(Color.WHITE)
                .c(authBt)
                .b(130)
                .f(15)
                .g(330)
                .a(45)
                .b("用户协议", userAgreementPath)
                .d("隐私政策", privateAgreementPath)
                .a(Color.WHITE, 0xff60C4FC)
                .J(20)
                .M(10)
                .g(uncheck)
                .b(checked)
                .a(10, 5, 10, 5)
                .q(true)
                .a(privacyLayout)
                .u(true)
                .Q(Color.WHITE)
                .b(dialogView)
                .a(backgroundLayout, false, false, null)
                .a();
    }

    /**
     * 其他方式登录弹框
     */
    public static b_2 createOtherLoginDialog(Context context) {
        // this text view is configured but not added to the dialog
        TextView otherTv = new TextView(context);
        otherTv.setText("其他方式登录");
        otherTv.setTextColor(0xff3a404c);
        otherTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        RelativeLayout.LayoutParams oLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        oLP.setMargins(0, ScreenUtils.dp2px(context, 230), 0, 0);
        oLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        otherTv.setLayoutParams(oLP);

        // The same hidden, full-size view as in the other factories, inflated anew so it is not
        // shared with another dialog.
        RelativeLayout dialogView = (RelativeLayout) LayoutInflater.from(context).inflate(com.app.mier.camera.R.layout.shanyan_demo_dialog_layout, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialogView.setLayoutParams(layoutParams);
        dialogView.setVisibility(View.GONE);


        // Sits 190dp below the top and is centered horizontally. It is the only view this factory
        // passes through a(View, boolean, boolean, i_2), and it has no callback.
        RelativeLayout otherLoginLayout = (RelativeLayout) LayoutInflater.from(context).inflate(com.app.mier.camera.R.layout.shanyan_demo_other_login_item, null);
        RelativeLayout.LayoutParams bLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bLp.setMargins(0, ScreenUtils.dp2px(context, 190), 0, 0);
        bLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        otherLoginLayout.setLayoutParams(bLp);


        // Uses the dialog background and the plain return drawable, unlike the auth and privacy
        // factories.
        Drawable authBgImg = context.getResources().getDrawable(com.app.mier.camera.R.drawable.shanyan_demo_auth_dialog_bg);
        Drawable returnBtnImage = context.getResources().getDrawable(com.app.mier.camera.R.drawable.shanyan_demo_return_bg);
        Drawable logoImg = context.getResources().getDrawable(com.app.mier.camera.R.drawable.shanyan_demo_logo);
        Drawable authBt = context.getResources().getDrawable(com.app.mier.camera.R.drawable.shanyan_demo_auth_bt);
        Drawable uncheck = context.getResources().getDrawable(com.app.mier.camera.R.drawable.shanyan_demo_uncheck_image);
        Drawable checked = context.getResources().getDrawable(com.app.mier.camera.R.drawable.shanyan_demo_check_image);

        // The six-argument a(...) gets the screen width minus a raw 66, plus a fixed 400. For
        // example, if getScreenWidth(context, true) returns 360, the value passed is 294. The
        // agreement links here are fixed strings, not the SPUtils values.
        return new b_2.b_3()
                .a(true, ScreenUtils.getScreenWidth(context, true) - 66, 400, 0, 0, false)
                .a(authBgImg)
                .a(0.6f)
                .m(Color.WHITE)
                .d("")
                .s(0xff080808)
                .e(returnBtnImage)
                .r(25)
                .n(25)
                .o(15)
                .d(logoImg)
                .l(108)
                .h(45)
                .k(25)
                .g(false)
                .z(0xff397bf9)
                .x(74)
                .A(18)
                .c("本机号码一键登录")
                .e(Color.WHITE)
                .c(authBt)
                .d(140)
                .f(15)
                .g(250)
                .a(40)
                .b("闪验用户协议", "https://api.253.com/api_doc/yin-si-zheng-ce/wei-hu-wang-luo-an-quan-sheng-ming.html")
                .d("闪验隐私政策", "https://api.253.com/api_doc/yin-si-zheng-ce/ge-ren-xin-xi-bao-hu-sheng-ming.html")
                .a(0xff666666, 0xff0085d0)
                .J(20)
                .g(uncheck)
                .b(checked)
                .q(true)
                .V(0xff999999)
                .U(104)
                .W(9)
                .b(dialogView)
                .a(otherLoginLayout, false, false, null)
                .a();
    }


    /**
     * 定义Dialog
     */
    public static b_2 createPhoneLoginDialog(Context context) {


        Button closeBtn = new Button(context);
        // The background is looked up by name at runtime rather than by an R constant. If no
        // drawable has that name, getIdentifier returns 0 and setBackgroundResource(0) leaves the
        // button with no background.
        closeBtn.setBackgroundResource(context.getResources().getIdentifier("shanyan_demo_return_bg", "drawable", context.getPackageName()));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 20x20dp button in the top-right corner, 15dp from the top and right edges.
        lp.setMargins(0, ScreenUtils.dp2px(context, 15), ScreenUtils.dp2px(context, 15), 0);
        lp.width = ScreenUtils.dp2px(context, 20);
        lp.height = ScreenUtils.dp2px(context, 20);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeBtn.setLayoutParams(lp);

        // this text view is configured but not added to the dialog
        TextView otherTv = new TextView(context);
        otherTv.setText("其他方式登录");
        otherTv.setTextColor(0xff3a404c);
        otherTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        RelativeLayout.LayoutParams oLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        oLP.setMargins(0, ScreenUtils.dp2px(context, 175), 0, 0);
        oLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        otherTv.setLayoutParams(oLP);

        View divider = new View(context);
        divider.setBackgroundColor(0xffe8e8e8);
        RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(context, 1));
        // A 1dp-high, full-width line placed 44dp below the top edge.
        dividerParams.setMargins(0, ScreenUtils.dp2px(context, 44), 0, 0);
        divider.setLayoutParams(dividerParams);


        TextView tv = new TextView(context);
        tv.setText("使用该手机号登录");
        tv.setTextColor(0xff1e3179);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
        RelativeLayout.LayoutParams tvLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A left-aligned label 15dp in from the left and 65dp down, which puts it below the
        // divider line.
        tvLayout.setMargins(ScreenUtils.dp2px(context, 15), ScreenUtils.dp2px(context, 65), 0, 0);
        tvLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        tv.setLayoutParams(tvLayout);


        // Centered at the bottom, with no margins.
        RelativeLayout otherLoginLayout = (RelativeLayout) LayoutInflater.from(context).inflate(com.app.mier.camera.R.layout.shanyan_demo_other_login_dialog_item, null);
        RelativeLayout.LayoutParams bLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        otherLoginLayout.setLayoutParams(bLp);


        // Read when the dialog is built, as in createPrivacyDialog.
        String userAgreementPath = SPUtils.getInstance().getString("user_agreement_url");
        String privateAgreementPath = SPUtils.getInstance().getString("private_agreement_url");

        //移动授权登录正常UI界面
        Drawable authBgImg = context.getResources().getDrawable(com.app.mier.camera.R.drawable.shanyan_demo_auth_dialog_bg);
        Drawable returnBtnImage = context.getResources().getDrawable(com.app.mier.camera.R.drawable.shanyan_demo_return_left_bg);
        Drawable logoImg = context.getResources().getDrawable(com.app.mier.camera.R.drawable.shanyan_demo_logo);
        Drawable authBt = context.getResources().getDrawable(com.app.mier.camera.R.drawable.shanyan_demo_auth_bt);
        // These uncheck and check drawables are the umcsdk_* resources, whereas the other
        // factories use the shanyan_demo_* ones.
        Drawable uncheck = context.getResources().getDrawable(com.app.mier.camera.R.drawable.umcsdk_uncheck_image);
        Drawable checked = context.getResources().getDrawable(com.app.mier.camera.R.drawable.umcsdk_check_image);
        // The first a(...) gets the raw numbers 460 and 240, which are not scaled by dp2px or
        // derived from the screen width as in the other-login dialog.
        return new b_2.b_3()
                .a(true, 460, 240, 0, 0, false)
                .a(0.6f)
                .m(Color.WHITE)
                .d("")
                .s(0xff080808)
                .e(returnBtnImage)
                .h(false)
                .a(authBgImg)
                .a(true)
                .h(true)
                .d(logoImg)
                .l(108)
                .h(36)
                .k(5)
                .j(15)
                .g(false)
                .z(0xff333333)
                .x(100)
                .A(18)
                .y(120)
                .w(15)
                .c("本机号码一键登录")
                .e(Color.WHITE)
                .c(authBt)
                .d(93)
                .f(15)
                .g(150)
                .a(45)
                .b("用户协议", userAgreementPath)
                .d("隐私政策", privateAgreementPath)
                .L(156)
                .g(uncheck)
                .b(checked)
                .p(true)
                .V(0xff999999)
                .U(40)
                .W(9)
                .u(true)
                .s(true)
                .a(closeBtn, true, false, new i_2() {
                    // This context parameter shadows the factory's own context, so the toast uses
                    // the Context that the builder passes in. The toast text reads "clicked
                    // close".
                    @Override
                    public void a(Context context, View view) {
                        Toast.makeText(context, "点击关闭", Toast.LENGTH_SHORT).show();
                    }
                })
                .a(divider, false, false, null)
                .a(tv, false, false, null)
                .a(otherLoginLayout, false, false, null)
                .a();
    }
}
