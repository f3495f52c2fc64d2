/*
 * Maps ten language codes to flag drawable resource ids in a static table filled once when the
 * class loads. getFlag turns a code into a Drawable, and LanguageUtils reads the same table to ask
 * whether a flag exists.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import ai.smart.translator.R;

/**
 * The flag image of each language code that has one.
 */
public class FlagDrawables {

    /**
     * Package-visible so LanguageUtils can test its keys; lookups are exact, so "EN" finds
     * nothing.
     */
    static final Map<String, Integer> FLAGS = new HashMap<>();

    static {
        FLAGS.put("en", R.drawable.flag_en);
        FLAGS.put("fr", R.drawable.flag_fr);
        FLAGS.put("es", R.drawable.flag_es);
        FLAGS.put("de", R.drawable.flag_de);
        FLAGS.put("it", R.drawable.flag_it);
        FLAGS.put("pt", R.drawable.flag_pt);
        FLAGS.put("ru", R.drawable.flag_ru);
        FLAGS.put("ja", R.drawable.flag_ja);
        FLAGS.put("zh", R.drawable.flag_zh);
        FLAGS.put("vi", R.drawable.flag_vi);
    }

    /**
     * The flag of the code, or null for a code without one.
     */
    public static Drawable getFlag(Context context, String code) {
        Integer flag = FLAGS.get(code);
        return flag == null ? null : context.getResources().getDrawable(flag);
    }

    public static void showText(TextView textView, String text) {
        textView.setText(text);
    }

}
