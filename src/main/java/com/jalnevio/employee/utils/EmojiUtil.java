/*
 * Shows content on the TextView exactly as given, with no spans or image replacements built for
 * emoji.
 */
package com.jalnevio.employee.utils;

import android.content.Context;
import android.widget.TextView;

import java.io.IOException;

/**
 * 显示带表情的文字。表情以 Unicode 字符保存，由系统字体直接显示
 */
public class EmojiUtil {

    public static void handlerEmojiText(TextView textView, String content, Context context) throws IOException {
        textView.setText(content);
    }
}
