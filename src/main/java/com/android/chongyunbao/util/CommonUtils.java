/*
 * Collects stateless static helpers used across the app: reading and comparing the installed
 * version, validating phone numbers, converting units, and formatting timestamps, prices and badge
 * counts. Others do decimal arithmetic on numeric strings, build upload paths, look up installed
 * packages and save a snapshot of a view to the shared photo folder. Most helpers swallow parse
 * errors and return an empty string or false. addDecimal, subtractDecimal and compareDecimal
 * instead let invalid input throw.
 */
package com.android.chongyunbao.util;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.android.chongyunbao.MyApplication;
import com.android.chongyunbao.common.CacheManager;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * 通用工具类
 */

public class CommonUtils {
    /**
     * 获取app的版本号
     */
    public static String getVersionCode(Context context) {
        // Stays empty if the package lookup fails, which in turn makes isUpdateAvailable return
        // false.
        String versioncode = "";
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            if (info != null) {
                // versionCode is the integer build number, turned into text here.
                versioncode = info.versionCode + "";
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.d(e.getMessage());
        }
        return versioncode;
    }

    /**
     * 获取app的版本号名称
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            if (info != null) {
                versionName = info.versionName + "";
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.d(e.getMessage());
        }
        return versionName;
    }

    public static boolean isUpdateAvailable(String onlineVersionCode, Context context) {
        try {
            // Both strings must parse as ints, and any failure, including an empty local code,
            // yields false. Example: online "12" with local "10" gives true; online "10" with
            // local "10" gives false.
            int online = Integer.parseInt(onlineVersionCode);
            int local = Integer.parseInt(getVersionCode(context));
            if (local < online) {
                return true;
            }
        } catch (Exception e) {
            LogUtil.d(e.getMessage());
        }
        return false;
    }

    /**
     * Matches exactly eleven digits with a leading 1; spaces, a plus sign or separators make it
     * fail.
     */
    public static final String PHONE_PATTERN = "^1\\d{10}$";

    /**
     * 验证手机号码
     */
    public static boolean isPhoneNumber(String phone) {
        // Empty or null input returns false before the regex runs.
        if (TextUtils.isEmpty(phone) || !Pattern.matches(PHONE_PATTERN, phone)) return false;
        return true;
    }

