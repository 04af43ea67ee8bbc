/*
 * Draws a verification image and remembers its text so an answer can be checked later through
 * getCode. One shared instance is handed out by getInstance. Each createBitmap call replaces the
 * stored code, and getCode returns null until the first call.
 */
package com.dalvevel.ghzt.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * Image code: a small bitmap with four random characters over noise lines. getCode returns the
 * characters of the last bitmap made.
 */
public class CodeUtils {
    private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();
    private static final int WIDTH = 200, HEIGHT = 80, CODE_LENGTH = 4, LINE_NUMBER = 4;
    private static CodeUtils mCodeUtils;
    private final Random mRandom = new Random();
    private String code;

    public static CodeUtils getInstance() {
        if (mCodeUtils == null) {
            mCodeUtils = new CodeUtils();
        }
        return mCodeUtils;
    }

    public Bitmap createBitmap() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            sb.append(CHARS[mRandom.nextInt(CHARS.length)]);
        }
        code = sb.toString();

        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(HEIGHT * 0.6f);
        paint.setFakeBoldText(true);
        // With 200 px and four characters the step is 40, so the characters start at x 20, 60, 100
        // and 140, each plus 0 to 9 px of jitter. The baseline sits at 52 plus 0 to 15 px.
        int step = WIDTH / (CODE_LENGTH + 1);
        for (int i = 0; i < CODE_LENGTH; i++) {
            paint.setColor(randomColor());
            canvas.drawText(String.valueOf(code.charAt(i)), step * i + step / 2 + mRandom.nextInt(10),
                    HEIGHT * 0.65f + mRandom.nextInt(HEIGHT / 5), paint);
        }
        paint.setStrokeWidth(2);
        for (int i = 0; i < LINE_NUMBER; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(mRandom.nextInt(WIDTH), mRandom.nextInt(HEIGHT), mRandom.nextInt(WIDTH), mRandom.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    public String getCode() {
        return code;
    }

    private int randomColor() {
        // Channels stay below 160 so the text and lines stay dark against the white ground.
        return Color.rgb(mRandom.nextInt(160), mRandom.nextInt(160), mRandom.nextInt(160));
    }
}
