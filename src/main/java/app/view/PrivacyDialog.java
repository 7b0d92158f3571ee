/*
 * Shows a consent dialog that cannot be cancelled, with two tappable blue phrases in its message,
 * and records agreement in shared preferences. showIfFirstLaunch shows the dialog only while the
 * "first" flag in "LuckyPrivacy" is unset or true. onCreate builds the views, text and listeners,
 * and show rebuilds the text each time. Agreeing writes false to that flag before calling the
 * listener. Refusing leaves the flag alone, so the dialog appears again on the next check.
 */
package app.view;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import ji.dan.ci.activty.PrivacyActivity;

import word.datyyq.study.R;

public class PrivacyDialog extends Dialog {
    // 回调接口
    public PrivacyListener listener;
    private QMUIAlphaImageButton negativeButton;
    private QMUIAlphaImageButton positiveButton;
    private TextView messageView;
    private TextView privacyView;
    private TextView userRuleView;

    // 构造方法
    public PrivacyDialog(Context context, PrivacyListener listener) {
        super(context, R.style.CustomDialog);
        // Both button handlers call this listener without a null check, so it must be non-null.
        this.listener = listener;
    }
    // 设置监听器方法
    private void setupListeners() {
        // 事件监听，调用回调接口
        positiveButton.setOnClickListener(this::onPositiveClick);
        negativeButton.setOnClickListener(this::onNegativeClick);
    }

    private void initViews() {
        // 获取控件
        negativeButton = findViewById(R.id.negtive);
        positiveButton = findViewById(R.id.positive);
        messageView = findViewById(R.id.message);
        privacyView = findViewById(R.id.tv_privacy);
        userRuleView = findViewById(R.id.tv_userrule);

        // 创建一个 SpannableStringBuilder 对象来添加文本和可点击的部分
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        // In this sentence, indices 9 to 12 hold 用户协议 and indices 16 to 19 hold 隐私政策. That is why
        // the spans below use the ranges 9–13 and 16–20 with exclusive ends, and any edit before
        // or inside the brackets shifts these offsets.
        spannable.append("请您先阅读并了解《用户协议》和《隐私政策》我们将严格按照上述协议为您提供服务，保护您的信息安全，点击“同意”即表示您已阅读并同意全部条款，可以继续使用我们的产品和服务。");
        ClickableSpan clickableSpan=new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The 用户协议 phrase passes 1, the same value the tv_userrule view passes, while the
                // 隐私政策 phrase and tv_privacy pass 0.
                PrivacyActivity.start(getContext(), 1);
            }
        };
        ClickableSpan clickableSpan1=new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                PrivacyActivity.start(getContext(), 0);
            }
        };
        privacyView.setOnClickListener(this::openPrivacyPolicy);
        userRuleView.setOnClickListener(this::openUserAgreement);
        spannable.setSpan(clickableSpan, 9, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(clickableSpan1, 16, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageView.setText(spannable);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#0000FF")); // 蓝色
        // Each phrase needs its own ForegroundColorSpan instance, because setting one span object
        // again only moves it to the new range.
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#0000FF")), 9, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(foregroundColorSpan, 16, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        messageView.setMovementMethod(LinkMovementMethod.getInstance()); // 启用链接点击功能
        // The text is set once more after the colour spans and the movement method are in place,
        // so the view ends up with the builder holding all four spans.
        messageView.setText(spannable);
    }
    // 正面按钮点击回调方法
    private void onPositiveClick(View v) {
        SharedPreferences preferences = getContext().getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE);
        // This writes false under the key that showIfFirstLaunch reads. apply saves
        // asynchronously, so the listener runs without waiting for the write.
        preferences.edit().putBoolean("first", false).apply();
        listener.onAgree();
        dismiss();
    }
    // 负面按钮点击回调方法
    private void onNegativeClick(View v) {
        // Refusal leaves the preference untouched, so showIfFirstLaunch shows the dialog again on
        // its next call.
        listener.onRefuse();
        dismiss();
    }

    private void openPrivacyPolicy(View view) {
        PrivacyActivity.start(getContext(),0);
    }

    private void openUserAgreement(View view) {
        PrivacyActivity.start(getContext(),1);
    }
    /**
     * Rebuilds the same spanned message as initViews and needs messageView to be set already,
     * which holds once onCreate has run initViews.
     */
    private void setupText(){
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        spannable.append("请您先阅读并了解《用户协议》和《隐私政策》我们将严格按照上述协议为您提供服务，保护您的信息安全，点击“同意”即表示您已阅读并同意全部条款，可以继续使用我们的产品和服务。");
        ClickableSpan clickableSpan=new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                PrivacyActivity.start(getContext(), 1);
            }
        };
        ClickableSpan clickableSpan1=new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                PrivacyActivity.start(getContext(), 0);
            }
        };
        spannable.setSpan(clickableSpan, 9, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(clickableSpan1, 16, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageView.setText(spannable);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#0000FF")); // 蓝色
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#0000FF")), 9, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(foregroundColorSpan, 16, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        messageView.setMovementMethod(LinkMovementMethod.getInstance()); // 启用链接点击功能
        messageView.setText(spannable);
    }
    /**
     * The flag defaults to true, so a fresh install or cleared data counts as a first launch. The
     * return value says whether the dialog was shown.
     */
    public static boolean showIfFirstLaunch(Context context, PrivacyListener listener) {
        SharedPreferences preferences = context.getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE);
        boolean isFirstLaunch = preferences.getBoolean("first", true);
        if (isFirstLaunch) {
            new PrivacyDialog(context, listener).show();
        }
        return isFirstLaunch;
    }

    // 回调接口
    public interface PrivacyListener {
        void onAgree();
        void onRefuse();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置布局并初始化视图
        setContentView(R.layout.dialog_privacy);
        setCancelable(false); // 禁用返回键取消对话框
        setCanceledOnTouchOutside(false); // 禁用点击外部取消对话框
        // initViews must come first, because setupText and setupListeners use the views it finds.
        initViews();
        setupText();
        setupListeners();
    }

    @Override
    public void show() {
        // On the first call super.show runs onCreate, so the views exist before setupText. Every
        // later show rebuilds the message.
        super.show();
        setupText();
    }


}
