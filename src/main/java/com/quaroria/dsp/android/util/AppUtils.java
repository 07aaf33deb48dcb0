/*
 * Static helpers used across the app: dp and sp to pixel conversion, stream reading, lenient
 * number parsing with defaults, string checks and formatting, intents, task and package queries,
 * and typed SharedPreferences wrappers. The string-resource, version-name and preference helpers
 * get their Context from BaseActivity.getAppContext(), so they work only once that returns a live
 * context. Number parsing funnels into parseDoubleOr: getIntOr and getLongOr turn an object into a
 * string, then parseIntOr and parseLongOr use the double path and cast. String sets are stored as
 * a JSON array inside a plain string, so values written by saveStringSet must be read back with
 * loadStringSet.
 */
package com.quaroria.dsp.android.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;

import com.quaroria.dsp.android.activity.main.BaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

import org.apache.http.entity.ContentType;
import org.json.JSONArray;
import org.json.JSONException;

public class AppUtils {
    /**
     * Shared instances returned by getImageContentType, so every caller asking for the same type
     * gets the same object.
     */
    static final ContentType pngContentType = ContentType.create("image/png");
    static final ContentType jpegContentType = ContentType.create("image/jpeg");
    /**
     * Matches one character from U+4E00 to U+9FA5, the main CJK ideograph range; containsChinese
     * uses find, so one such character anywhere in the string is enough.
     */
    private static String chineseRegex = "[\\u4e00-\\u9fa5]";

    /*dp 转换为 px*/
    public static int dpToPx(Context context, float dp) {
        Resources r = context.getResources();
        float dpi = r.getDisplayMetrics().density;
        float px = dpi * dp;
        // Adding 0.5 before the int cast rounds a non-negative result to the nearest pixel; e.g.
        // 10dp at density 2.75 gives 27.5 + 0.5, cast to 28.
        return (int) (px + 0.5f);
    }

    /*sp 转换为 px*/
    public static int spToPx(Context context, float sp) {
        Resources r = context.getResources();
        // scaledDensity includes the user's font-size setting, so the result changes with that
        // setting; e.g. 14sp at 3.3 gives 46.2 + 0.5, cast to 46.
        float scaledDensity = r.getDisplayMetrics().scaledDensity;
        float px = scaledDensity * sp;
        return (int) (px + 0.5f);
    }

    /*从布局资源加载视图*/
    public static View inflateLayout(Context context, int layout) {
        // With a null root the layout's top-level layout params are dropped and the view is not
        // attached; the caller adds it to a parent.
        return LayoutInflater.from(context).inflate(layout, null);
    }

    /*读取输入流为字节数组，并关闭流*/
    public static byte[] readStream(InputStream inStream) throws IOException {
        // Stays null for a null stream, so callers get null rather than an empty array.
        byte[] buffer = null;
        if (null != inStream) {
            ByteArrayOutputStream outstream = null;
            try {
                outstream = new ByteArrayOutputStream();
                byte[] tmp = new byte[1024 * 100];// 1kb*100
                int len = -1;
                // read returns -1 only at end of stream; writing just len bytes keeps a short read
                // from copying stale bytes left in tmp.
                while (-1 != (len = inStream.read(tmp))) {
                    outstream.write(tmp, 0, len);
                }
                buffer = outstream.toByteArray();
            } finally {
                // Runs even when read throws, so the input is always closed and must not be
                // reused; the IOException still reaches the caller.
                closeInputStream(inStream);
                closeOutputStream(outstream);
            }
        }
        return buffer;
    }

