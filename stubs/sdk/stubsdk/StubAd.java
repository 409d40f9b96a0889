/*
 * Shared by the ad networks' stand-ins in stubs/sdk (CSJ, GDT, Baidu, Huawei, vivo, Xiaomi): the
 * plain placeholder an ad shows, its showing and ending, and answers on the main thread.
 */
package stubsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.Consumer;

public final class StubAd {
    /** How long a splash or reward ad shows before its time runs out. */
    public static final long SHOW_MS = 5000;
    public static final int NO_KEY = 40001;
    public static final String NO_KEY_MSG = "no ad slot key";

    private StubAd() {
    }

    public static boolean noKey(String key) {
        return key == null || key.trim().isEmpty();
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** A solid placeholder with the ad's word on it. */
    public static TextView view(Context context, String word) {
        TextView view = new TextView(context);
        view.setText(word);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF2F6FB5);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    /**
     * Shows the placeholder filling parent. It ends once: end gets true when its time runs out,
     * false when the user taps it closed.
     */
    public static View show(ViewGroup parent, String word, Consumer<Boolean> end) {
        View view = view(parent.getContext(), word);
        boolean[] over = {false};
        Consumer<Boolean> close = timeUp -> {
            if (!over[0]) {
                over[0] = true;
                parent.removeView(view);
                end.accept(timeUp);
            }
        };
        view.setOnClickListener(v -> close.accept(false));
        parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        new Handler(Looper.getMainLooper()).postDelayed(() -> close.accept(true), SHOW_MS);
        return view;
    }

    /** The same over the whole of an activity's window. */
    public static View show(Activity activity, String word, Consumer<Boolean> end) {
        return show((ViewGroup) activity.getWindow().getDecorView(), word, end);
    }
}
