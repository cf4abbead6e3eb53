/*
 * Builds a non-cancelable dialog from a custom layout whose message has two tappable titles that
 * open web pages, plus agree and disagree buttons. The constructor does all the setup and stores
 * the context and the created dialog. show() displays the dialog and then sizes it, and dismiss()
 * closes it only while it is showing. Each button runs its optional caller listener first, then
 * dismisses. Callers construct the object once and then call show().
 */
package com.drareno.dy_edu_android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class PrivacyPolicyAlertDialog {

    /**
     * Used for inflating the layout, for starting the link viewers, and for reading screen metrics
     * in show().
     */
    private Context context;
    private AlertDialog dialog;

    /**
   * 构造函数
   *
   * @param context 上下文
   * @param agreeClickListener 同意按钮点击事件的回调函数
   * @param disagreeClickListener 不同意按钮点击事件的回调函数
   */
    public PrivacyPolicyAlertDialog(Context context, View.OnClickListener agreeClickListener, View.OnClickListener disagreeClickListener) {
        this.context = context;

        // Inflated without a parent because the builder attaches it through setView.
        View dialogView = LayoutInflater.from(this.context).inflate(R.layout.privacy_policy_dialog_layout, null);
        TextView titleTextView = dialogView.findViewById(R.id.dialog_title);
        titleTextView.setText("隐私政策");
        TextView messageTextView = dialogView.findViewById(R.id.dialog_message);
        // The span offsets below index into this text, and the newline counts as one character.
        // The user-agreement title's opening bracket sits at index 17 and its closing bracket at
        // 22.
        SpannableString spannableString = new SpannableString("欢迎使用示例学习平台！\n我们将通过《用户协议》和《隐私政策》，帮助您了解我们为您提供的服务、我们如何处理个人信息以及您享有的权利。我们会严格按照相关法律法规要求，采取各种安全措施来保护您的个人信息。");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // 点击时的操作
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://payment.example/loginUser/protocolToPage"));
                // Hands the user-agreement address to whatever app handles ACTION_VIEW for it.
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false); // 去掉下划线
            }
        };
        // 创建一个ForegroundColorSpan对象，参数为颜色值
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#6890cd"));
        // The end index is exclusive, so 17 to 23 covers the six characters of the first bracketed
        // title, brackets included. Changing the message text means recomputing these offsets.
        spannableString.setSpan(clickableSpan, 17, 23, 0);
        spannableString.setSpan(colorSpan, 17, 23, 0);

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // 点击时的操作
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://payment.example/loginUser/privacyToPage"));
                // Opens the privacy-policy address through ACTION_VIEW, the same way as the first
                // link.
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false); // 去掉下划线
            }
        };
        // 创建一个ForegroundColorSpan对象，参数为颜色值
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#6890cd"));
        // 24 to 30 covers the second bracketed title and skips the connecting character at 23. The
        // click span and the color span must keep identical ranges.
        spannableString.setSpan(clickableSpan2, 24, 30, 0);
        spannableString.setSpan(colorSpan2, 24, 30, 0);

        messageTextView.setText(spannableString);
        messageTextView.setMovementMethod(LinkMovementMethod.getInstance()); // 必须设置，否则无法处理点击事件
        messageTextView.setHighlightColor(android.graphics.Color.TRANSPARENT); // 设置背景色为透明，避免点击时出现蓝色背景
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        // 设置对话框不可取消
        builder.setCancelable(false);
        // 设置dialog的内容
        builder.setView(dialogView);

        // These buttons come from the inflated view rather than from the builder's own buttons, so
        // nothing closes the dialog automatically. Each handler calls dismiss() itself, after the
        // caller's listener has run.
        Button agreeButton = dialogView.findViewById(R.id.dialog_agree_button);
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (agreeClickListener != null) {
                    agreeClickListener.onClick(v);
                }
                // 隐藏对话框
                dismiss();
            }
        });
        TextView disagreeButton = dialogView.findViewById(R.id.dialog_disagree_button);
        disagreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (disagreeClickListener != null) {
                    disagreeClickListener.onClick(v);
                }
                // 隐藏对话框
                dismiss();
            }
        });
        // The dialog is created without being shown so its window background can be set before the
        // first display. The window is null-checked before use.
        this.dialog = builder.create();
        Window dialogWindow = this.dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawableResource(R.drawable.dialog_bg);
        }


    }


    /**
     *  显示对话框
     */
    public void show() {
        if (this.dialog != null) {
            this.dialog.show();
            DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
            int screenWidth = displayMetrics.widthPixels;
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            // The cast truncates toward zero: a 1080-pixel-wide screen gives 810, and a 1081-pixel
            // screen gives 810.75, which becomes 810.
            layoutParams.width = (int) (screenWidth * 0.75);  // 设置弹框宽度为屏幕宽度的四分之三
            dialog.getWindow().setAttributes(layoutParams);
        }
    }

    /**
     *  隐藏对话框
     */
    public void dismiss() {
        // The isShowing check makes repeated calls harmless, for example when a button handler
        // runs after the dialog has already closed.
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
