/*
 * Static UI helpers: string and pixel conversions, drawable-to-bitmap rendering, and mappings from
 * weather and wind codes to drawable or string resources. It also builds styled and custom-layout
 * dialogs, opens the app's store listing, and turns touch input on or off for an activity window.
 * Each method is independent and keeps no state.
 */
package com.ixrivik.app.util2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.ixrivik.app.R;

import java.util.Locale;

public class DialogUtils {

    /**
     * Null becomes an empty string. Words longer than one character get an uppercase first letter
     * and a lowercase rest, while one-letter words are left as they are. Splitting on single
     * spaces keeps runs of spaces, so "hELLO a  wORLD" becomes "Hello a  World".
     */
    public static String toTitleCase(String text) {
        if (text != null)
            text = text.trim();
        else
            text = "";
        String[] words = text.split(" ");

        StringBuilder sb = new StringBuilder();
        for (String w : words) {
            if (w.length() > 1) {
                w = w.substring(0, 1).toUpperCase(Locale.US) +
                        w.substring(1).toLowerCase(Locale.US);
            }
            sb.append(w);
            sb.append(" ");
        }

        return sb.toString().trim();
    }

    public static float dpToPx(int input) {
        // Uses the system display metrics rather than a context, so on a density of 2.0, 16 dp
        // gives 32f.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                (float) input,
                Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Returns null when the resource yields no drawable. Otherwise the drawable is drawn at its
     * intrinsic size, which must be positive in both directions, since createBitmap rejects a
     * width or height of zero or less.
     */
    public static Bitmap getBitmap(Context ctx, int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(ctx, drawableRes);

        if (drawable != null) {
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);

            return bitmap;
        } else {
            return null;
        }
    }

    public static int getWeatherIconRes(String iconTypeName) {
        // Any null or unmatched name keeps this fallback; names match case-insensitively, and
        // "sleet-night" shares the sleet icon.
        int res = R.drawable.no_report;
        if (iconTypeName != null) {
            if (iconTypeName.equalsIgnoreCase("rain")) {
                res = R.drawable.ic_weather_color_rain;
            } else if (iconTypeName.equalsIgnoreCase("cloudy")) {
                res = R.drawable.ic_weather_color_cloudy;
            } else if (iconTypeName.equalsIgnoreCase("partly-cloudy-day")) {
                res = R.drawable.ic_weather_color_partial_cloudy;
            } else if (iconTypeName.equalsIgnoreCase("clear-day")) {
                res = R.drawable.ic_weather_color_clear;
            } else if (iconTypeName.equalsIgnoreCase("clear-night")) {
                res = R.drawable.ic_weather_color_night;
            } else if (iconTypeName.equalsIgnoreCase("snow")) {
                res = R.drawable.ic_weather_color_snow;
            } else if (iconTypeName.equalsIgnoreCase("sleet") || iconTypeName.equalsIgnoreCase("sleet-night")) {
                res = R.drawable.ic_weather_color_sleet;
            } else if (iconTypeName.equalsIgnoreCase("fog")) {
                res = R.drawable.ic_weather_color_foggy;
            } else if (iconTypeName.equalsIgnoreCase("partly-cloudy-night")) {
                res = R.drawable.ic_weather_color_partial_cloudy_night;
            } else if (iconTypeName.equalsIgnoreCase("hail")) {
                res = R.drawable.ic_weather_color_hail;
            } else if (iconTypeName.equalsIgnoreCase("thunderstorm")) {
                res = R.drawable.ic_weather_color_thunderstorm;
            } else if (iconTypeName.equalsIgnoreCase("tornado")) {
                res = R.drawable.ic_weather_color_tornado;
            } else if (iconTypeName.equalsIgnoreCase("wind")) {
                res = R.drawable.ic_weather_color_windy;
            }
        }
        return res;
    }

    public static int getWindIconRes(String windDir) {
        // The east icon doubles as the fallback, so null or an unknown direction looks the same as
        // "E".
        int res = R.drawable.ic_weather_wind_east;

        if (windDir != null) {
            if (windDir.equalsIgnoreCase("E")) {
                res = R.drawable.ic_weather_wind_east;
            } else if (windDir.equalsIgnoreCase("N")) {
                res = R.drawable.ic_weather_wind_north;
            } else if (windDir.equalsIgnoreCase("NE")) {
                res = R.drawable.ic_weather_wind_northeast;
            } else if (windDir.equalsIgnoreCase("NW")) {
                res = R.drawable.ic_weather_wind_northwest;
            } else if (windDir.equalsIgnoreCase("S")) {
                res = R.drawable.ic_weather_wind_south;
            } else if (windDir.equalsIgnoreCase("SE")) {
                res = R.drawable.ic_weather_wind_southeast;
            } else if (windDir.equalsIgnoreCase("SW")) {
                res = R.drawable.ic_weather_wind_southwest;
            } else if (windDir.equalsIgnoreCase("W")) {
                res = R.drawable.ic_weather_wind_west;
            }
        }

        return res;
    }