    /**
     * dp转换成px
     */
    public static int dpToPx(float dpValue, Context context) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 1.5 is 15.0 +
        // 0.5, giving 15, and 10.3 dp at density 2 is 20.6 + 0.5, giving 21.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 收起输入框
     */
    public static void hideKeyboard(EditText view, Context context) {
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 计算分页个数
     */
    public static int getPageCount(int size) {
        // Pages hold three items each, rounding up: 7 items give 3 pages, 6 give 2, and 0 gives 0.
        if (size % 3 == 0) {
            return size / 3;
        } else {
            return size / 3 + 1;
        }
    }

    /**
     * 格式化时间戳(秒)
     *
     * @return yyyy-MM-dd HH:mm:ss
     */
    public static String formatSecondsToDateTime(String timestamp) {
        String result = "";

        try {
            // A fresh formatter per call means no SimpleDateFormat instance is shared between
            // threads; times use the device's default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The input is in seconds, so it is scaled to milliseconds: "90" becomes 90000. Null
            // or non-numeric input lands in the catch and returns "".
            result = sdf.format(new Date(Long.parseLong(timestamp) * 1000));
        } catch (Exception e) {

        }

        return result;
    }
    /**
     * 格式化时间戳(秒)
     *
     * @return yyyy-MM-dd HH:mm
     */
    public static String formatSecondsToMinute(String timestamp) {
        String result = "";

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // Same seconds-based conversion as above, without the seconds field.
            result = sdf.format(new Date(Long.parseLong(timestamp) * 1000));
        } catch (Exception e) {

        }

        return result;
    }
    /**
     * 格式化时间戳(秒)
     *
     * @return yyyy.MM.dd
     */
    public static String formatSecondsToDate(String timestamp) {
        String result = "";

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
            // Date only, with dots as separators.
            result = sdf.format(new Date(Long.parseLong(timestamp) * 1000));
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * 格式化时间戳(毫秒)
     *
     * @return yyyy-MM-dd HH:mm:ss
     */
    public static String formatMillisToDateTime(long timestamp) {
        String result = "";

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The input is already in milliseconds, so no scaling is applied.
            result = sdf.format(new Date(timestamp));
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * yyyy-MM 转换成毫秒数
     */

    public static String parseYearMonthToMillis(final String time) {
        String result;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
            // Day and time default to the start of the month in the device's time zone, and that
            // instant is returned as epoch milliseconds in decimal text; unparseable input gives
            // "".
            result = String.valueOf(sdf.parse(time).getTime());
        } catch (Exception e) {
            LogUtil.d(e.getMessage());
            result = "";
        }
        return result;
    }

    /**
     * 按类型生成文件路径
     */
    public static String buildUploadPath(int type, Context context) {
        Random random = new Random();
        String uid = CacheManager.getInstance().getUid(context);
        StringBuilder sb = new StringBuilder();
        // Type 1 gives a bare name ending in .wav, while 2, 3 and every other value get a folder
        // prefix and no extension. Each name joins the uid, an underscore, a random number from 0
        // to 99999 and the current epoch millis, with no separator between the last two. For
        // example, uid 7, random 42 and millis 1000 give "7_421000".
        if (type == 1) {
            sb.append(uid);
            sb.append("_");
            sb.append(Math.abs(random.nextInt(100000)));
            sb.append(System.currentTimeMillis());
            sb.append(".wav");

        } else if (type == 2) {
            sb.append("mine_photo/");
            sb.append(uid);
            sb.append("_");
            sb.append(Math.abs(random.nextInt(100000)));
            sb.append(System.currentTimeMillis());
        } else if (type == 3) {
            sb.append("course_k/");
            sb.append(uid);
            sb.append("_");
            sb.append(Math.abs(random.nextInt(100000)));
            sb.append(System.currentTimeMillis());
        } else {
            sb.append("course_z/");
            sb.append(uid);
            sb.append("_");
            sb.append(Math.abs(random.nextInt(100000)));
            sb.append(System.currentTimeMillis());
        }
        return sb.toString();
    }

    /**
     * 加
     */
    public static String addDecimal(String value1, String value2) {
        // BigDecimal keeps exact decimal digits and scale: "0.1" plus "0.2" gives "0.3", and
        // "1.50" plus "2" gives "3.50". Invalid text throws rather than returning a fallback.
        BigDecimal b1 = new BigDecimal(value1);
        BigDecimal b2 = new BigDecimal(value2);
        return b1.add(b2).toString();
    }

    /**
     * 减
     */
    public static String subtractDecimal(String value1, String value2) {
        BigDecimal b1 = new BigDecimal(value1);
        BigDecimal b2 = new BigDecimal(value2);
        return b1.subtract(b2).toString();
    }

    /**
     * 乘
     */
    public static String multiplyDecimal(String value1, String value2) {

        String convert = "";

        // Empty or null input returns "" without attempting the multiplication.
        if (TextUtils.isEmpty(value1) || TextUtils.isEmpty(value2)) {
            return convert;
        }

        try {
            BigDecimal b1 = new BigDecimal(value1);
            BigDecimal b2 = new BigDecimal(value2);
            BigDecimal result = b1.multiply(b2);
            // Dividing by one at scale 2 with HALF_UP rounds to two places: "1.5" times "3" gives
            // "4.50", and "0.125" times "1" gives "0.13". toPlainString avoids exponent notation.
            convert = result.divide(BigDecimal.ONE, 2, RoundingMode.HALF_UP).toPlainString();
        } catch (Exception e) {
        }

        return convert;
    }

    /**
     * 价格保留两位小数
     */
    public static String formatPrice(String price) {

        String format = price;

        // Pads or cuts the text to two decimals without rounding: "12" becomes "12.00", "12.3"
        // becomes "12.30", and "12.345" becomes "12.34".
        if (!TextUtils.isEmpty(price)) {

            if (price.contains(".")) {
                String[] parts = price.split("\\.");
                // Text with more than one dot, such as "1.2.3", splits into three parts and is
                // returned unchanged.
                if (parts.length == 2) {
                    String afterPointStr = parts[1];
                    if (afterPointStr.length() == 0) {
                        format = price + "00";
                    } else if (afterPointStr.length() == 1) {
                        format = price + "0";
                    } else if (afterPointStr.length() > 2) {
                        format = parts[0] + "." + afterPointStr.substring(0, 2);
                    }
                }
            } else {
                format = price + ".00";
            }
        } else {
            // Null or empty input comes back as given.
            format = price;
        }

        return format;
    }


    public static boolean isGreaterOrEqual(String v1, String v2) {
        boolean result = false;
        try {
            // Compares as ints, so a value that fails to parse, including a decimal like "1.5",
            // gives false. Example: "5" against "5" gives true, and "4" against "5" gives false.
            int value1 = Integer.parseInt(v1);
            int value2 = Integer.parseInt(v2);

            if (value1 >= value2) {
                result = true;
            }
        } catch (Exception e) {
            LogUtil.d(e.getMessage());
        }

        return result;
    }

    /**
     * 文件名后缀
     */
    public static String getFileExtension(File file) {
        // Uses the last dot, so "a.tar.gz" gives ".gz" with the dot kept; a name without a dot
        // gives "".
        int dot = file.getName().lastIndexOf(".");
        return dot < 0 ? "" : file.getName().substring(dot);
    }

    /**
     * 格式化未读消息数目
     */
    public static String formatBadgeCount(String count) {

        String formatCount;

        try {
            // "150" becomes "99+", "0" becomes an empty string, and "7" stays "7". Negative
            // numbers pass through unchanged, and non-numeric text also gives an empty string.
            int value = Integer.parseInt(count);
            if (value > 99) {
                formatCount = "99+";
            } else if (value == 0) {
                formatCount = "";
            } else {
                formatCount = count;
            }
        } catch (Exception e) {
            formatCount = "";
        }

        return formatCount;
    }

    /**
     * 获取剪贴板管理者
     */
    public static ClipboardManager getClipboardManager(Context context) {
        return (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /**
     * 获取QQ包名
     */
    public static String getQqPackageName(final Context context) {
        PackageManager packageManager = context.getPackageManager();
        // Scans installed packages in list order and returns the first that matches either of two
        // fixed names, so that order decides which one wins. The first name is compared ignoring
        // case and the second exactly; "" means neither is installed.
        List<PackageInfo> packages = packageManager.getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                String packageName = packages.get(i).packageName;
                if (packageName.equalsIgnoreCase("com.tencent.qqlite")) {
                    return packageName;
                } else if (packageName.equals("com.tencent.mobileqq")) {
                    return packageName;
                }
            }

        }
        return "";
    }

    /**
     * 获取微信包名
     */
    public static String getWeChatPackageName(final Context context) {
        PackageManager packageManager = context.getPackageManager();
        // Same scan as above, with a single fixed name.
        List<PackageInfo> packages = packageManager.getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                String packageName = packages.get(i).packageName;
                if (packageName.equalsIgnoreCase("com.tencent.mm")) {
                    return packageName;
                }
            }

        }
        return "";
    }

    /**
     * 提取内容中第一对$$之间的内容，格式为：$$+内容+$$
     */

    public static String extractBetweenDollars(String value) {
        String result = "";

        if("".equals(value)){
            return result;
        }

        // Example: "a$$b$$c" splits into three pieces, the text after the first "$$" is "b$$c",
        // and cutting at the next "$$" gives "b". "$$b" splits into two pieces but has no closing
        // pair, so it gives "".
        String[] splits = value.split("\\$\\$");
        if (splits.length >= 2) {
            result = value.substring(value.indexOf("$$") + 2);
            int end = result.indexOf("$$");
            // 没有结尾的$$时不返回内容
            result = end >= 0 ? result.substring(0, end) : "";
        }
        return result;
    }

    /**
     * 比较大小
     *
     * @return 0, if [this == value]
     * 1, if [this > value]
     * -1, if [this < value]
     */
    public static int compareDecimal(String price1, String price2) {
        // compareTo ignores scale, so "1.0" and "1.00" compare as 0; invalid text throws.
        BigDecimal p1 = new BigDecimal(price1);
        BigDecimal p2 = new BigDecimal(price2);
        return p1.compareTo(p2);
    }

    /**
     * 返回当前的view截图的bitmap
     */
    private static Bitmap measureViewBitmap(View view) {
        // UNSPECIFIED lets the view report its natural size instead of its on-screen bounds.
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(width, height);
        // Layout must follow measure and come before building the cache, so that the cache is
        // drawn at the measured size.
        view.layout(0,
                  0,
                  view.getMeasuredWidth(),
                  view.getMeasuredHeight());
        view.buildDrawingCache();
        // getDrawingCache can return null, and saveViewAsImage checks for that.
        return view.getDrawingCache();
    }

    /**
     * 保存图片到手机SDCard
     */
    public static void saveViewAsImage(Context context, View view){
        Bitmap bitmap = measureViewBitmap(view);
        if(bitmap != null){
            try {
                // Always writes the same file name in the public DCIM folder, so each save
                // replaces the previous one.
                File photoFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                        .getAbsolutePath(),"cbys.jpg");
                String filePath = photoFile.getAbsolutePath();
                FileOutputStream fileOutputStream = new FileOutputStream(photoFile);
                // JPEG at quality 100.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.close();
                // The scan broadcast asks the media index to pick up the new file so gallery apps
                // can list it.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(photoFile)));
                Toast.makeText(MyApplication.getInstance(), "保存成功，已经保存到" +filePath, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, such as missing storage permission, ends here; a null bitmap shows
                // no toast at all.
                Toast.makeText(MyApplication.getInstance(), "保存失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