    /*关闭输入流*/
    public static void closeInputStream(InputStream instream) {
        if (null != instream) {
            try {
                // Close errors are printed and swallowed so this can sit in a finally block
                // without hiding an exception already in flight.
                instream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /*关闭输出流*/
    public static void closeOutputStream(OutputStream outstream) {
        if (null != outstream) {
            try {
                outstream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /*通过反射读取类的静态整型字段，失败时返回0*/
    public static int getStaticIntField(Class<?> clazz, String fieldName) {
        int value = 0;
        try {
            // getDeclaredField finds only fields declared on clazz itself, not inherited ones.
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            // For a static field the object argument is ignored, so passing the class works. A
            // non-static field, or one whose type cannot widen to int, makes getInt throw
            // IllegalArgumentException, which is not caught here. A missing or inaccessible field
            // leaves 0, the same as a real 0.
            value = field.getInt(clazz);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return value;
    }

    /*获取字符串资源，失败时返回空字符串*/
    public static String getStringRes(int resId) {
        String result = "";
        try {
            Context context = BaseActivity.getAppContext();
            // Any failure, including an unknown resource id, leaves result as "".
            result = context.getString(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /*安全解析字符串为double，失败时返回默认值*/
    public static double parseDoubleOr(String floatStr, double defaultF) {
        double result = defaultF;
        // Null or empty input skips parsing and returns the default as is; unparseable text hits
        // the empty catch and also yields the default.
        if (null != floatStr && floatStr.length() > 0) {
            try {
                // Double.parseDouble also accepts surrounding whitespace, exponents such as "1e3"
                // and the words NaN and Infinity.
                result = Double.parseDouble(floatStr);
            } catch (Exception e) {
            }
        }
        return result;
    }

    /*安全解析字符串为int，失败时返回默认值*/
    public static int parseIntOr(String intStr, int defaultI) {
        int result = defaultI;
        double resultD = parseDoubleOr(intStr, defaultI * 1.0D);
        // The cast truncates toward zero and clamps values out of range: "3.9" gives 3, "-3.9"
        // gives -3, "1e12" gives Integer.MAX_VALUE and "NaN" gives 0.
        result = (int) resultD;
        return result;
    }

    /*安全解析字符串为long，失败时返回默认值*/
    public static long parseLongOr(String longStr, long defaultL) {
        long result = defaultL;
        // Whole numbers are read as long, so values above 2^53 keep every digit.
        try {
            // Long.parseLong throws on null, empty, decimal or out-of-range text, which falls
            // through to the double path below; e.g. "12.7" fails here and ends as 12.
            return Long.parseLong(longStr);
        } catch (Exception e) {
        }
        double resultD = parseDoubleOr(longStr, defaultL * 1.0D);
        result = (long) resultD;
        return result;
    }

    /*安全解析对象为int，失败时返回默认值*/
    public static int getIntOr(Object valueO, int defaultI) {
        String intStr = "";
        if (null != valueO) {
            // Null becomes "", which parseDoubleOr treats as empty, so the default comes back.
            intStr = valueO.toString();
        }
        int result = parseIntOr(intStr, defaultI);
        return result;
    }

    /*安全解析对象为long，失败时返回默认值*/
    public static long getLongOr(Object valueO, long defaultL) {
        String intStr = "";
        if (null != valueO) {
            intStr = valueO.toString();
        }
        long result = parseLongOr(intStr, defaultL);
        return result;
    }

    /*按指定小数位数格式化float*/
    public static String formatFloat(float floatV, int decialLength) {
        String result = "";
        // Builds a pattern such as "%.2f", so 3.14159 with 2 gives "3.14". String.format uses the
        // default locale, so the decimal mark may be a comma. A negative length makes an invalid
        // pattern, and the plain string form is returned instead.
        String accuracy = "%." + decialLength + "f";
        try {
            result = String.format(accuracy, floatV);
        } catch (Exception e1) {
            e1.printStackTrace();
            result = "" + floatV;
        }
        return result;
    }

    /*按指定小数位数格式化double*/
    public static String formatDouble(double doubleV, int decialLength) {
        String result = "";
        String accuracy = "%." + decialLength + "f";
        try {
            result = String.format(accuracy, doubleV);
        } catch (Exception e1) {
            e1.printStackTrace();
            result = "" + doubleV;
        }
        return result;
    }

    /*检查字符串是否为数字（可带小数点）*/
    public static boolean isDecimal(String str) {
        // One or more digits, at most one dot, then optional digits: "12", "12." and "12.5" pass;
        // ".5", "-1" and "" do not. Null throws NullPointerException.
        return str.matches("\\d+\\.{0,1}\\d*");
    }

    /*检查字符串是否为整数*/
    public static boolean isInteger(String str) {
        // Allows one leading sign, so "+7" and "-7" pass while "7.0" and "" do not. The number of
        // digits is not limited, so a match can still be outside int range.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]+$");
        return pattern.matcher(str).matches();
    }

    /*按指定格式格式化毫秒时间，格式为空时使用默认格式*/
    public static String formatDate(long milli, String format) {
        String result = "";
        // TextUtils.isEmpty covers both null and "", so either selects the default pattern.
        if (TextUtils.isEmpty(format)) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        Date date = new Date();
        date.setTime(milli);
        // Locale.CHINA governs locale-dependent text such as month and weekday names; the time
        // zone is the device default.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
        result = sdf.format(date);
        return result;
    }

    /*删除所有空白字符、换行和制表符*/
    public static String removeWhitespace(String source) {
        String result = "";
        if (null != source) {
            // \s covers spaces, tabs and line breaks, so every whitespace character is removed: "
            // a\tb\n" becomes "ab". Null input returns "".
            source = Pattern.compile("\\s*|\t|\r|\n").matcher(source).replaceAll("");
            result = source;
        }
        return result;
    }

    /*打开一个网址*/
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        // The context should be an Activity, since no FLAG_ACTIVITY_NEW_TASK is added. If no
        // installed app handles the URI, ActivityNotFoundException reaches the caller.
        context.startActivity(intent);
    }

    /*检查应用程序是否在前台*/
    public static boolean isAppInForeground(Context context) {
        boolean result = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first entry, the most recently active task, is examined.
        List<ActivityManager.RunningTaskInfo> infos = am.getRunningTasks(5);
        if (null != infos && !infos.isEmpty()) {
            ComponentName topActivity = infos.get(0).topActivity;
            // True only when that task's top activity belongs to this app's own package.
            if (null != topActivity && null != topActivity.getPackageName()
                    && topActivity.getPackageName().equals(context.getPackageName())) {
                result = true;
            }
        }
        return result;
    }

    /*获取前台任务的顶部 Activity*/
    public static ComponentName getTopActivity(Context context) {
        ComponentName result = null;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> infos = am.getRunningTasks(5);
        if (null != infos && !infos.isEmpty()) {
            // Left null when the system returns no tasks.
            result = infos.get(0).topActivity;
        }
        return result;
    }

    /*获取应用的版本名称*/
    public static String getVersionName(Context context) {
        String result = "";
        try {
            // Looks up the app context's own package. The result stays "" only if that lookup
            // fails, and it can be null when the manifest sets no version name.
            result = BaseActivity.getAppContext().getPackageManager()
                    .getPackageInfo(BaseActivity.getAppContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    /*获取应用的版本号*/
    public static int getVersionCode(Context context) {
        int result = 0;
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            if (null != info) {
                // Stays 0 when the lookup fails.
                result = info.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    /*返回屏幕大小，[0]=宽度、[1]=高度*/
    public static int[] getScreenSize(Activity activity) {
        int[] sizes = new int[2];
        DisplayMetrics dm = new DisplayMetrics();
        //获取窗口管理器
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Pixel sizes follow the current orientation, so width and height swap when the device
        // rotates.
        sizes[0] = dm.widthPixels;
        sizes[1] = dm.heightPixels;
        return sizes;
    }

    /*加载SharedPreference布尔值*/
    public static boolean loadBoolean(String sp_name, String key, boolean defaultV) {
        boolean result = false;
        Context cxt = BaseActivity.getAppContext();
        // Every load and save opens the file named sp_name in private mode. A value is found only
        // when both sides use the same file name and key.
        SharedPreferences sp = cxt.getSharedPreferences(sp_name, Context.MODE_PRIVATE);
        // The default is returned only when the key is absent; a key holding another type throws
        // ClassCastException.
        result = sp.getBoolean(key, defaultV);
        return result;
    }

    /*保存SharedPreference布尔值*/
    public static boolean saveBoolean(String sp_name, String key, boolean value) {
        boolean result = false;
        Context cxt = BaseActivity.getAppContext();
        SharedPreferences sp = cxt.getSharedPreferences(sp_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        // commit writes synchronously and returns whether the write succeeded, so each save blocks
        // the calling thread on disk I/O.
        result = editor.commit();
        return result;
    }

    /*加载SharedPreference字符串*/
    public static String loadString(String sp_name, String key, String defaultV) {
        String result = "";
        Context cxt = BaseActivity.getAppContext();
        SharedPreferences sp = cxt.getSharedPreferences(sp_name, Context.MODE_PRIVATE);
        // A stored "" is returned as "", not as defaultV.
        result = sp.getString(key, defaultV);
        return result;
    }

    /*保存SharedPreference字符串*/
    public static boolean saveString(String sp_name, String key, String value) {
        boolean result = false;
        Context cxt = BaseActivity.getAppContext();
        SharedPreferences sp = cxt.getSharedPreferences(sp_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        result = editor.commit();
        return result;
    }

    /*加载SharedPreference int*/
    public static int loadInt(String sp_name, String key, int defaultV) {
        int result = 0;
        Context cxt = BaseActivity.getAppContext();
        SharedPreferences sp = cxt.getSharedPreferences(sp_name, Context.MODE_PRIVATE);
        result = sp.getInt(key, defaultV);
        return result;
    }

    /*保存SharedPreference int*/
    public static boolean saveInt(String sp_name, String key, int value) {
        boolean result = false;
        Context cxt = BaseActivity.getAppContext();
        SharedPreferences sp = cxt.getSharedPreferences(sp_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        result = editor.commit();
        return result;
    }

    /*加载SharedPreference浮点数*/
    public static float loadFloat(String sp_name, String key, float defaultV) {
        float result = 0;
        Context cxt = BaseActivity.getAppContext();
        SharedPreferences sp = cxt.getSharedPreferences(sp_name, Context.MODE_PRIVATE);
        result = sp.getFloat(key, defaultV);
        return result;
    }

    /*保存SharedPreference浮点数*/
    public static boolean saveFloat(String sp_name, String key, float value) {
        boolean result = false;
        Context cxt = BaseActivity.getAppContext();
        SharedPreferences sp = cxt.getSharedPreferences(sp_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Floats only: callers holding a double must narrow it first and lose precision.
        editor.putFloat(key, value);
        result = editor.commit();
        return result;
    }

    /*加载SharedPreference StringSet（以JSON数组保存）*/
    public static Set loadStringSet(String sp_name, String key, Set defaultV) {
        Context cxt = BaseActivity.getAppContext();
        SharedPreferences sp = cxt.getSharedPreferences(sp_name, Context.MODE_PRIVATE);

        String valueStr = sp.getString(key, null);
        // A null string means the key is absent, and defaultV is returned unchanged.
        if (null != valueStr) {
            // Duplicate array elements collapse into one entry, and the array order is not kept.
            Set set = new HashSet();
            try {
                JSONArray jsonArray = new JSONArray(valueStr);
                for (int i = 0, isize = jsonArray.length(); i < isize; i++) {
                    set.add(jsonArray.getString(i));
                }
                // Replaced only after the whole array is read, so malformed JSON yields defaultV
                // rather than a partial set.
                defaultV = set;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return defaultV;
    }

    /*保存SharedPreference StringSet（以JSON数组保存）*/
    public static boolean saveStringSet(String sp_name, String key, Set value) {
        boolean result = false;
        Context cxt = BaseActivity.getAppContext();
        SharedPreferences sp = cxt.getSharedPreferences(sp_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        JSONArray jsonArray = new JSONArray();
        // A null value throws NullPointerException before anything is written; items are stored in
        // the set's iteration order.
        for (Object item : value) {
            jsonArray.put(item);
        }
        editor.putString(key, jsonArray.toString());
        result = editor.commit();
        return result;
    }

    /*根据文件名获取图片的ContentType，默认png*/
    public static ContentType getImageContentType(String fileName) {
        ContentType result = pngContentType;
        // Null, empty or dot-free names keep the png default.
        if (!TextUtils.isEmpty(fileName) && fileName.contains(".")) {
            // Takes the text after the last dot and lowercases it: "shot.Final.JPEG" gives "jpeg"
            // and so the jpeg type. Any other extension falls back to png.
            String fileType = fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase();
            if (fileType.equals("png")) {
                result = pngContentType;
            } else if (fileType.equals("jpg") || fileType.equals("jpeg")) {
                result = jpegContentType;
            } else {
                result = pngContentType;
            }
        }
        return result;
    }

    /*根据文件名获取图片后缀名，默认png*/
    public static String getImageExtension(String fileName) {
        String result = "";
        if (!TextUtils.isEmpty(fileName) && fileName.contains(".")) {
            // Compared case-sensitively: only all-lower or all-upper forms are recognised, so
            // "Jpg" gives png.
            String fileType = fileName.substring(fileName.lastIndexOf(".") + 1);
            String png = "png";
            if (fileType.equals(png) || fileType.equals("PNG")) {
                result = png;
            } else if (fileType.equals("jpg") || fileType.equals("jpeg") || fileType.equals("JPG") || fileType
                    .equals("JPEG")) {
                result = "jpg";
            } else {
                result = png;
            }
        }
        // Result is still empty only for a null, empty or dot-free name, which also gets "png".
        if (TextUtils.isEmpty(result)) {
            result = "png";
        }
        return result;
    }

    /*检查字符串非空且不包含中文*/
    public static boolean isPlainText(String input) {
        boolean result = false;
        // Whitespace-only input fails the trim check: "  " gives false, "abc" gives true, and
        // "ab中" gives false because of the CJK character.
        if (!TextUtils.isEmpty(input) && !"".equals(input.trim())) {
            if (!containsChinese(input)) {
                result = true;
            }
        }
        return result;
    }

    /*判断一个字符串是否包含中文*/
    public static boolean containsChinese(String str) {
        return Pattern.compile(chineseRegex).matcher(str).find();
    }

}