    public static int getWindLabelRes(String windDir) {
        // Null or an unknown direction falls back to the not-available label; only the eight
        // compass codes below match, case-insensitively.
        int res = R.string.weather_wind_direction_not_available;

        if (windDir != null) {
            if (windDir.equalsIgnoreCase("E")) {
                res = R.string.weather_wind_direction_e;
            } else if (windDir.equalsIgnoreCase("N")) {
                res = R.string.weather_wind_direction_n;
            } else if (windDir.equalsIgnoreCase("NE")) {
                res = R.string.weather_wind_direction_ne;
            } else if (windDir.equalsIgnoreCase("NW")) {
                res = R.string.weather_wind_direction_nw;
            } else if (windDir.equalsIgnoreCase("S")) {
                res = R.string.weather_wind_direction_s;
            } else if (windDir.equalsIgnoreCase("SE")) {
                res = R.string.weather_wind_direction_se;
            } else if (windDir.equalsIgnoreCase("SW")) {
                res = R.string.weather_wind_direction_sw;
            } else if (windDir.equalsIgnoreCase("W")) {
                res = R.string.weather_wind_direction_w;
            }
        }

        return res;
    }

    public static void showAlertDialog(Context context, String title, String message, String positiveBtnText, String negativeBtnText) {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(context, R.style.Theme_Supreme_AlertDialog);
        builder.setTitle(title);
        builder.setMessage(message);
        // Both button handlers are empty; AlertDialog dismisses itself on any button click, so
        // either button just closes the dialog.
        builder.setPositiveButton(positiveBtnText, (dialog, which) -> {
        });
        builder.setNegativeButton(negativeBtnText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        AlertDialog dialog = builder.create();
        // Back presses and outside taps do not close it, so one of the two buttons must be used.
        dialog.setCancelable(false);

        DialogStyler.styleDialog(context, dialog);
        dialog.show();
    }

    public static void openPlayStore(Context ctx) {
        try {
            // Tries the market: URI first; the https page is used only when no app handles it.
            Intent i = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.ixrivik.app"));
            ctx.startActivity(i);
        } catch (ActivityNotFoundException e) {
            Intent i = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.ixrivik.app"));
            // If nothing can open the web page either, the exception from this call reaches the
            // caller.
            ctx.startActivity(i);
        }
    }

    public static void showImagePickerDialog(Context context,
                                             int title,
                                             CharSequence text,
                                             int cameraBtnText,
                                             DialogInterface.OnClickListener cameraListener,
                                             int galleryBtnText,
                                             DialogInterface.OnClickListener galleryListener,
                                             int removePhotoBtnText,
                                             DialogInterface.OnClickListener removePhotListener,
                                             boolean showRemovePhoto) {

        // Uses the default dialog theme and no DialogStyler, since all visible content comes from
        // the custom layout.
        AlertDialog.Builder builder =
                new AlertDialog.Builder(context);

        View v = LayoutInflater.from(context).inflate(R.layout.image_picket_dialog, null);
        TextView titleTv = (TextView) v.findViewById(R.id.title);
        TextView cameraBtn = (TextView) v.findViewById(R.id.camera_btn);
        TextView galleryBtn = (TextView) v.findViewById(R.id.gallery_btn);
        TextView removePhotoBtn = (TextView) v.findViewById(R.id.remove_photo_btn);

        // The remove option is only hidden, not removed; it still gets its text and listener
        // below.
        if (!showRemovePhoto) {
            removePhotoBtn.setVisibility(View.GONE);
        }

        titleTv.setText(title);
        cameraBtn.setText(cameraBtnText);
        galleryBtn.setText(galleryBtnText);
        removePhotoBtn.setText(removePhotoBtnText);
        builder.setView(v);

        // Unlike the other dialogs here, this one can be closed with back or an outside tap, and
        // then no listener is called.
        AlertDialog dialog = builder.create();
        dialog.setCancelable(true);

        cameraBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives a null dialog, so it must not use that argument. The which
                // values -1, -2 and -3 match DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE and
                // BUTTON_NEUTRAL. Each listener runs before the dialog is dismissed.
                cameraListener.onClick(null, -1);
                dialog.dismiss();
            }
        });

        galleryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // galleryListener must be non-null, or tapping this option throws.
                galleryListener.onClick(null, -2);
                dialog.dismiss();
            }
        });

        removePhotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // removePhotListener must be non-null whenever showRemovePhoto is true.
                removePhotListener.onClick(null, -3);
                dialog.dismiss();
            }
        });

        if (!dialog.isShowing())
            dialog.show();
    }

    /**
     * FLAG_NOT_TOUCHABLE makes the whole window ignore touches until a later call with false
     * clears it. A null activity is ignored.
     */
    public static void setTouchBlocked(boolean blockTouch, Activity activity) {
        if (activity != null) {
            if (blockTouch)
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            else
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }
}
